/*
 * Registers a student. Two background tasks fill the class and batch spinners for
 * clerk.glbObj.instid_reg, and the submit button checks five text fields and both spinner choices.
 * AsyncCreateStudent then finds or inserts a user by mobile number, and inserts a student row
 * unless one already exists for that user. All query text and results pass through the shared
 * clerk object: glbObj.tlvStr2 carries the statement to get_generic_ex, genMap returns columns and
 * log.error_code reports the outcome. Spinner position p maps to index p-1 of the loaded lists, so
 * submitting relies on both load tasks having filled those lists.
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

public class Create_student extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    Button submit;
    EditText usrname,contact;
    EditText fathername,fatherno,rollno;
    /**
     * Static reference copied from SplashScreen.clerk when this class is initialised; every task
     * here reads and writes its glbObj and log fields.
     */
    public static BelneDex clerk=SplashScreen.clerk;
    Spinner classspn,batchspn;

    ArrayAdapter<String> adapter3;
    ArrayAdapter<String> adapter4;
    /**
     * Guards the class query: Asyncspinner1 queries only while this is true, and clears it once
     * the names are in ls1.
     */
    boolean classspn2 = false;
    ProgressDialog progressDialog;

    boolean value=false;
    /**
     * Items shown by the class spinner; index 0 is the placeholder, so item i matches index i-1 of
     * glbObj.classid_lst and class_names_list.
     */
    List ls1 = new ArrayList();
    boolean batchspn2=false;
    /**
     * Items shown by the batch spinner, with the same placeholder offset against
     * batchid_lst_report and batchyear_lst_report.
     */
    List ls2 = new ArrayList();

    // Doubles single quotes so user input stays inside SQL string literals
    static String esc(String value) {
        // For example it's becomes it''s; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_student);

        usrname=(EditText) findViewById(R.id.edtusrname);
        contact=(EditText) findViewById(R.id.edtcontact);
        fathername=(EditText) findViewById(R.id.edtparentname);
        fatherno=(EditText) findViewById(R.id.edtparentnumber);
        rollno=(EditText) findViewById(R.id.edtrollno);
        submit=(Button) findViewById(R.id.submit_student);
        classspn = (Spinner)findViewById(R.id.spnclass);
        batchspn=(Spinner) findViewById(R.id.spnbatch1);

        // The placeholder sits at position 0, which the submit handler treats as no choice made.
        ls1.add("-Select-");
        classspn.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls1);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter3);
        ls2.add("-Select-");
        batchspn.setOnItemSelectedListener(this);
        adapter4 = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls2);
        adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        batchspn.setAdapter(adapter4);


        // The flag must be true before execute, or doInBackground skips the query and the spinner
        // keeps only the placeholder.
        classspn2 = true;
        clerk.log.async_on=true;
        // execute() queues on AsyncTask's default serial executor, so this class load finishes
        // before the batch load starts; both tasks write glbObj.tlvStr2 and read genMap.
        new Asyncspinner1().execute();

        batchspn2=true;
        clerk.log.async_on=true;
        new Asyncspinner().execute();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed values go into the glbObj *_crt fields, which AsyncCreateStudent reads
                // later; a field holding only spaces therefore counts as empty.
                clerk.glbObj.usrname_crt= usrname.getText().toString().trim();
                clerk.glbObj.contact_crt = contact.getText().toString().trim();
                clerk.glbObj.fathername_crt= fathername.getText().toString().trim();
                clerk.glbObj.fathercontact_crt = fatherno.getText().toString().trim();
                clerk.glbObj.rollno_crt = rollno.getText().toString().trim();
                // Fields are checked in screen order, and the first empty one shows its toast and
                // stops the submit.
                if(clerk.glbObj.usrname_crt.isEmpty()){
                    Toast.makeText(Create_student.this, "Please enter the student name", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(clerk.glbObj.contact_crt.isEmpty()){
                    Toast.makeText(Create_student.this, "Please enter the student contact", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(clerk.glbObj.fathername_crt.isEmpty()){
                    Toast.makeText(Create_student.this, "Please enter the student's parent name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(clerk.glbObj.fathercontact_crt.isEmpty()){
                    Toast.makeText(Create_student.this, "Please enter the parent's contact number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(clerk.glbObj.rollno_crt.isEmpty()){
                    Toast.makeText(Create_student.this, "Please enter the student roll  number", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Position q maps to q-1 in the class lists; for example q = 3 reads
                // classid_lst.get(2), the third loaded class, while q = 0 is the placeholder.
                int q = classspn.getSelectedItemPosition();
                if (q > 0) {
                    clerk.glbObj.classid_cur = clerk.glbObj.classid_lst.get(q-1).toString();
                    clerk.glbObj.classname_cur = clerk.glbObj.class_names_list.get(q-1).toString();
                    System.out.println("class===="+clerk.glbObj.classname_cur);
                } else {
                    Toast.makeText(Create_student.this, "Please select the student class", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same offset for batches: d = 1 reads batchid_lst_report.get(0) and its year.
                int d = batchspn.getSelectedItemPosition();
                if (d > 0) {
                    clerk.glbObj.batchid_cur_report = clerk.glbObj.batchid_lst_report.get(d - 1).toString();
                    clerk.glbObj.batchyear_cur_report = clerk.glbObj.batchyear_lst_report.get(d - 1).toString();
                } else {
                    Toast.makeText(Create_student.this, "Please select the student batch", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Reached only when every field is filled and both spinners are past the
                // placeholder.
                new AsyncCreateStudent().execute();
            }
        });

    }

    /**
     * Left empty because the selections are read from the spinners at submit time.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Loads class ids and names on a worker thread, then appends the names to ls1 on the UI
     * thread.
     */
    class Asyncspinner1 extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, a little above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            if (classspn2) {
                // Joins batches with the class sections of the registered institute, keeps batches
                // with status 2 and orders rows by classid.
                String sn = "select classid,secdesc " + " from trueguide.tbatchtbl,trueguide.tclasectbl" + " where tbatchtbl.instid='" + clerk.glbObj.instid_reg + "' " + "and tclasectbl.batchid=tbatchtbl.batchid and tbatchtbl.status=2 order by classid";

                clerk.glbObj.tlvStr2 = sn;
                clerk.get_generic_ex("");
                // Code 101 is reported as no internet connection, 2 as no data found, and any
                // other non-zero value as a general failure; each sets toastBox and toastMsg and
                // returns "Error".
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if (clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                } else {
                    // genMap keys "1" and "2" are read as the classid and secdesc columns, in
                    // select order.
                    clerk.glbObj.classid_lst = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.class_names_list = clerk.glbObj.genMap.get("2");
                }
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Clears the busy flag set in onCreate before the task ran.
            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Create_student.this);
                Toast.makeText(Create_student.this, "something went wrong", Toast.LENGTH_SHORT).show();

            }
            if (s.equalsIgnoreCase("Success")) {

                // With the flag set, names are appended after the placeholder and the flag is
                // cleared; if it was already false, no query ran and the else toast shows instead.
                if(classspn2) {
                    // Bounded by classid_lst while reading class_names_list; both come from the
                    // same query result.
                    for (int i = 0; i < clerk.glbObj.classid_lst.size(); i++) {
                        ls1.add(clerk.glbObj.class_names_list.get(i).toString());
                    }
                    adapter3.notifyDataSetChanged();
                    classspn2 = false;
                }else{
                    Toast.makeText(Create_student.this, "data inserted sucessfully", Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        protected void onPreExecute() {

            // The dialog lives in this task's own field and is dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(Create_student.this, "ProgressDialog", "loading.. ");
        }
    }



    /**
     * Creates the user and student records on a worker thread from the values the submit handler
     * left in glbObj, reporting failures with toasts posted to the UI thread.
     */
    class AsyncCreateStudent extends AsyncTask<String, String, String> {

        // Toasts must be shown on the UI thread
        private void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Create_student.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            clerk.glbObj.tlvStr2="";
            clerk.non_select(clerk.glbObj.tlvStr2);

            // Looks up users whose mobno equals the entered contact, escaped with esc.
            clerk.glbObj.tlvStr2 = "select usrid,usrname,mobno from trueguide.tusertbl where mobno='" + esc(clerk.glbObj.contact_crt) + "' ";
            clerk.get_generic_ex("");
            // Codes 0 (rows found) and 2 (no rows) continue; 101 and any other code show a toast
            // and end the task with an empty result.
            if (clerk.log.error_code == 101) {
                showToast("NO INTERNET Connection");
                return "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "";
            } else {
                // When rows match, the first row supplies usrid_cur_stu, so an existing user with
                // that number is reused.
                if (clerk.log.error_code == 0) {
                    clerk.glbObj.usrid_lst_stu = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.usrname_lst_stu = clerk.glbObj.genMap.get("2");
                    clerk.glbObj.mobno_lst = clerk.glbObj.genMap.get("3");

                    clerk.glbObj.usrid_cur_stu = clerk.glbObj.usrid_lst_stu.get(0).toString();
                    clerk.glbObj.usrname_cur_stu = clerk.glbObj.usrname_lst_stu.get(0).toString();
                    clerk.glbObj.mobno_cur = clerk.glbObj.mobno_lst.get(0).toString();


                }
                // With no match, a new user is inserted whose mobno, password and contactno are
                // all the entered contact, with 'Na' and fixed codes in the other columns;
                // non_select's result is taken as the returned usrid.
                if (clerk.log.error_code == 2) {
                    String s1 = "insert into trueguide.tusertbl (usrname,mobno,password,contactno,fathername,fcontact,dob,street,status,level," +
                            "advid,adhar,pan,dl,stsno,usnno,areaid,loginepoch,isloged) values(" +
                            "'" + esc(clerk.glbObj.usrname_crt) + "','" + esc(clerk.glbObj.contact_crt) + "','" + esc(clerk.glbObj.contact_crt) + "'," +
                            "'" + esc(clerk.glbObj.contact_crt) + "','" + esc(clerk.glbObj.fathername_crt) + "','" + esc(clerk.glbObj.fathercontact_crt) + "','Na','Na'," +
                            "'1','1','0','Na','Na','Na','Na','Na','-1','0','0') returning usrid";
                    clerk.glbObj.usrid_cur_stu = clerk.non_select(s1);
                    // Any non-zero code after the insert shows a toast and ends the task.
                    if (clerk.log.error_code != 0) {
                        showToast("Something Went Wrong while Enterring New Parent");
                        return "";
                    } else if (clerk.log.error_code == 101) {
                        showToast("NO INTERNET Connection");
                        return "";
                    }
                }
            }
            // usrid_cur_stu now holds either the found or the newly inserted user id; this checks
            // for a student row already tied to it.
            clerk.glbObj.tlvStr2 = "select studid from trueguide.tstudenttbl where usrid='" + clerk.glbObj.usrid_cur_stu + "' ";
            clerk.get_generic_ex("");
            if (clerk.log.error_code == 101) {
                showToast("NO INTERNET Connection");
                return "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "";
            } else if (clerk.log.error_code == 0) {
                clerk.glbObj.psid_lst = clerk.glbObj.genMap.get("1");
                clerk.glbObj.psid_cur = clerk.glbObj.psid_lst.get(0).toString();
                return "ALREADY THERE";
            } else if (clerk.log.error_code == 2) {
                // secdesc is filled from classname_cur and batch from the batch year, both taken
                // from the spinner choices; the roll number is escaped, while the other values
                // come from loaded lists.
                String s1 = "insert into trueguide.tstudenttbl(usrid,instid,classid,secdesc,status,level,rollno,batchid,batch) values " +
                        "('" + clerk.glbObj.usrid_cur_stu + "','" + clerk.glbObj.instid_reg + "','" + clerk.glbObj.classid_cur + "'," +
                        "'" + clerk.glbObj.classname_cur + "','1','1','" + esc(clerk.glbObj.rollno_crt) + "','" + clerk.glbObj.batchid_cur_report + "'" +
                        ",'" + clerk.glbObj.batchyear_cur_report + "')";
                clerk.non_select(s1);

                if (clerk.log.error_code != 0) {
                    showToast("Something Went Wrong while Enterring New Parent");
                    return "";
                } else if (clerk.log.error_code == 101) {
                    showToast("NO INTERNET Connection");
                    return "";
                }
            }
            // Reached after a new student row is inserted without error.
            return "Success";
        }

        /**
         * Failure paths return an empty string, which matches neither branch here; their toasts
         * were already posted from doInBackground.
         */
        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Create_student.this);
            }
            if (s.equalsIgnoreCase("Success")) {
                Toast.makeText(Create_student.this, "STUDENT INSERTED Sucessfully", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            // Falls back to a default text when log.busyMsg is empty.
            String busy = (!clerk.log.busyMsg.isEmpty()) ? clerk.log.busyMsg : "Please wait , fetching Processes...";
            if (progressDialog != null) {
                progressDialog.setMessage(busy);
                progressDialog.show();
            }
        }
    }



    /**
     * Loads batch ids and years for the batch spinner, following the same steps as Asyncspinner1
     * but with its own flag, batchspn2.
     */
    class Asyncspinner extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            if (batchspn2) {
                // Selects batches with status '2' for the registered institute; with no ORDER BY,
                // years appear in whatever order the server returns them.
                String sn = "select batchid,year "+" from trueguide.tbatchtbl" + " where status='2' and instid='" + clerk.glbObj.instid_reg + "' ";

                clerk.glbObj.tlvStr2 = sn;
                clerk.get_generic_ex("");
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if (clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                } else {
                    // Keys "1" and "2" are read as the batchid and year columns.
                    clerk.glbObj.batchid_lst_report = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.batchyear_lst_report = clerk.glbObj.genMap.get("2");

                }
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Create_student.this);
                Toast.makeText(Create_student.this, "something went wrong", Toast.LENGTH_SHORT).show();

            }
            if (s.equalsIgnoreCase("Success")) {

                // Same pattern as the class list: years go after the placeholder and the flag is
                // cleared.
                if(batchspn2) {
                    for (int i = 0; i < clerk.glbObj.batchid_lst_report.size(); i++) {
                        ls2.add(clerk.glbObj.batchyear_lst_report.get(i).toString());
                    }
                    adapter4.notifyDataSetChanged();
                    batchspn2 = false;
                }else{
                    Toast.makeText(Create_student.this, "data inserted sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(Create_student.this, "ProgressDialog", "loading.. ");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default finish, Student_details starts with CLEAR_TASK and NEW_TASK, so it
        // becomes the root of a fresh task and earlier screens are dropped.
        Intent backpress = new Intent(this,Student_details.class);
        backpress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backpress);
    }
}
