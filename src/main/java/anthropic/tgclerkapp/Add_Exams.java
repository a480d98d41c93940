/*
 * Adds a named exam for a class that the clerk picks from a spinner. On creation, a background
 * task loads the clerk's class ids and class names into lists on clerk.glbObj and appends the
 * names after a "-select-" placeholder, so spinner position n maps to ClassIds index n-1. The add
 * button checks the name and the class, stores both in clerk.glbObj, then runs a second task that
 * rejects a duplicate exam name before inserting. Server calls report through
 * clerk.log.error_code, and messages reach the screen through clerk.log.toastBox and toastMsg,
 * which clerk.error.handleError shows.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Add_Exams extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {
    public static BelneDex clerk = Login.clerk;
    EditText edt;
    Spinner sp;
    Button btn, btn1;
    /**
     * Spinner labels: index 0 is always the placeholder, and the entries after it follow
     * clerk.glbObj.classname in order.
     */
    List<String> ls = new ArrayList<String>();

    ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        clerk = Login.clerk;
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__exams);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Added before the adapter is built, so the placeholder sits at position 0, ahead of every
        // loaded name.
        ls.add("-select-");
        sp = (Spinner) findViewById(R.id.cls);
        edt = (EditText) findViewById(R.id.examedit);
        btn = (Button) findViewById(R.id.exambtn);
        btn1 = (Button) findViewById(R.id.view_exam);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name only shows a toast through handleError and starts no task.
                if (edt.getText().toString().isEmpty()) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Enter Exam Name";
                    clerk.error.handleError(Add_Exams.this);
                } else {
                    int sel_pos = sp.getSelectedItemPosition();
                    // position 0 is the "-select-" placeholder, which has no class id
                    if (sel_pos <= 0) {
                        clerk.log.toastBox = true;
                        clerk.log.toastMsg = "Please Select Class";
                        clerk.error.handleError(Add_Exams.this);
                        return;
                    }
                    // For a selection at position 2, this takes ClassIds.get(1), which is the
                    // second loaded class.
                    clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(sel_pos - 1).toString();
                    clerk.glbObj.examname = edt.getText().toString();
                    // Marks a running task; the onPostExecute of either task clears it.
                    clerk.log.async_on = true;
                    new AsyncTaskInsert().execute();
                }
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving, as on every deliberate screen change here, ahead of the
                // disconnect call in onPause.
                clerk.log.dont_disconnect = true;
                Intent i = new Intent(Add_Exams.this, New_View_Added_Exams.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        // Spinner click listener
        sp.setOnItemSelectedListener(this);

        // The adapter works on ls itself, so names appended after loading appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls);

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        sp.setAdapter(adapter);
        // Until this task finishes, the spinner holds only the placeholder.
        new AsyncTaskLDoneClass().execute();
    }

    /**
     * Performing action onItemSelected and onNothing selected
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // Mirrors the spinner choice into clerk.glbObj: the placeholder clears ClassIds_cur, while
        // any other item stores its label in select_cls and the id at position minus one in
        // ClassIds_cur.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == sp.getId()) {


            // The placeholder is recognised by its label text, not by its position.
            if (sp.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.ClassIds_cur = "";
            } else {

                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                int sel_pos = sp.getSelectedItemPosition();
                clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(sel_pos - 1).toString();
            }


        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Schedules SplashScreen to start delay milliseconds from now in a cleared task, then ends the
     * process with status 2.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent restartIntent1 = new Intent(Add_Exams.this
                , SplashScreen.class);
        restartIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), 0, restartIntent1, 0);
        AlarmManager manager = (AlarmManager) getSystemService(getApplicationContext().ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        // The back key leads to New_Exam_WelCome in a cleared task instead of the default back
        // behaviour.
        Intent intent = new Intent(this, New_Exam_WelCome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

    }

    /**
     * Runs Insert_Into_Exm_tbl off the UI thread behind a progress dialog and reports the result
     * through handleError.
     */
    class AsyncTaskInsert extends
            AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, one step above plain
            // background.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                            + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return Insert_Into_Exm_tbl();
        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;

            // On "Error", Insert_Into_Exm_tbl has already set the toast text; on success, the text
            // is set here. Both branches show through handleError because toastBox is true.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError((Add_Exams.this));
            } else {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Exam inserted successfully for all subjects and sections of the class";
                clerk.error.handleError(Add_Exams.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Add_Exams.this,
                    "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Makes two server steps in order: it counts exams with the same name for the class, then
     * inserts. After each step, error_code 101 gives the connection message and any other non-zero
     * code a generic one, and both return "Error". An IOException is only printed, so the outcome
     * rests on error_code. The count runs first, so a duplicate name never reaches the insert.
     */
    public String Insert_Into_Exm_tbl() {
        try {
            clerk.get_count_check_duplicate_exam_name();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (clerk.log.error_code == 101) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Unable To Reach Server,Please Check Internet Connection!!";
            return "Error";

        } else if (clerk.log.error_code != 0) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Something went wrong";
            return "Error";
        }
        // The count arrives as a string; any value above zero, for example "1", stops the method
        // before the insert.
        if (Integer.parseInt(clerk.glbObj.exam_count_add_exam) > 0) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Duplicate exam name for the class not allowed!!!!";
            return "Error";
        }
        try {
            // Uses the ClassIds_cur and examname values that the button handler stored.
            clerk.Insert_Exams_To_Schedule();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (clerk.log.error_code == 101) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Unable To Reach Server,Please Check Internet Connection!!";
            return "Error";

        } else if (clerk.log.error_code != 0) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Something went wrong";
            return "Error";
        }
        return "Success";
    }

    /**
     * Fetches the class ids, then their names. Error code 101 means the server was unreachable,
     * code 2 means no data, and any other non-zero code is shown in the message. The names are
     * fetched only after the id query succeeded with code 0.
     */
    class AsyncTaskLDoneClass extends
            AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
                            + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            } else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            } else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong" + " error_code"
                        + clerk.log.error_code;
                return "Error";
            } else try {
                clerk.get_classname_from_classid();
            } catch (IOException e) {

                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            } else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong"
                        + " error_code"
                        + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError((Add_Exams.this));
            } else if (result.equalsIgnoreCase("Success")) {

                // Loops over the size of ClassIds but reads classname at the same index, so the
                // name list must hold at least as many entries as the id list.
                for (int i = 0; i < clerk.glbObj.ClassIds.size(); i++) {
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }
                // Reselects the placeholder; notifyDataSetChanged then redraws the spinner with
                // the appended names.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Add_Exams.this,
                    "ProgressDialog", "loading.. ");
        }

    }
}
