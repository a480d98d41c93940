/*
 * Lets a clerk pick a class, a section and a completed exam from three linked spinners, then opens
 * a notification sender for that section. Opening the screen loads the class list in the
 * background. Choosing a class loads its sections, and choosing a section loads subject ids and
 * exam names. Each load is an AsyncTask that writes into clerk.glbObj and reports failure through
 * clerk.log error_code, toastBox and toastMsg. Every spinner list keeps a "-select-" placeholder
 * at index 0, so a chosen position p maps to entry p-1 of the matching id list.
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

public class New_Completed_Exams extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Set from Login.clerk when the class loads; onCreate reads Login.clerk again so a newer login
     * object replaces it.
     */
    public static BelneDex clerk = Login.clerk;

    /**
     * Backing lists for the class, section and exam spinners. The adapters built in onCreate wrap
     * these same list objects, so edits show once notifyDataSetChanged is called.
     */
    List<String> ls = new ArrayList<String>();
    List<String> ls1 = new ArrayList<String>();
    List<String> ls2 = new ArrayList<String>();
    Spinner sp;
    Spinner sp1;
    Spinner sp2;
    TextView txt;
    TextView txt1;
    TextView txt2;
    CheckBox all_inst_stud;
    ArrayAdapter adapter;
    ArrayAdapter adapter1;
    ArrayAdapter adapter2;
    Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If either login object is missing, restart1(0) schedules the splash screen and ends the
        // process, so the setup below never runs without a clerk.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }

        // Cleared on entry; each way out of this screen sets it back to true just before starting
        // the next activity.
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__completed__exams);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });



        // Placeholder at index 0 of the class list; the class task appends names after it, and
        // onItemSelected subtracts one from positions to skip it.
        ls.add("-select-");
        sp = (Spinner)findViewById(R.id.spin_cls1);
        sp1 = (Spinner)findViewById(R.id.spin_sec1);
        sp2 = (Spinner)findViewById(R.id.exam_name);
        btn = (Button)findViewById(R.id.set_noti);

        // txt, txt1 and txt2 are all bound to the same R.id.lable1 view, and only txt is written
        // below.
        txt = (TextView)findViewById(R.id.lable1);
        txt1 = (TextView)findViewById(R.id.lable1);
        txt2 = (TextView)findViewById(R.id.lable1);

        // For these notification kinds the exam spinner is disabled, so only class and section can
        // be chosen; its list is still filled when a section is picked.
        if (clerk.glbObj.Intent_feature.equals("noti") || clerk.glbObj.Intent_feature.equals("attend_noti")
                || clerk.glbObj.Intent_feature.equals("fees_pending") ||
                clerk.glbObj.Intent_feature.equals("fees_paid") || clerk.glbObj.Intent_feature.equals("salary_noti") ){

            sp2.setEnabled(false);
        }

            txt.setText(clerk.glbObj.noti_type);

        // The activity handles selections for all three spinners, and onItemSelected tells them
        // apart by view id.
        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new class puts the section back to its placeholder, which clears SecIds_cur, so
                // a section must be chosen again before sending.
                if (clerk.glbObj.SecIds_cur.isEmpty()) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Select The Class And Section";
                    clerk.error.handleError(New_Completed_Exams.this);
                    return;
                }
                // Built as section, dash, class; for example section "A" in class "5" gives "A-5".
                clerk.glbObj.to_astud = clerk.glbObj.select_sec + "-" + clerk.glbObj.select_cls;

                // Routes by channel: "app" opens Send_Notification and "sms" opens
                // New_Notification_SMS. Any other feature value leaves the user on this screen
                // with no message.
                if (clerk.glbObj.feature.equals("app")) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(New_Completed_Exams.this, Send_Notification.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (clerk.glbObj.feature.equals("sms")) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(New_Completed_Exams.this, New_Notification_SMS.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        // Stays true until the task's onPostExecute clears it.
        clerk.log.async_on = true;
        // Classes load once per screen creation; sections and exams load only after the user picks
        // from the spinners.
        new New_Completed_Exams.AsyncTaskLDoneClass().execute();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String cls_selected;
        String sec_selected;
        String exam_selected;

        int childid = ((Spinner) parent).getId();
        if (childid == sp.getId()) {
            cls_selected = sp.getSelectedItem().toString();
            // Choosing the placeholder clears ClassIds_cur, but select_cls and classid keep their
            // earlier values.
            if (cls_selected.equals("-select-")) {
                clerk.glbObj.ClassIds_cur = "";
            } else {
                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                position = sp.getSelectedItemPosition();
                // Shifted by one for the placeholder: with ls = [-select-, 5, 6], picking "6" at
                // position 2 reads ClassIds.get(1). This works because ls is filled from classname
                // in ClassIds order.
                clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(position - 1).toString();
                clerk.glbObj.classid = clerk.glbObj.ClassIds_cur;
                // Each new class starts a section fetch, whose result rebuilds the section
                // spinner.
                new New_Completed_Exams.AsyncTaskLDoneSection().execute();
            }
        }
        else if (childid == sp1.getId()) {
            sec_selected = sp1.getSelectedItem().toString();
            if (sec_selected.equals("-select-")) {
                clerk.glbObj.SecIds_cur = "";
            } else {
                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();

                position = sp1.getSelectedItemPosition();
                // The section spinner lists the SecIds values themselves, so select_sec and
                // SecIds_cur end up as the same string.
                clerk.glbObj.SecIds_cur = clerk.glbObj.SecIds.get(position-1).toString();
                // Every section choice fetches the subject ids and exam names again for the exam
                // spinner.
                new New_Completed_Exams.AsyncTaskExam().execute();
            }
        }
        else if (childid == sp2.getId()) {
            exam_selected = sp2.getSelectedItem().toString();
            if (exam_selected.equals("-select-")) {
                // The placeholder clears examname_cur but leaves select_exam as it was.
                clerk.glbObj.examname_cur = "";
            }
            else {
                clerk.glbObj.select_exam = sp2.getSelectedItem().toString();
                position = sp2.getSelectedItemPosition();
                // Same one-off shift as above: exam spinner position i+1 holds examname_lst entry
                // i.
                clerk.glbObj.examname_cur = clerk.glbObj.examname_lst.get(position-1).toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Schedules SplashScreen to start i milliseconds from now through AlarmManager, then ends the
     * process with System.exit(2), so the next start builds the login state afresh. With i = 0 the
     * alarm is due at once, and FLAG_ACTIVITY_CLEAR_TASK drops the old back stack.
     */
    public void restart1(int i) {
        // clerk may be missing when the app is being restarted
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + i, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by this screen's own navigation.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches subject ids, then exam names; the second request runs only if the first leaves
     * error_code at 0, and on success the exam spinner is rebuilt.
     */
    class AsyncTaskExam extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // slightly above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // IOExceptions are only printed; success or failure is judged afterwards from
            // error_code alone.
            try {
                clerk.get_all_subid_tteacherdcstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 means the server could not be reached and 2 means no rows came back. Any
            // other nonzero code gets a generic text with the number. The text waits in toastMsg
            // until onPostExecute calls handleError.
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0){
                //send toast message through toastBox variable and msg in toastMsg
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }

            try {
                clerk.get_all_examnames_texamtbl();
                System.out.println("map=============="+clerk.glbObj.subid_map);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No Compelete Exams Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0){
                //send toast message through toastBox variable and msg in toastMsg
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "something went wrong error_code"+clerk.log.error_code;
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
            // onPostExecute runs on the UI thread, so the dialog, lists and adapter are updated
            // here rather than in doInBackground.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Completed_Exams.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                // Rebuilt from scratch with the placeholder first, so examname_lst index i sits at
                // spinner position i+1.
                ls2.clear();
                ls2.add("-select-");
                String exname;
                if (!clerk.glbObj.examname_lst.isEmpty()) {
                    int k = clerk.glbObj.examname_lst.size();
                }
                for (int i=0;i<clerk.glbObj.examname_lst.size();i++){
                    exname = clerk.glbObj.examname_lst.get(i).toString();
                    ls2.add(exname);
                }
                // Going back to the placeholder fires onItemSelected when the selection changes,
                // which clears examname_cur, so an exam from an earlier section does not stay
                // chosen.
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Completed_Exams.this,"ProgressDialog", "loading.. ");

        }
    }

    /**
     * Loads the clerk's class ids, then their names; on success it appends the names after the
     * placeholder in ls.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String>{

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0){
                //send toast message through toastBox variable and msg in toastMsg
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }

            try {
                clerk.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This check has no case for code 2, so a failed name lookup gets the generic message.
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code != 0){
                //send toast message through toastBox variable and msg in toastMsg
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "something went wrong error_code"+clerk.log.error_code;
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
                clerk.error.handleError(New_Completed_Exams.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                String clsname;
                // The loop runs to ClassIds.size() but reads classname, so classname needs at
                // least as many entries. ls is not cleared first; it holds only the placeholder
                // because this task runs once, right after onCreate added it.
                for (int i=0;i<clerk.glbObj.ClassIds.size();i++){
                    clsname = clerk.glbObj.classname.get(i).toString();
                    ls.add(clsname);
                }
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Completed_Exams.this,"ProgressDialog", "loading.. ");

        }
    }

    /**
     * Loads the sections of clerk.glbObj.classid, which onItemSelected sets just before starting
     * this task.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.select_secids_for_classid_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0){
                //send toast message through toastBox variable and msg in toastMsg
                clerk.log.toastBox=true;
                clerk.log.toastMsg= "something went wrong error_code"+clerk.log.error_code;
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
                clerk.error.handleError(New_Completed_Exams.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                String secname;
                // Cleared each time because a section fetch runs for every class choice.
                ls1.clear();
                ls1.add("-select-");
                for (int i=0;i<clerk.glbObj.SecIds.size();i++){
                    secname = clerk.glbObj.SecIds.get(i).toString();
                    ls1.add(secname);
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Completed_Exams.this,"ProgressDialog", "loading.. ");

        }
    }

    @Override
    public void onBackPressed() {
        // Back opens New_Notification_Types in a fresh task instead of finishing, so the earlier
        // back stack is dropped.
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(New_Completed_Exams.this, New_Notification_Types.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
