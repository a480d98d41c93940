/*
 * Lets the clerk choose who receives a notification: one section, reached by picking a batch, then
 * a class in it, then a section of that class, or every student of the institution through a
 * checkbox. Each spinner choice in onItemSelected writes ids into the shared clerk.glbObj state
 * and starts a background task that fetches the next list and refills the next spinner, so the
 * order batch, class, section is required. Either button writes the target fields and hands over
 * to the app or SMS sending screen chosen by glbObj.feature. Failures from clerk calls are read
 * from clerk.log.error_code and reported through clerk.error.handleError once a task ends.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Notification_to_AllStud extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Items of the class spinner. After loading, index 0 is the "-select-" placeholder, so item i
     * maps to index i-1 of the class lists in glbObj.
     */
    List<String> ls = new ArrayList<String>();
    /**
     * Items of the section spinner, with the same placeholder offset of one.
     */
    List<String> ls1 = new ArrayList<String>();
    List<String> ls2 = new ArrayList<String>();
    /**
     * Items of the batch spinner. onCreate adds the placeholder and AsyncTaskLoadBatches appends
     * the batch names after it.
     */
    List<String> ls3 = new ArrayList<String>();
    Button btn,btn1;
    /**
     * Shared session object, taken from Login when the class loads; onCreate reads Login.clerk
     * again before using it.
     */
    public static BelneDex clerk = Login.clerk;
    ArrayAdapter adapter,adapter1,adapter2,adapter3;
    Spinner sp,sp1,sp2,sp3;
    TextView txt,txt1,txt2;
    CheckBox all_inst_stud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Without a session object the process is restarted through SplashScreen. restart1 ends in
        // System.exit, so the lines after it do not run in that case.
        clerk = Login.clerk;
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        // Cleared on entry; every path that leaves for another screen sets it back to true before
        // starting that screen.
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_to__all_stud);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The placeholder goes first, so batch item p maps to noti_batchid_lst index p-1.
        ls3.add("-select-");
        sp = (Spinner)findViewById(R.id.spin_cls1);
        sp1 = (Spinner)findViewById(R.id.spin_sec1);
        sp3 = (Spinner) findViewById(R.id.spin_batch);
        btn=(Button)findViewById(R.id.set_noti);
        btn1=(Button)findViewById(R.id.set_all_noti);
        txt=(TextView)findViewById(R.id.lable1);
        txt1=(TextView)findViewById(R.id.lable1);
        txt2=(TextView)findViewById(R.id.lable1);
        // Send-to-all stays off until the institution checkbox is ticked.
        btn1.setEnabled(false);
        txt.setText(clerk.glbObj.noti_type);
        all_inst_stud = (CheckBox)findViewById(R.id.to_allinst);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        sp.setOnItemSelectedListener(this);
        // Every spinner reports to this activity's onItemSelected, which tells them apart by view
        // id.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp3.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new class puts the section back to its placeholder, which clears SecIds_cur.
                if (clerk.glbObj.SecIds_cur.isEmpty()) {
                    Toast.makeText(Notification_to_AllStud.this, "Please Select The Class And Section", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds the receiver label as section-class-exam. For example, select_sec "S",
                // select_cls "C" and select_exam "E" give "S-C-E". The section and class parts are
                // the displayed spinner text, so they include the bracketed part.
                clerk.glbObj.to_astud = clerk.glbObj.select_sec+"-"+clerk.glbObj.select_cls+"-"+clerk.glbObj.select_exam;
                // Only "app" and "sms" lead anywhere; any other feature value leaves the user on
                // this screen. dont_disconnect is set just before leaving, ahead of the onPause
                // that calls disconnect_connection.
                if(clerk.glbObj.feature.equals("app")) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Notification_to_AllStud.this, Send_Notification.class);
                    // NEW_TASK with CLEAR_TASK drops this activity from the back stack, so Back on
                    // the sender does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else if(clerk.glbObj.feature.equals("sms"))
                {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Notification_to_AllStud.this, New_Notification_SMS.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the whole institution with ntouid, classid and noti_ctype of "-1" and
                // SecIds_cur "-". stud_stat "1" is the same value that a class choice sets.
                clerk.glbObj.notification_to = "allinststud";
                clerk.glbObj.ntouid = "-1";
                clerk.glbObj.classid = "-1";
                System.out.println("clerk.glbObj.classid------"+clerk.glbObj.classid);
                clerk.glbObj.SecIds_cur = "-";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "1";
                // Ticking the box resets the spinners but not select_sec, select_cls or
                // select_exam, so this label uses whatever values were stored last.
                clerk.glbObj.to_astud = clerk.glbObj.select_sec+"-"+clerk.glbObj.select_cls+"-"+clerk.glbObj.select_exam;
                if(clerk.glbObj.feature.equals("app")) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Notification_to_AllStud.this, Send_Notification.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else if(clerk.glbObj.feature.equals("sms"))
                {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Notification_to_AllStud.this, New_Notification_SMS.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
        all_inst_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_inst_stud.isChecked()) {
                    // Resetting to position 0 selects "-select-", for which onItemSelected loads
                    // nothing; the send-to-all button sets its own ids.
                    sp.setSelection(0);
                    sp1.setSelection(0);
                    sp.setEnabled(false);
                    sp1.setEnabled(false);
                    btn.setEnabled(false);
                    btn1.setEnabled(true);
                }
                else if(!all_inst_stud.isChecked()){
                    // Unchecking restores the per-class target and its button and clears class and
                    // section ids. A class and section must be picked again before they are set.
                    clerk.glbObj.notification_to = "allstudent";
                    clerk.glbObj.ntouid = "-1";
                    clerk.glbObj.classid = "";
                    clerk.glbObj.SecIds_cur = "";
                    sp.setEnabled(true);
                    sp1.setEnabled(true);
                    btn.setEnabled(true);
                    btn1.setEnabled(false);
                }
            }
        });
        clerk.log.async_on = true;
        new AsyncTaskLoadBatches().execute();

    }

    /**
     * Schedules SplashScreen through AlarmManager to open mDelay milliseconds from now on the wall
     * clock, then ends the process with status 2, so nothing after a call to it runs. With mDelay
     * 0, as onCreate passes, the alarm is due at once.
     */
    public void restart1(int mDelay){
        // clerk may be missing here, which is why the app is being restarted
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity,  0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    /**
     * Goes to Notification_Welcome in a fresh task instead of calling super, so Back never simply
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent i=new Intent(this,Notification_Welcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // All three spinners share this listener, and the parent's view id picks the branch. Each
        // reload resets a spinner to position 0, which also lands here with the placeholder.
        int idsp = ((Spinner)parent).getId();

        if(idsp == sp3.getId())
        {
            // The placeholder clears the batch choice and stops without reloading classes.
            if(sp3.getSelectedItem().toString().equals("-select-")){
                clerk.glbObj.selected_batchid="";
                return;
            }
            else {
                int batchidpos = sp3.getSelectedItemPosition();
                // If the position is 0 or invalid, the user is asked for a batch and the id list
                // is not read.
                if(batchidpos == 0 || batchidpos == AdapterView.INVALID_POSITION){
                    Toast.makeText(this, "Please Select The Batch", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    // For example, the third item (position 2) takes noti_batchid_lst index 1.
                    // This relies on that list being in the same order as noti_btc_year_lst, which
                    // built ls3. The class list is then reloaded.
                    clerk.glbObj.selected_batchid = clerk.glbObj.noti_batchid_lst.get(batchidpos - 1).toString();
                    System.out.println("clerk.glbObj.selected_batchid-----____++++" + clerk.glbObj.selected_batchid);
                    clerk.log.async_on = true;
                    new AsyncTaskLDoneClass().execute();
                }
            }
        }
        else if (idsp == sp.getId()) {


            // The placeholder returns without clearing the earlier class ids, so glbObj keeps the
            // last class until another one is chosen.
            if (sp.getSelectedItem().toString().equals("-select-")) {
                return;
            } else {
                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                int i = sp.getSelectedItemPosition();
                // Position i reads index i-1 of batch_id_lst, classid_lst and ctype_lst, so these
                // must be in the same order as class_names_list, which built the items.
                clerk.glbObj.batch_id = clerk.glbObj.batch_id_lst.get(i - 1).toString();

                clerk.glbObj.classid = clerk.glbObj.classid_lst.get(i - 1).toString();
                System.out.println("clerk.glbObj.ctype_lst-------"+clerk.glbObj.ctype_lst);
                clerk.glbObj.class_type_cur = clerk.glbObj.ctype_lst.get(i - 1).toString();
                System.out.println("clerk.glbObj.class_type_cur------"+clerk.glbObj.class_type_cur);
                // Copies the batch and class type into the noti_ fields. stud_stat "1" is also
                // what send-to-all sets.
                clerk.glbObj.noti_batch_id = clerk.glbObj.batch_id;
                clerk.glbObj.noti_ctype = clerk.glbObj.class_type_cur;
                System.out.println("clerk.glbObj.noti_ctype-------"+clerk.glbObj.noti_ctype);
                clerk.glbObj.stud_stat = "1";
                clerk.log.async_on = true;
                // Loading the sections resets sp1 to its placeholder, which empties SecIds_cur.
                new AsyncTaskLDoneSection().execute();
            }

        } else if (idsp == sp1.getId()) {


            // An empty SecIds_cur makes the per-class send button stop with a toast.
            if (sp1.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.SecIds_cur = "";
                return;
            } else {

                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
                int i= sp1.getSelectedItemPosition();
                // Takes the id at i-1 of sec_id_lst, the same list the section items were built
                // from.
                clerk.glbObj.SecIds_cur = clerk.glbObj.sec_id_lst.get(i-1).toString();
                clerk.log.async_on = true;
            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Fetches the institution's batches through two passes of get_all_batches_for_the_institution
     * and appends their names to the batch spinner. onPreExecute shows a progress dialog, and
     * onPostExecute dismisses it on both outcomes.
     */
    class AsyncTaskLoadBatches extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {
            // set priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in async-------");
            // The first pass runs with ids_only true and the second with false. An error return
            // from the first pass leaves ids_only true in glbObj.
            clerk.glbObj.ids_only = true;
            try {
                clerk.get_all_batches_for_the_institution();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            // error_code 2 means no batches and gets its own message; any other non-zero code gets
            // the generic one. An IOException is only printed, so the result rests on error_code
            // alone.
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No Batches Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Something went wrong";
                return "Error";
            }
            System.out.println("batchids notiifcation=======+"+clerk.glbObj.batchid_batchname);
            clerk.glbObj.ids_only = false;
            try {
                clerk.get_all_batches_for_the_institution();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No Batches Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Something went wrong";
                return "Error";
            }
            System.out.println("Notification batchid list====" + clerk.glbObj.noti_batchid_lst);
            System.out.println("Notification batch list====" + clerk.glbObj.noti_btc_year_lst);
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            // async_on is cleared on both outcomes, pairing with the true value set before
            // execute.
            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Notification_to_AllStud.this);
            } else if (s.equalsIgnoreCase("Success")) {
                // ls3 is appended to, not cleared, because its placeholder comes from onCreate;
                // this relies on the task running once per activity. The loop counts
                // noti_batchid_lst but reads noti_btc_year_lst, so both lists need the same
                // length.
                for (int i = 0; i < clerk.glbObj.noti_batchid_lst.size(); i++) {
                    ls3.add(clerk.glbObj.noti_btc_year_lst.get(i).toString());
                }
                // Position 0 is the placeholder, and selecting it only clears selected_batchid.
                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Notification_to_AllStud.this, "ProgressDialog", "loading.. ");
        }
    }
    class AsyncTaskExam extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {
            // set priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                clerk.get_all_subid_tteacherdcstbl();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            try {
                clerk.get_all_examnames_texamtbl();
                System.out.println("map=============="+clerk.glbObj.subid_map);
            }
            catch (IOException e){
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No Compelete Exams Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            clerk.log.async_on = false;
            if(s.equalsIgnoreCase("Error")){
                clerk.error.handleError(Notification_to_AllStud.this);
            }
            else if(s.equalsIgnoreCase("Success")){
                ls2.clear();
                ls2.add("-select-");
                if(!clerk.glbObj.examname_lst.isEmpty()){
                    int n = clerk.glbObj.examname_lst.size();
                }
                for(int i =0;i<clerk.glbObj.examname_lst.size();i++){
                    ls2.add(clerk.glbObj.examname_lst.get(i).toString());
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_to_AllStud.this, "ProgressDialog","loading.. ");
        }
    }
    /**
     * Loads the classes for the chosen batch through three clerk calls in sequence, checking
     * error_code after each one, then rebuilds the class spinner.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {
            // set priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in class async---------");
            try {
                clerk.get_classids_from_instid_opt();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            // 101 reports an unreachable server and 2 means no classes. The two later calls have
            // no case for 2, so a 2 there falls to the generic text, "something went wrong
            // error_code2".
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            try {
                clerk.get_classids_from_instid();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            try {
                clerk.get_classname_from_classid_studereg();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            clerk.log.async_on = false;
            if(s.equalsIgnoreCase("Error")){
                clerk.error.handleError(Notification_to_AllStud.this);
            }
            else if(s.equalsIgnoreCase("Success")){
                // The list is rebuilt from scratch, placeholder first. Each item is the class name
                // with its batch name in brackets at the same index, so class "C" in batch "B"
                // shows as "C(B)".
                ls.clear();
                ls.add("-select-");

                for(int i=0;i<clerk.glbObj.class_names_list.size();i++) {
                    System.out.println("clerk.glbObj.class_names_list--------"+clerk.glbObj.class_names_list);
                    System.out.println("clerk.glbObj.noti_btc_year_lst--------"+clerk.glbObj.batch_name_lst);
                    ls.add(clerk.glbObj.class_names_list.get(i).toString() +
                            "("+clerk.glbObj.batch_name_lst.get(i).toString()+")");
                }
                // Selecting the placeholder leaves sp1 holding the previous section list until a
                // class is chosen.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();

            }
        }
        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_to_AllStud.this, "ProgressDialog","loading.. ");
        }
    }

    /**
     * Loads the chosen class's sections in two passes, first with ids_only true and then with
     * false, and rebuilds the section spinner.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {
            // set priority.

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            clerk.glbObj.ids_only = true;
            try {
                clerk.select_secdesc_tclasectbl_ids();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            // Each pass maps 101, 2 and any other non-zero code to its own message. A failing
            // first pass leaves ids_only true.
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            clerk.glbObj.ids_only = false;
            try {
                clerk.select_secdesc_tclasectbl();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg =  "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            clerk.log.async_on = false;
            if(s.equalsIgnoreCase("Error")){
                clerk.error.handleError(Notification_to_AllStud.this);
            }
            else if(s.equalsIgnoreCase("Success")){
                // Each item shows the section id with the sec_desc_batch_lst entry at the same
                // index in brackets. onItemSelected reads sec_id_lst at position minus one, so
                // this order decides which id is chosen.
                ls1.clear();
                ls1.add("-select-");
                for(int i =0;i<clerk.glbObj.sec_id_lst.size();i++){
                    ls1.add(clerk.glbObj.sec_id_lst.get(i).toString()+"("+
                            clerk.glbObj.sec_desc_batch_lst.get(i).toString()+")");
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }
        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_to_AllStud.this, "ProgressDialog","loading.. ");
        }
    }

    /**
     * Every pause calls disconnect_connection on the shared log before super. The paths that
     * navigate away set dont_disconnect to true first.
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
