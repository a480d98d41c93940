/*
 * Lets a clerk pick a class, section and exam from server-loaded lists and then start an exam,
 * fees-paid or fees-pending notice through the app or SMS screen. Three spinners are filled in a
 * chain: the class list loads in onCreate, a chosen class loads its sections, and a chosen section
 * loads the exam names. The selections are not held in this activity but written into clerk.glbObj
 * (ClassIds_cur, SecIds_cur, examname_cur, select_cls, select_sec), which the next screen reads.
 * Each background task reports failure through clerk.log.error_code and toastMsg, and its
 * onPostExecute passes these to clerk.error.handleError.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Other_Noti_To_A_Student extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Taken from Login at class load; onCreate reads Login.clerk again before using it.
     */
    public static BelneDex clerk = Login.clerk;
    CheckBox all_inst_stud;
    /**
     * Backing lists for the class, section and exam spinners. Index 0 of each is the "-select-"
     * placeholder, so item n of a spinner matches element n-1 of the matching clerk.glbObj id
     * list.
     */
    List<String> ls = new ArrayList<>(),ls1 = new ArrayList<>(),ls2 =new ArrayList<>();
    ArrayAdapter adapter,adapter1,adapter2;
    Spinner sp,sp1,sp2;
    TextView txt,txt1,txt2;
    Button fees_paid, fees_pend,exam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // restart1 ends in System.exit, so the dereference below runs only when both the login and
        // splash screens have a clerk.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        // Cleared on entry and raised again just before each screen change (restart, back, send)
        // that this activity starts.
        clerk.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other__noti__to__a__student);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Added once here; the class task appends names after it and never clears ls.
        ls.add("-select-");
        sp = (Spinner) findViewById(R.id.spin_cls1);
        sp1 = (Spinner) findViewById(R.id.spin_sec1);
        sp2= (Spinner) findViewById(R.id.exam_name);
        fees_paid = (Button) findViewById(R.id.send_feespaid);
        fees_pend = (Button) findViewById(R.id.send_feespend);
        exam = (Button) findViewById(R.id.send_exm);
        txt = (TextView) findViewById(R.id.lable1);
        txt1 = (TextView) findViewById(R.id.lable1);
        txt2= (TextView) findViewById(R.id.lable1);
        // For these incoming features the exam spinner is disabled and its send button hidden,
        // leaving only the fee buttons usable.
        if (clerk.glbObj.Intent_feature.equals("noti") || clerk.glbObj.Intent_feature.equals("attend_noti") || clerk.glbObj.Intent_feature.equals("fees_pending") || clerk.glbObj.Intent_feature.equals("fees_paid") || clerk.glbObj.Intent_feature.equals("salary_noti"))
        {

            sp2.setEnabled(false);
            exam.setVisibility(View.INVISIBLE);
        }

        txt.setText(clerk.glbObj.noti_type);
        all_inst_stud =(CheckBox)findViewById(R.id.to_allinst);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Placeholder action that only shows a fixed Snackbar text.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);
        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);
        // Toggles between sending to every student of the institution and to one chosen class and
        // section.
        all_inst_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(all_inst_stud.isChecked()){


                    clerk.glbObj.notification_to ="allinststud";

                    clerk.glbObj.ntouid = "-1";
                    clerk.glbObj.ClassIds_cur = "-1";
                    clerk.glbObj.classid = clerk.glbObj.ClassIds_cur;
                    // "-" is non-empty, so the send handler's section check passes without any
                    // spinner choice.
                    clerk.glbObj.SecIds_cur = "-";
                    // Resetting the spinners fires onItemSelected with "-select-"; while the box
                    // is checked that handler leaves these ids as set here.
                    sp.setSelection(0);
                    sp1.setSelection(0);

                    //setting the spinners disabled
                    sp.setEnabled(false);
                    sp1.setEnabled(false);
                }
                else if(!all_inst_stud.isChecked()){
                    // Unchecking empties both ids, so a class and section must be picked again
                    // before sending.
                    clerk.glbObj.notification_to ="allstudent";

                    clerk.glbObj.ntouid = "-1";
                    clerk.glbObj.ClassIds_cur = "";
                    clerk.glbObj.SecIds_cur = "";

                    //setting the spinners enable
                    sp.setEnabled(true);
                    sp1.setEnabled(true);



                }
            }
        });

        // Each send button sets the notice kind it names and opens the screen of the delivery type.
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new class puts the section back to its placeholder, which clears SecIds_cur.
                if (clerk.glbObj.SecIds_cur.isEmpty()) {
                    // handleError is given the message through these shared clerk.log fields, as
                    // the background tasks do.
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Select The Class And Section";
                    clerk.error.handleError(Other_Noti_To_A_Student.this);
                    return;
                }
                // The kind is taken from which button was pressed; any view that is neither exam
                // nor fees_paid counts as fees_pending.
                clerk.glbObj.Intent_feature = view == exam ? "exam_noti" : view == fees_paid ? "fees_paid" : "fees_pending";
                // Example: section "B" and class "10" give "B-10". With the all-institution box
                // checked these hold whatever was last picked.
                clerk.glbObj.to_astud = clerk.glbObj.select_sec + "-" + clerk.glbObj.select_cls;
                // For any other feature value the fields above are set but no screen is opened.
                if (clerk.glbObj.feature.equals("app") || clerk.glbObj.feature.equals("sms")) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Other_Noti_To_A_Student.this, clerk.glbObj.feature.equals("app") ? Send_Notification.class : New_Notification_SMS.class);
                    // NEW_TASK with CLEAR_TASK starts the next screen as the only activity in a
                    // fresh task, so back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        };
        exam.setOnClickListener(send);
        fees_paid.setOnClickListener(send);
        fees_pend.setOnClickListener(send);

        // Only the class load raises this flag here, but all three tasks lower it when they
        // finish.
        clerk.log.async_on = true;
        new AsyncTaskLDoneClass().execute();
    }


    /**
     * Schedules SplashScreen to open after delay milliseconds, then ends the process.
     */
    public void  restart1(int delay){
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        // Request code 0 and flags 0 give a one-shot launch of the splash screen.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC measures against wall-clock time; a delay of 0 fires as soon as the alarm manager
        // runs it.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        // Ends the process so the alarm's fresh start rebuilds the clerk session from the splash
        // screen.
        System.exit(2);
    }
    /**
     * Replaces the default back action with a new task rooted at Notification_Welcome; super is
     * not called.
     */
    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(Other_Noti_To_A_Student.this,Notification_Welcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }







    /**
     * All three spinners share this listener; the spinner is identified by comparing view ids.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Spinner spin = (Spinner) adapterView;
        String tk = "";
        if (spin.getId() == sp.getId()) {

            tk = sp.getSelectedItem().toString();
            // The placeholder clears the current id and stops, so no dependent list is loaded. The
            // all-institution box reports its reset here after its click, so its ids are kept.
            if (tk.equals("-select-")) {
                if (!all_inst_stud.isChecked()) clerk.glbObj.ClassIds_cur = "";
                return;

            }
            clerk.glbObj.select_cls = tk;

            int i1 = sp.getSelectedItemPosition();
            // Position is offset by the placeholder: choosing position 3 reads ClassIds.get(2).
            clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(i1 - 1).toString();
            clerk.glbObj.classid = clerk.glbObj.ClassIds_cur;
            // Loading the sections resets the section spinner to its placeholder, which clears
            // SecIds_cur below.
            new AsyncTaskLDoneSection().execute();


        } else if (spin.getId() == sp1.getId()) {

            // The section spinner shows the section ids themselves, so select_sec and SecIds_cur
            // hold the same text.
            tk = sp1.getSelectedItem().toString();
            if (tk.equals("-select-")) {
                if (!all_inst_stud.isChecked()) clerk.glbObj.SecIds_cur = "";
                return;

            }
            clerk.glbObj.select_sec = tk;

            int i1 = sp1.getSelectedItemPosition();

            clerk.glbObj.SecIds_cur = clerk.glbObj.SecIds.get(i1 - 1).toString();
            // Exam names are fetched after each section choice, even when the exam spinner is
            // disabled.
            new AsyncTaskExam().execute();
        } else if (spin.getId() == sp2.getId()) {

            // The exam spinner has no all-institution case, so the placeholder always empties
            // examname_cur.
            tk = sp2.getSelectedItem().toString();
            if (tk.equals("-select-")) {
                clerk.glbObj.examname_cur = "";
                return;

            }
            clerk.glbObj.select_exam = tk;

            int i1 = sp2.getSelectedItemPosition();
            // Like the other spinners, position 1 maps to examname_lst.get(0).
            clerk.glbObj.examname_cur = clerk.glbObj.examname_lst.get(i1 - 1).toString();
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Loads the class ids and then their names, filling the class spinner on success.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... params) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above plain
            // background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // IOException is only printed; the outcome is read from error_code just below.
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 means the server was unreachable and 2 means no data; any other non-zero code
            // gets the generic message with the code appended.
            if (clerk.log.error_code == 101) {

                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code == 2)
            {
                clerk.log.toastMsg = "No DAta Found";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                clerk.log.toastBox = true;
                return "Error";
            }

            try {
                // Runs only when the class ids loaded with code 0. A code of 2 here has no own
                // message and falls to the generic branch.
                clerk.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {

                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                clerk.log.toastBox = true;
                return "Error";
            }

            return "Success";
        }
        protected void onPreExecute() {
            // ProgressDialog.show is static, so calling it through the still-null field is valid
            // Java and assigns the new dialog.
            progressDialog = progressDialog.show(Other_Noti_To_A_Student.this, "ProgressDialog",
                    "loading.. ");
        }

        protected void onPostExecute(String result) {

            // Dismissed before either outcome so an error toast is not left behind a spinner
            // dialog.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            //handling the error on front end

            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Other_Noti_To_A_Student.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Reads classname by the index range of ClassIds, so classname must hold at least
                // as many entries.
                for (int i = 0; i < clerk.glbObj.ClassIds.size(); i++) {

                    ls.add(clerk.glbObj.classname.get(i).toString());

                }
                // Keeps the placeholder selected so no class is chosen until the user picks one.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }}



    }

    /**
     * Fetches the sections of clerk.glbObj.classid and rebuilds the section spinner.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // Works on the classid set in onItemSelected just before this task starts.
                clerk.select_secids_for_classid_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (clerk.log.error_code == 101) {

                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code == 2)
            {
                clerk.log.toastMsg = "No DAta Found";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                clerk.log.toastBox = true;
                return "Error";
            }


            return "Success";
        }
        protected void onPreExecute() {
            progressDialog = progressDialog.show(Other_Noti_To_A_Student.this, "ProgressDialog",
                    "loading.. ");
        }

        protected void onPostExecute(String result) {

            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            //handling the error on front end

            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Other_Noti_To_A_Student.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Cleared on each load, unlike the class list, because the sections change with
                // every class choice.
                ls1.clear();
                ls1.add("-select-");
                for (int i = 0; i < clerk.glbObj.SecIds.size(); i++) {

                    ls1.add(clerk.glbObj.SecIds.get(i).toString());

                }
                // Resetting to the placeholder fires onItemSelected, which empties SecIds_cur when
                // the box is unchecked.
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }}



    }

    /**
     * Loads subject ids and then exam names for the chosen class and section, filling the exam
     * spinner.
     */
    class AsyncTaskExam extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // Both calls must finish with code 0; any failure stops the task before the exam
                // names are fetched.
                clerk.get_all_subid_tteacherdcstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (clerk.log.error_code == 101) {

                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code == 2)
            {
                clerk.log.toastMsg = "No DAta Found";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                clerk.log.toastBox = true;
                return "Error";
            }

            try {
                // Printed after the second call, so the map shown is the one present once exam
                // names are fetched.
                clerk.get_all_examnames_texamtbl();
                System.out.println("map=============="+clerk.glbObj.subid_map);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {

                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code == 2)
            {
                // Code 2 from the exam-name call has its own message, separate from the no-data
                // text of the first call.
                clerk.log.toastMsg = "No Compelete Exams Found";
                clerk.log.toastBox = true;
                return "Error";

            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                clerk.log.toastBox = true;
                return "Error";
            }

            return "Success";
        }
        protected void onPreExecute() {
            progressDialog = progressDialog.show(Other_Noti_To_A_Student.this, "ProgressDialog",
                    "loading.. ");
        }

        protected void onPostExecute(String result) {

            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            //handling the error on front end

            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Other_Noti_To_A_Student.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Rebuilt on every section choice, so exams from an earlier section are not kept.
                ls2.clear();
                ls2.add("-select-");
                int s = 0;
                if(!clerk.glbObj.examname_lst.isEmpty())
                {
                    s = clerk.glbObj.examname_lst.size();
                }

                for (int i = 0; i < clerk.glbObj.examname_lst.size(); i++) {

                    ls2.add(clerk.glbObj.examname_lst.get(i).toString());
                }

                // Back to the placeholder, which empties examname_cur through onItemSelected.
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }}



    }

    /**
     * Drops the clerk connection whenever the screen leaves the foreground, including when a send
     * button opens the next screen.
     */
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
}
