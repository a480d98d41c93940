/*
 * Lets a clerk edit one student's name, father's name and class. The form is prefilled from the
 * current-student fields on the shared clerk object, and a spinner lists the institution's
 * classes. onCreate starts Asyncspinner1, which loads class ids and section descriptions for
 * batches with status 2 and adds them after a "-Select-" placeholder. On submit, the chosen
 * spinner entry, or else the student's existing class, is copied into classid_cur and
 * classname_cur. The four text fields are then checked, and AsyncUpdateStudent runs two UPDATE
 * statements. Pressing back opens Student_search in a fresh task.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Student_edit extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static reference copied from SplashScreen.clerk when the class is initialised;
     * screen-to-screen state and error reporting go through its glbObj, log and error members.
     */
    public static BelneDex clerk = SplashScreen.clerk;
    EditText name,class_name,section,father_name;
    Button submit;
    Spinner classspn;
    /**
     * classspn2 tells Asyncspinner1 to run the class query and, on success, fill the spinner; it
     * is set true just before the task starts and cleared once the list is filled.
     */
    boolean classspn2 = false,value=false;
    ProgressDialog progressDialog;
    ArrayAdapter<String> adapter3;
    /**
     * Backing list for adapter3; index 0 is the placeholder, so spinner position p matches index
     * p-1 in classid_lst and class_names_list.
     */
    List ls1 = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_edit);

        name = findViewById(R.id.edtname);
        class_name = findViewById(R.id.edtclass);
        section = findViewById(R.id.edtsec);
        father_name = findViewById(R.id.edtsfathername);
        submit = findViewById(R.id.submit);
        classspn = findViewById(R.id.spnclass1);


        ls1.add("-Select-");

        classspn.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter<String>(Student_edit.this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter3);

        name.setText(clerk.glbObj.studusrname_lst_cur);
        class_name.setText(clerk.glbObj.studclassname_lst_cur);
        section.setText(clerk.glbObj.studsection_lst_cur);
        father_name.setText(clerk.glbObj.fathername_lst_cur);

        // Class and section are shown but cannot be typed into; a different class can only come
        // from the spinner.
        class_name.setEnabled(false);
        section.setEnabled(false);

        classspn2 = true;
        // async_on is raised before the loader starts and lowered again in its onPostExecute.
        clerk.log.async_on = true;
        new Asyncspinner1().execute();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.glbObj.usrname_glb = name.getText().toString().trim();
                clerk.glbObj.class_glb = class_name.getText().toString().trim();
                clerk.glbObj.section_glb = section.getText().toString().trim();
                clerk.glbObj.fathername_glb = father_name.getText().toString().trim();


                // Example: with classes A and B loaded, ls1 is [-Select-, A, B]; picking B gives
                // position 2, which becomes index 1 into the loaded lists.
                int psn = classspn.getSelectedItemPosition();
                if (psn > 0) {
                    // the first spinner entry is the "-Select-" placeholder
                    psn = psn - 1;
                    clerk.glbObj.classid_cur = clerk.glbObj.classid_lst.get(psn).toString();
                    clerk.glbObj.classname_cur = clerk.glbObj.class_names_list.get(psn).toString();
                    System.out.println("class====" + clerk.glbObj.classname_cur);
                } else {
                    // no class chosen: the student keeps the class and section shown above
                    clerk.glbObj.classid_cur = clerk.glbObj.studclassid__cur;
                    clerk.glbObj.classname_cur = clerk.glbObj.studsection_lst_cur;
                }
                // Fields are checked in this order and only the first empty one is reported; the
                // update starts only when all four are non-empty.
                if (clerk.glbObj.usrname_glb.isEmpty()) {
                    Toast.makeText(Student_edit.this, "Please enter the student name", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.class_glb.isEmpty()) {
                    Toast.makeText(Student_edit.this, "Please enter the student class", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.section_glb.isEmpty()) {
                    Toast.makeText(Student_edit.this, "Please enter the student section", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.fathername_glb.isEmpty()) {
                    Toast.makeText(Student_edit.this, "Please enter the student's parent name", Toast.LENGTH_SHORT).show();
                } else {
                    new AsyncUpdateStudent().execute();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, then Student_search starts with NEW_TASK and
        // CLEAR_TASK, so it becomes the only activity in a new task.
        super.onBackPressed();
        Intent i = new Intent(Student_edit.this, Student_search.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Nothing happens on selection because submit reads getSelectedItemPosition directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the class spinner: shows a dialog, runs the class query off the UI thread, then
     * appends the class names to ls1 on the UI thread.
     */
    class Asyncspinner1 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is kept in the task's own field, separate from the activity's
            // progressDialog.
            progressDialog = ProgressDialog.show(Student_edit.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            if (classspn2 == true) {
                // classid and secdesc come back in genMap under keys "1" and "2", which are read
                // at the end of this branch.
                clerk.glbObj.tlvStr2 = "select classid,secdesc  from trueguide.tbatchtbl,trueguide.tclasectbl where tbatchtbl.instid='" + clerk.glbObj.instid_reg + "' and tclasectbl.batchid=tbatchtbl.batchid and tbatchtbl.status=2 order by classid";
                clerk.get_generic_ex("");
                // Error codes go from specific to general: 101 no connection, 2 no rows, any other
                // non-zero a generic failure; each sets toastBox and toastMsg for
                // clerk.error.handleError and returns "Error".
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                }
                if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                }
                if (clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                // These lists are the ones the submit handler indexes with the spinner position,
                // so their order must match ls1 after the placeholder.
                clerk.glbObj.classid_lst = clerk.glbObj.genMap.get("1");
                clerk.glbObj.class_names_list = clerk.glbObj.genMap.get("2");
            }
            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;

            // On failure, handleError runs with this activity and a generic toast is shown as
            // well.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Student_edit.this);
                Toast.makeText(Student_edit.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                if (classspn2 == true) {

                    // The loop is bounded by classid_lst but reads class_names_list; both come
                    // from the same query rows, so their sizes match.
                    for (int i = 0; i < clerk.glbObj.classid_lst.size(); i++) {
                        ls1.add(clerk.glbObj.class_names_list.get(i).toString());
                    }
                    // ls1 was changed in place after the adapter wrapped it, so the adapter must
                    // be told to redraw the spinner.
                    adapter3.notifyDataSetChanged();
                    classspn2 = false;

                } else
                    Toast.makeText(Student_edit.this, "data inserted sucessfully", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Saves the edit: updates the user's name and father's name, then the student's class and
     * section, and reports the outcome.
     */
    class AsyncUpdateStudent extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            String proc_str = "Please wait , fetching Processes...";
            // A non-empty busyMsg on clerk.log replaces the default waiting text.
            if (!clerk.log.busyMsg.isEmpty()) {
                proc_str = clerk.log.busyMsg;
            }
            // The dialog is shown only if the activity's progressDialog field holds a dialog.
            if (progressDialog != null) {
                progressDialog.setMessage(proc_str);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // single quotes in typed names are doubled so they stay inside the SQL literal
            clerk.glbObj.tlvStr2 = "update trueguide.tusertbl set usrname = '" + clerk.glbObj.usrname_glb.replace("'", "''") + "', fathername = '" + clerk.glbObj.fathername_glb.replace("'", "''")
                    + "' where usrid = '" + clerk.glbObj.studusrid_lst_cur + "' ";
            // The error checks below run only after both statements have been sent.
            clerk.non_select(clerk.glbObj.tlvStr2);

            // Moves the student row to classid_cur and stores classname_cur as secdesc; the row is
            // matched on both usrid and studid.
            clerk.glbObj.tlvStr2 = "update trueguide.tstudenttbl set classid='" + clerk.glbObj.classid_cur + "', secdesc='" + clerk.glbObj.classname_cur + "' where usrid = '" + clerk.glbObj.studusrid_lst_cur + "' and studid='" + clerk.glbObj.studid_lst_cur + "'  ";
            clerk.non_select(clerk.glbObj.tlvStr2);



            if(clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Internet Connection..."+clerk.log.error_code;
                return "Error";
            }
            // Same mapping as the class loader, except that code 2 is reported as "Not updated".
            if(clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Not updated";
                return "Error";
            }
            if(clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong:"+clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;

            // handleError uses the toastBox and toastMsg set in doInBackground.
            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Student_edit.this);
            }
            if(result.equalsIgnoreCase("Success")) {
                Toast.makeText(Student_edit.this, "Data updated Sucessfully", Toast.LENGTH_SHORT).show();

            }
        }

    }
}
