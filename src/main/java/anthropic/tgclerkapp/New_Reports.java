/*
 * Runs the clerk's report menu: each button starts a background fetch through the shared BelneDex
 * session object, and a follow-up task resolves teacher and subject details and opens the matching
 * report screen. Tasks pass nothing through parameters or results. Every step reads and writes
 * fields of clerk.glbObj, and reports failure through clerk.log.error_code, toastBox and toastMsg,
 * which clerk.error.handleError shows. For the attendance and syllabus reports, the first task
 * filters the per-institution timetable maps in place, so later steps and the opened screen see
 * only the kept periods. Every path here that opens another activity sets
 * clerk.log.dont_disconnect beforehand, because leaving the screen runs onPause, which calls
 * disconnect_connection.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;

import belnedex.BelneDex;

/**
 * Report menu. Each button stores its report in clerk.glbObj.feature and starts a chain of
 * AsyncTasks. A fetch step runs first. Every report except leave then runs
 * AsyncReportteacher_name, which opens the screen matching the feature. All data passes through
 * the shared clerk object, not through task parameters or results.
 */
public class New_Reports extends AppCompatActivity {

    /**
     * Buttons for the seven reports; they are looked up in onCreate and used only there, to attach
     * their listeners.
     */
    Button btn,btn1,btn2,btn3,btn4,btn6,btn7;
    /**
     * Taken from Login.clerk when this class is initialized, so Login must have created the
     * session object before this activity class is first loaded; every task below works on its
     * glbObj, log and error members.
     */
    public static BelneDex clerk = Login.clerk;

    /**
     * Binds the layout, the toolbar and the button listeners; no data is fetched until a button is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__reports);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Each id must exist in activity_new__reports; findViewById returns null for a missing id,
        // and the setOnClickListener call below would then throw.
        btn=(Button)findViewById(R.id.attd_stat);
        btn1=(Button)findViewById(R.id.syl_stat);
        btn2=(Button)findViewById(R.id.leave_stat);
        btn3=(Button)findViewById(R.id.attd1_stat);
        btn4=(Button)findViewById(R.id.syl1_stat);
        btn6=(Button)findViewById(R.id.marks_overview);
        btn7=(Button)findViewById(R.id.marks_enter);


        // The floating button only shows a fixed snackbar whose action has a null listener; it
        // starts no report and touches no shared state.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the task starts, because AsyncReportteacher_name, the last step of
                // this chain, reads it to choose the screen. A second tap on another button before
                // the chain ends overwrites it, and the earlier chain then opens the later report.
                clerk.glbObj.feature="attd_not_taken";

                // The chain runs AsyncAttendanceNotTaken, then AsyncReportteacher_name; execute
                // gets no arguments because each step reads and writes clerk.glbObj directly.
                new AsyncAttendanceNotTaken().execute();

            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at the end of the chain by AsyncReportteacher_name to open
                // Generate_Syllabus_Not_Binded; it is set before execute for the same reason as
                // the attendance-not-taken button.
                clerk.glbObj.feature="syl_not_bind";

                new AsyncSyllabusNotbinded().execute();

            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The leave report sets no feature: its chain ends in Asyncteacher_name, which
                // opens Generate_Leave_Status without reading feature, so a value left over from
                // an earlier tap has no effect here.
                new AsyncLeaveStatus().execute();

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Makes AsyncReportteacher_name open Generate_Attendance_Taken once the attendance
                // fetch and filter have finished.
                clerk.glbObj.feature="attd_taken";

                new AsyncAttendanceTaken().execute();

            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Makes AsyncReportteacher_name open Generate_Syllabus_Binded once the binding
                // counts have been filtered.
                clerk.glbObj.feature="syl_bind";

                new AsyncSyllabusbinded().execute();
            }
        });


        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both marks buttons run the same two lookups; this key and "exam1" are the only
                // way AsyncReportteacher_name tells the overview screen apart from the
                // marks-entered screen.
                clerk.glbObj.feature="exam";
                // exam_status is only written in this class, "1" here and "2" for the
                // marks-entered button; nothing in this class reads it back.
                clerk.glbObj.exam_status="1";

                new Async_Marks_Details().execute();
            }
        });


        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Selects Generate_Marks_Enetered_Details at the end of the chain.
                clerk.glbObj.feature="exam1";
                // Stored alongside the feature; it has no reader in this class.
                clerk.glbObj.exam_status="2";

                new Async_Marks_Entered_Details().execute();
            }
        });
    }


    /**
     * Replaces the default back behaviour: super is not called, and WelCome is opened as the only
     * activity of a fresh task, so nothing below this screen remains on the back stack.
     */
    @Override
    public void onBackPressed() {

        // Set before startActivity because this screen is paused as WelCome opens, and onPause
        // calls clerk.log.disconnect_connection.
        clerk.log.dont_disconnect=true;

        Intent i = new Intent(New_Reports.this, WelCome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    /**
     * Runs on every pause, including the pauses caused by this class's own startActivity calls;
     * each of those calls sets clerk.log.dont_disconnect first.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called before super.onPause, on the UI thread, whether or not a report task is still
        // running in the background.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Does no work of its own; nothing here reopens the connection closed in onPause.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }


    /**
     * First step of the leave report: fetches all leave details into the shared object and, on
     * success, hands over to Asyncteacher_name, which resolves teacher details and opens the leave
     * screen.
     */
    class AsyncLeaveStatus extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; each task instance owns one
         * dialog.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Background priority raised by one step (10 plus -1 gives 9). The fetch runs slightly
            // ahead of ordinary background work but stays below default-priority threads such as
            // the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // The IOException is only printed; the branch below decides success or failure from
            // clerk.log.error_code alone.
            try {
                clerk.get_all_leave_details();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 is reported as an unreachable server, 2 as no data, and any other nonzero code
            // as a database problem; only 0 reaches Success. The message stays in clerk.log for
            // clerk.error.handleError to show on the UI thread.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is created in onPreExecute, so it is normally present; the two checks
            // avoid dismissing one that is missing or already closed.
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared on both outcomes, before the result is examined.
            clerk.log.async_on=false;

            // doInBackground returns only "Error" or "Success", so exactly one of these branches
            // runs.
            if (result.equalsIgnoreCase("Error")) {
                // Shows the toast text that doInBackground stored, using this activity as the
                // context.
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // Started from onPostExecute, which runs on the UI thread, as AsyncTask requires
                // for execute; the next task works from the leave data already held in
                // clerk.glbObj.
                new Asyncteacher_name().execute();

            }
        }

        @Override
        protected void onPreExecute() {
            // The three-argument show builds a dialog that the back key cannot cancel, so the user
            // waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Second step of the leave report: looks up user ids from teacher ids, then teacher details
     * from those user ids, and opens Generate_Leave_Status without checking clerk.glbObj.feature.
     */
    class Asyncteacher_name extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // Runs first; on any nonzero error_code the task returns "Error" before the second
                // lookup is made.
                clerk.get_userid_info_from_teacherid_view_today_time_tbl_principal_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Reached only when the first lookup left error_code at 0; unlike
                // AsyncReportteacher_name, this task makes no subject-name lookup.
                clerk.get_teacher_info_from_usrid_view_today_time_tbl_principal_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // Set before startActivity because this screen then pauses, and onPause calls
                // clerk.log.disconnect_connection.
                clerk.log.dont_disconnect=true;

                Intent i = new Intent(New_Reports.this, Generate_Leave_Status.class);
                // NEW_TASK with CLEAR_TASK makes the leave screen the only activity in a fresh
                // task, so back from it does not find this menu underneath.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Syllabus not-binded report. It fetches timetable rows and per-row binding counts. Then, for
     * each institution, it keeps only rows whose count is "0" and hands over to
     * AsyncReportteacher_name, which opens Generate_Syllabus_Not_Binded.
     */
    class AsyncSyllabusNotbinded extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // onPostExecute reads teacherid_map, ttimetblid_map, subid1_map and sec_map after
                // this call and the count lookup below.
                clerk.get_teacherid_subid_ttimetblid_ttimetbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Same code mapping as the leave fetch: 101 unreachable, 2 no data, other nonzero a
            // database problem, 0 continue.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Runs only if the timetable lookup returned 0; onPostExecute takes the binding
                // counts from count_syllabus_map.
                clerk.get_count_tsyllabusbindingtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                // For this lookup, code 2 is reported as no teachers rather than no data.
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            // Prints ttimetbl_count to standard output; it plays no part in the result.
            System.out.println("this.glbObj.ttimetbl_count====================="+clerk.glbObj.ttimetbl_count);


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before the filtering below, which runs on the UI thread inside this
            // callback.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // Empties the accumulators so that rows from an earlier run cannot end up in the
                // first institution's filtered list.
                clerk.glbObj.teacher_nt.clear();
                clerk.glbObj.ttimetbl_nt.clear();
                clerk.glbObj.subid_nt.clear();
                clerk.glbObj.sec_nt.clear();

                // instid_lst fixes the order of institutions; each one that has counts is filtered
                // on its own, with fresh accumulators.
                for(int i=0;i<clerk.glbObj.instid_lst.size();i++) {

                    // Institutions with no entry in count_syllabus_map are skipped, and their
                    // unfiltered lists stay in the other maps.
                    if(clerk.glbObj.count_syllabus_map.get(clerk.glbObj.instid_lst.get(i))!=null) {


                        // count_syllabus and the four lists read below are parallel for one
                        // institution: index j of each refers to the same timetable row. The loop
                        // needs every list to be at least as long as the counts list.
                        clerk.glbObj.count_syllabus = clerk.glbObj.count_syllabus_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.count_syllabus-------------"+clerk.glbObj.count_syllabus+"instid=========="+clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.tteacherid_lst=clerk.glbObj.teacherid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.tteacherid_lst------++++++"+clerk.glbObj.tteacherid_lst+"instid-------"+clerk.glbObj.instid_lst.get(i).toString());


                        clerk.glbObj.ttimetblid_lst=clerk.glbObj.ttimetblid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.ttimetblid_lst----"+clerk.glbObj.ttimetblid_lst+"inst........."+clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.tsubid_lst=clerk.glbObj.subid1_map.get(clerk.glbObj.instid_lst.get(i).toString());


                        clerk.glbObj.sec_lst=clerk.glbObj.sec_map.get(clerk.glbObj.instid_lst.get(i).toString());


                        // keep only the entries without any syllabus binding
                        for(int j=0;j<clerk.glbObj.count_syllabus.size();j++){

                                // Counts are compared as text, so only the exact string "0" counts
                                // as unbound. Example: counts ["0","2","0"] keep rows 0 and 2, and
                                // each kept list then holds two entries in their original order.
                                if(clerk.glbObj.count_syllabus.get(j).toString().equals("0")) {
                                    clerk.glbObj.teacher_nt.add(clerk.glbObj.tteacherid_lst.get(j).toString());
                                    clerk.glbObj.ttimetbl_nt.add(clerk.glbObj.ttimetblid_lst.get(j).toString());
                                    clerk.glbObj.subid_nt.add(clerk.glbObj.tsubid_lst.get(j).toString());
                                    clerk.glbObj.sec_nt.add(clerk.glbObj.sec_lst.get(j).toString());

                                    System.out.println("clerk.glbObj.teacher_nt=====" + clerk.glbObj.teacher_nt);
                                    System.out.println("clerk.glbObj.ttimetbl_nt=====" + clerk.glbObj.ttimetbl_nt);
                                    System.out.println("clerk.glbObj.subid_nt=====" + clerk.glbObj.subid_nt);
                                    System.out.println("clerk.glbObj.sec_nt=====" + clerk.glbObj.sec_nt);


                            }

                        }
                        // The institution's entries are replaced with the filtered lists, so after
                        // this report the shared maps no longer hold its bound rows.
                        clerk.glbObj.teacherid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                        clerk.glbObj.ttimetblid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                        clerk.glbObj.subid1_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.sec_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                        // Stores the accumulator objects themselves, not copies; this is why they
                        // must be swapped out below before the next institution.
                        clerk.glbObj.teacherid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.teacher_nt);
                        clerk.glbObj.ttimetblid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.ttimetbl_nt);
                        clerk.glbObj.subid1_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.subid_nt);
                        clerk.glbObj.sec_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.sec_nt);

                        // New lists are needed because the old ones now live in the maps; reusing
                        // or clearing them would alter the entries just stored and mix the next
                        // institution's rows into this one.
                        clerk.glbObj.teacher_nt=new ArrayList<>();
                        clerk.glbObj.ttimetbl_nt=new ArrayList<>();
                        clerk.glbObj.subid_nt=new ArrayList<>();
                        clerk.glbObj.sec_nt=new ArrayList<>();


                        System.out.println("instid+++++++++"+clerk.glbObj.instid_lst.get(i).toString()+"clerk.glbObj.teacherid_map--++++"+clerk.glbObj.teacherid_map);
                    }

                }


                // Started only after every institution has been filtered, so the name lookups and
                // the opened screen see the filtered maps.
                new AsyncReportteacher_name().execute();

            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable progress dialog shown on the UI thread before the three lookups
            // start.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Attendance not-taken report. It fetches timetable rows, attendance types and per-period
     * attendance counts. Then, for each institution, it keeps only periods whose count is "0",
     * along with their times. AsyncReportteacher_name then opens Generate_attendance_status.
     */
    class AsyncAttendanceNotTaken extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            ////////////////////////////////code for time table


            try {
                // Same timetable lookup as the syllabus reports; the stime_map and etime_map
                // printed below are also filtered here, while cls_map is printed but left
                // unfiltered.
                clerk.get_teacherid_subid_ttimetblid_ttimetbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 unreachable, 2 no data, other nonzero a database problem; any of these ends the
            // task before attendance is queried.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            // Standard-output dumps of the maps the filter uses, plus cls_map; they change
            // nothing.
            System.out.println("clerk.glbObj.teacherid_map------"+clerk.glbObj.teacherid_map);

            System.out.println("clerk.glbObj.ttimetblid_map------"+clerk.glbObj.ttimetblid_map);

            System.out.println("clerk.glbObj.subid1_map------"+clerk.glbObj.subid1_map);

            System.out.println("clerk.glbObj.stime_map------"+clerk.glbObj.stime_map);

            System.out.println("clerk.glbObj.etime_map------"+clerk.glbObj.etime_map);


            System.out.println("clerk.glbObj.sec_map------"+clerk.glbObj.sec_map);

            System.out.println("clerk.glbObj.cls_map------"+clerk.glbObj.cls_map);


            ///////////////////attendance


            try {
                // Attendance types are fetched before the counts; a nonzero code here stops the
                // task before the count query.
                clerk.get_atttype();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // onPostExecute reads the per-period counts for each institution from
                // ttimetbl_count_map.
                clerk.get_count_tattendstattbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                // Code 2 from the count lookup is reported as no teachers, like the
                // attendance-type lookup above.
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before filtering; the filter itself runs on the UI thread.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Six accumulators here, two more than in the syllabus reports, because this
                // report also keeps start and end times.
                clerk.glbObj.teacher_nt.clear();
                clerk.glbObj.ttimetbl_nt.clear();
                clerk.glbObj.subid_nt.clear();
                clerk.glbObj.stime_nt.clear();
                clerk.glbObj.etime_nt.clear();
                clerk.glbObj.sec_nt.clear();


                // Each institution is filtered independently and in instid_lst order.
                for(int i=0;i<clerk.glbObj.instid_lst.size();i++) {

                        // Institutions missing from ttimetbl_count_map are skipped, and keep their
                        // full lists in every map.
                        if(clerk.glbObj.ttimetbl_count_map.get(clerk.glbObj.instid_lst.get(i))!=null) {


                            // ttimetbl_count and the six lists below are parallel per institution;
                            // index j of each must describe the same period.
                            clerk.glbObj.ttimetbl_count = clerk.glbObj.ttimetbl_count_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.ttimetbl_count-------------"+clerk.glbObj.ttimetbl_count+"instid=========="+clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.tteacherid_lst=clerk.glbObj.teacherid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.tteacherid_lst------++++++"+clerk.glbObj.tteacherid_lst+"instid-------"+clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.ttimetblid_lst=clerk.glbObj.ttimetblid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.ttimetblid_lst----"+clerk.glbObj.ttimetblid_lst+"inst........."+clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.tsubid_lst=clerk.glbObj.subid1_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.stime_lst=clerk.glbObj.stime_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.etime_lst=clerk.glbObj.etime_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.sec_lst=clerk.glbObj.sec_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            // keep only the periods without any attendance entry
                            for(int j=0;j<clerk.glbObj.ttimetbl_count.size();j++){

                                    // Text comparison: only "0" marks a period without attendance.
                                    // Example: counts ["3","0"] keep period 1 alone, with its
                                    // teacher, subject, section and times.
                                    if(clerk.glbObj.ttimetbl_count.get(j).toString().equals("0")) {
                                        clerk.glbObj.teacher_nt.add(clerk.glbObj.tteacherid_lst.get(j).toString());
                                        clerk.glbObj.ttimetbl_nt.add(clerk.glbObj.ttimetblid_lst.get(j).toString());
                                        clerk.glbObj.subid_nt.add(clerk.glbObj.tsubid_lst.get(j).toString());
                                        clerk.glbObj.stime_nt.add(clerk.glbObj.stime_lst.get(j).toString());
                                        clerk.glbObj.etime_nt.add(clerk.glbObj.etime_lst.get(j).toString());
                                        clerk.glbObj.sec_nt.add(clerk.glbObj.sec_lst.get(j).toString());

                                        System.out.println("clerk.glbObj.teacher_nt=====" + clerk.glbObj.teacher_nt);
                                        System.out.println("clerk.glbObj.ttimetbl_nt=====" + clerk.glbObj.ttimetbl_nt);
                                        System.out.println("clerk.glbObj.subid_nt=====" + clerk.glbObj.subid_nt);
                                        System.out.println("clerk.glbObj.stime_nt=====" + clerk.glbObj.stime_nt);
                                        System.out.println("clerk.glbObj.etime_nt=====" + clerk.glbObj.etime_nt);
                                        System.out.println("clerk.glbObj.sec_nt=====" + clerk.glbObj.sec_nt);

                                }

                            }
                            // Times are replaced together with teachers and subjects, so the
                            // filtered lists stay aligned by index in every map.
                            clerk.glbObj.teacherid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                            clerk.glbObj.ttimetblid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                            clerk.glbObj.subid1_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.stime_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.etime_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.sec_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                            // The accumulator objects go into the maps as they are, which is why
                            // fresh lists are created just below.
                            clerk.glbObj.teacherid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.teacher_nt);
                            clerk.glbObj.ttimetblid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.ttimetbl_nt);
                            clerk.glbObj.subid1_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.subid_nt);
                            clerk.glbObj.stime_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.stime_nt);
                            clerk.glbObj.etime_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.etime_nt);
                            clerk.glbObj.sec_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.sec_nt);

                            // Without fresh lists the next institution's periods would be appended
                            // to the lists just stored for this one.
                            clerk.glbObj.teacher_nt=new ArrayList<>();
                            clerk.glbObj.ttimetbl_nt=new ArrayList<>();
                            clerk.glbObj.subid_nt=new ArrayList<>();
                            clerk.glbObj.stime_nt=new ArrayList<>();
                            clerk.glbObj.etime_nt=new ArrayList<>();
                            clerk.glbObj.sec_nt=new ArrayList<>();


                            System.out.println("instid+++++++++"+clerk.glbObj.instid_lst.get(i).toString()+"clerk.glbObj.teacherid_map--++++"+clerk.glbObj.teacherid_map);
                        }

                }


                // Runs once, after every institution has been filtered; it reads feature
                // "attd_not_taken" to open Generate_attendance_status.
                new AsyncReportteacher_name().execute();


            }
        }


        @Override
        protected void onPreExecute() {
            // Shown before the background work; the back key cannot cancel it.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Syllabus binded report: same two lookups as AsyncSyllabusNotbinded, but the filter keeps
     * rows whose binding count is above zero; AsyncReportteacher_name then opens
     * Generate_Syllabus_Binded.
     */
    class AsyncSyllabusbinded extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // The filter in onPostExecute reads the timetable maps this lookup is followed by.
                clerk.get_teacherid_subid_ttimetblid_ttimetbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 unreachable, 2 no data, other nonzero a database problem; only 0 moves on to the
            // count lookup.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Binding counts, read from count_syllabus_map in onPostExecute.
                clerk.get_count_tsyllabusbindingtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            // Debug output only.
            System.out.println("this.glbObj.ttimetbl_count====================="+clerk.glbObj.ttimetbl_count);


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before the result is examined.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // Empties the accumulators so that rows from an earlier run are not carried into
                // the first institution.
                clerk.glbObj.teacher_nt.clear();
                clerk.glbObj.ttimetbl_nt.clear();
                clerk.glbObj.subid_nt.clear();
                clerk.glbObj.sec_nt.clear();

                for(int i=0;i<clerk.glbObj.instid_lst.size();i++) {

                    // Institutions without counts are skipped and keep their unfiltered lists.
                    if(clerk.glbObj.count_syllabus_map.get(clerk.glbObj.instid_lst.get(i))!=null) {


                        // Counts and the four lists below are parallel by index for this
                        // institution.
                        clerk.glbObj.count_syllabus = clerk.glbObj.count_syllabus_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.count_syllabus-------------"+clerk.glbObj.count_syllabus+"instid=========="+clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.tteacherid_lst=clerk.glbObj.teacherid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.tteacherid_lst------++++++"+clerk.glbObj.tteacherid_lst+"instid-------"+clerk.glbObj.instid_lst.get(i).toString());


                        clerk.glbObj.ttimetblid_lst=clerk.glbObj.ttimetblid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                        System.out.println("clerk.glbObj.ttimetblid_lst----"+clerk.glbObj.ttimetblid_lst+"inst........."+clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.tsubid_lst=clerk.glbObj.subid1_map.get(clerk.glbObj.instid_lst.get(i).toString());


                        clerk.glbObj.sec_lst=clerk.glbObj.sec_map.get(clerk.glbObj.instid_lst.get(i).toString());


                        // keep only the entries with at least one syllabus binding
                        for(int j=0;j<clerk.glbObj.count_syllabus.size();j++){

                                // Counts are parsed as integers here, unlike the text comparison
                                // in the not-binded filter; each must be a decimal integer for
                                // parseInt. Example: counts ["0","2","5"] keep rows 1 and 2.
                                if(Integer.parseInt(clerk.glbObj.count_syllabus.get(j).toString())>0) {
                                    clerk.glbObj.teacher_nt.add(clerk.glbObj.tteacherid_lst.get(j).toString());
                                    clerk.glbObj.ttimetbl_nt.add(clerk.glbObj.ttimetblid_lst.get(j).toString());
                                    clerk.glbObj.subid_nt.add(clerk.glbObj.tsubid_lst.get(j).toString());
                                    clerk.glbObj.sec_nt.add(clerk.glbObj.sec_lst.get(j).toString());

                                    System.out.println("clerk.glbObj.teacher_nt=====" + clerk.glbObj.teacher_nt);
                                    System.out.println("clerk.glbObj.ttimetbl_nt=====" + clerk.glbObj.ttimetbl_nt);
                                    System.out.println("clerk.glbObj.subid_nt=====" + clerk.glbObj.subid_nt);
                                    System.out.println("clerk.glbObj.sec_nt=====" + clerk.glbObj.sec_nt);


                            }

                        }
                        // Replaces this institution's lists with only its bound rows.
                        clerk.glbObj.teacherid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                        clerk.glbObj.ttimetblid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                        clerk.glbObj.subid1_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                        clerk.glbObj.sec_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                        clerk.glbObj.teacherid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.teacher_nt);
                        clerk.glbObj.ttimetblid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.ttimetbl_nt);
                        clerk.glbObj.subid1_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.subid_nt);
                        clerk.glbObj.sec_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.sec_nt);

                        // Fresh lists keep the next institution's rows out of the lists just
                        // stored in the maps.
                        clerk.glbObj.teacher_nt=new ArrayList<>();
                        clerk.glbObj.ttimetbl_nt=new ArrayList<>();
                        clerk.glbObj.subid_nt=new ArrayList<>();
                        clerk.glbObj.sec_nt=new ArrayList<>();


                        System.out.println("instid+++++++++"+clerk.glbObj.instid_lst.get(i).toString()+"clerk.glbObj.teacherid_map--++++"+clerk.glbObj.teacherid_map);
                    }

                }


                // Started after all institutions are filtered; it reads feature "syl_bind".
                new AsyncReportteacher_name().execute();

            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown on the UI thread while the lookups run.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Attendance taken report: same three lookups as AsyncAttendanceNotTaken, without the debug
     * dumps, and a filter that keeps periods with a positive count.
     */
    class AsyncAttendanceTaken extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            ////////////////////////////////code for time table


            try {
                // The filter in onPostExecute reads the timetable maps, including stime_map and
                // etime_map, after this and the two attendance lookups.
                clerk.get_teacherid_subid_ttimetblid_ttimetbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 unreachable, 2 no data, other nonzero a database problem; 0 continues.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            ///////////////////attendance


            try {
                // Fetched before the counts; a nonzero code here skips the count lookup.
                clerk.get_atttype();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Per-period counts, read per institution from ttimetbl_count_map.
                clerk.get_count_tattendstattbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before filtering.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Six accumulators, covering start and end times as well as teacher, timetable id,
                // subject and section.
                clerk.glbObj.teacher_nt.clear();
                clerk.glbObj.ttimetbl_nt.clear();
                clerk.glbObj.subid_nt.clear();
                clerk.glbObj.stime_nt.clear();
                clerk.glbObj.etime_nt.clear();
                clerk.glbObj.sec_nt.clear();


                for(int i=0;i<clerk.glbObj.instid_lst.size();i++) {

                        // Institutions missing from the count map are skipped and keep their full
                        // lists.
                        if(clerk.glbObj.ttimetbl_count_map.get(clerk.glbObj.instid_lst.get(i))!=null) {


                            // The counts list and the six lists below must be parallel and the
                            // same length, or get(j) runs past the end of a shorter list.
                            clerk.glbObj.ttimetbl_count = clerk.glbObj.ttimetbl_count_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.ttimetbl_count-------------"+clerk.glbObj.ttimetbl_count+"instid=========="+clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.tteacherid_lst=clerk.glbObj.teacherid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.tteacherid_lst------++++++"+clerk.glbObj.tteacherid_lst+"instid-------"+clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.ttimetblid_lst=clerk.glbObj.ttimetblid_map.get(clerk.glbObj.instid_lst.get(i).toString());

                            System.out.println("clerk.glbObj.ttimetblid_lst----"+clerk.glbObj.ttimetblid_lst+"inst........."+clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.tsubid_lst=clerk.glbObj.subid1_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.stime_lst=clerk.glbObj.stime_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.etime_lst=clerk.glbObj.etime_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.sec_lst=clerk.glbObj.sec_map.get(clerk.glbObj.instid_lst.get(i).toString());


                            // keep only the periods with at least one attendance entry
                            for(int j=0;j<clerk.glbObj.ttimetbl_count.size();j++){

                                    // Parsed as an integer and kept when above zero. Example:
                                    // counts ["0","4"] keep only period 1 with its times; each
                                    // count must be a decimal integer string.
                                    if(Integer.parseInt(clerk.glbObj.ttimetbl_count.get(j).toString())>0) {
                                        clerk.glbObj.teacher_nt.add(clerk.glbObj.tteacherid_lst.get(j).toString());
                                        clerk.glbObj.ttimetbl_nt.add(clerk.glbObj.ttimetblid_lst.get(j).toString());
                                        clerk.glbObj.subid_nt.add(clerk.glbObj.tsubid_lst.get(j).toString());
                                        clerk.glbObj.stime_nt.add(clerk.glbObj.stime_lst.get(j).toString());
                                        clerk.glbObj.etime_nt.add(clerk.glbObj.etime_lst.get(j).toString());
                                        clerk.glbObj.sec_nt.add(clerk.glbObj.sec_lst.get(j).toString());

                                        System.out.println("clerk.glbObj.teacher_nt=====" + clerk.glbObj.teacher_nt);
                                        System.out.println("clerk.glbObj.ttimetbl_nt=====" + clerk.glbObj.ttimetbl_nt);
                                        System.out.println("clerk.glbObj.subid_nt=====" + clerk.glbObj.subid_nt);
                                        System.out.println("clerk.glbObj.stime_nt=====" + clerk.glbObj.stime_nt);
                                        System.out.println("clerk.glbObj.etime_nt=====" + clerk.glbObj.etime_nt);
                                        System.out.println("clerk.glbObj.sec_nt=====" + clerk.glbObj.sec_nt);


                                }

                        }
                            // Replaces all six per-institution lists, so every map keeps the same
                            // row order.
                            clerk.glbObj.teacherid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                            clerk.glbObj.ttimetblid_map.remove(clerk.glbObj.instid_lst.get(i).toString());
                            clerk.glbObj.subid1_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.stime_map.remove(clerk.glbObj.instid_lst.get(i).toString());

                            clerk.glbObj.etime_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.sec_map.remove(clerk.glbObj.instid_lst.get(i).toString());


                            clerk.glbObj.teacherid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.teacher_nt);
                            clerk.glbObj.ttimetblid_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.ttimetbl_nt);
                            clerk.glbObj.subid1_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.subid_nt);
                            clerk.glbObj.stime_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.stime_nt);
                            clerk.glbObj.etime_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.etime_nt);
                            clerk.glbObj.sec_map.put(clerk.glbObj.instid_lst.get(i).toString(),clerk.glbObj.sec_nt);

                            // Fresh lists so the next institution's periods are not appended to
                            // the lists now stored in the maps.
                            clerk.glbObj.teacher_nt=new ArrayList<>();
                            clerk.glbObj.ttimetbl_nt=new ArrayList<>();
                            clerk.glbObj.subid_nt=new ArrayList<>();
                            clerk.glbObj.stime_nt=new ArrayList<>();
                            clerk.glbObj.etime_nt=new ArrayList<>();
                            clerk.glbObj.sec_nt=new ArrayList<>();


                            System.out.println("instid+++++++++"+clerk.glbObj.instid_lst.get(i).toString()+"clerk.glbObj.teacherid_map--++++"+clerk.glbObj.teacherid_map);
                        }

                }


                // Runs once after all institutions; it reads feature "attd_taken".
                new AsyncReportteacher_name().execute();


            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown before the background work.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Shared last step for every report except leave: three lookups, then it picks the institution
     * used for sending and opens the screen that clerk.glbObj.feature names.
     */
    class AsyncReportteacher_name extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // The three lookups run in order, and the first nonzero error_code ends the task,
                // so the later lookups are skipped.
                clerk.get_userid_info_from_teacherid_view_today_time_tbl_principal_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 unreachable, 2 no data, other nonzero a database problem; only 0 continues.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Runs only after the first lookup returned 0.
                clerk.get_teacher_info_from_usrid_view_today_time_tbl_principal_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            try {
                // Subject names are looked up only in this task, not in the leave path's
                // Asyncteacher_name.
                clerk.get_subname_from_subid_principal_view_staff_info_2();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server...";

                return "Error";
            }else if(clerk.log.error_code==2){

                // For this lookup, code 2 is reported as no teachers.
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No teachers found in this institution...";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong with the db";

                return "Error";
            }


            // Debug output only.
            System.out.println("this.glbObj.ttimetbl_count====================="+clerk.glbObj.ttimetbl_count);


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before the result is examined.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                // Shows the message left in clerk.log by whichever lookup failed.
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // The reports' warning and thanks notices go to the teachers of the last institute
                // listed (Today_usrid), so that institute is the current one for sending.
                for (Object inst : clerk.glbObj.instid_lst) {
                    // With instid_lst [A,B,C] and teacher_usrid_map entries for A and B only,
                    // instid_reg becomes A, then B, and ends as B. If no institution has an entry,
                    // instid_reg keeps its earlier value.
                    if (clerk.glbObj.teacher_usrid_map.get(inst) != null) {
                        clerk.glbObj.instid_reg = inst.toString();
                    }
                }
                // The feature checks are separate ifs, and the buttons set distinct values, so at
                // most one screen opens. A feature that matches none of them opens nothing,
                // leaving the user on this menu with the dialog closed.
                if(clerk.glbObj.feature.equals("attd_not_taken")){

                    // Set before startActivity because this screen then pauses, and onPause calls
                    // disconnect_connection.
                    clerk.log.dont_disconnect = true;

                    Intent i = new Intent(New_Reports.this, Generate_attendance_status.class);
                    // The report screen becomes the only activity of a fresh task, as on the other
                    // paths.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }

                if(clerk.glbObj.feature.equals("syl_not_bind")){

                    clerk.log.dont_disconnect = true;

                    // Opens the screen for rows whose binding count was "0".
                    Intent i = new Intent(New_Reports.this, Generate_Syllabus_Not_Binded.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }


                if(clerk.glbObj.feature.equals("attd_taken")){

                    clerk.log.dont_disconnect = true;

                    // Opens the screen for periods with a positive attendance count.
                    Intent i = new Intent(New_Reports.this, Generate_Attendance_Taken.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }


                if(clerk.glbObj.feature.equals("syl_bind")){

                    clerk.log.dont_disconnect = true;

                    // Opens the screen for rows with at least one binding.
                    Intent i = new Intent(New_Reports.this, Generate_Syllabus_Binded.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }


                if(clerk.glbObj.feature.equals("exam")){

                    clerk.log.dont_disconnect = true;

                    // Marks overview, reached when btn6 set feature to "exam".
                    Intent i = new Intent(New_Reports.this, Generate_Exam_Marks_Details.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }

                if(clerk.glbObj.feature.equals("exam1")){

                    clerk.log.dont_disconnect = true;

                    // Marks-entered screen, reached when btn7 set feature to "exam1".
                    Intent i = new Intent(New_Reports.this, Generate_Marks_Enetered_Details.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown on the UI thread while the three lookups run.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Exam fetch for the marks overview. Async_Marks_Entered_Details runs the same two lookups in
     * the same order. The messages here have no trailing dots, unlike the other tasks. On success,
     * AsyncReportteacher_name opens Generate_Exam_Marks_Details.
     */
    class Async_Marks_Details extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // Exam details come first; a nonzero code here skips the subject lookup below.
                clerk.get_all_exam_details();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Same code mapping as the other tasks: 101 unreachable, 2 no data, other nonzero a
            // failure.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong";

                return "Error";
            }


            try {
                // Runs only after the exam lookup returned 0.
                clerk.get_joined_subjects_from_tteacherdcstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before the result is examined.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // AsyncReportteacher_name reads feature "exam", set by btn6, to choose the
                // overview screen.
                new AsyncReportteacher_name().execute();

            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown before the lookups.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


    /**
     * Same lookups as Async_Marks_Details. Only the feature and exam_status set by the button make
     * the outcome differ; here AsyncReportteacher_name opens Generate_Marks_Enetered_Details.
     */
    class Async_Marks_Entered_Details extends AsyncTask<String, String, String> {
        /**
         * Owned by this task instance and shown only while it runs.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                // Same first lookup as the overview; a nonzero code skips the second.
                clerk.get_all_exam_details();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 101 unreachable, 2 no data, other nonzero a failure; only 0 continues.
            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong";

                return "Error";
            }


            try {
                // Runs only after the exam lookup returned 0.
                clerk.get_joined_subjects_from_tteacherdcstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(clerk.log.error_code==101){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable To Reach Server";

                return "Error";
            }else if(clerk.log.error_code==2){

                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Data Found";


                return "Error";
            }else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Something wrong";

                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null)
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            // Cleared before the result is examined.
            clerk.log.async_on=false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Reports.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // AsyncReportteacher_name reads feature "exam1", set by btn7, to choose the
                // marks-entered screen.
                new AsyncReportteacher_name().execute();

            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown on the UI thread before the lookups.
            progressDialog = ProgressDialog.show(New_Reports.this, "ProgressDialog", "loading.. ");
        }
    }


}
