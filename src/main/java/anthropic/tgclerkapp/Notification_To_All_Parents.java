/*
 * Lets a clerk choose who receives a notification: parents of one batch, class and section picked
 * through three chained spinners, or every parent in the institution through a checkbox. The
 * choices are written into shared fields of clerk.glbObj rather than put in the Intent, and the
 * next screen, for app or SMS delivery, is opened afterwards. Loading runs as a cascade: onCreate
 * starts the batch fetch, a batch choice fetches classes, and a class choice fetches sections.
 * Each task refills one spinner list behind its "-select-" placeholder. Spinner position p maps to
 * index p-1 of the matching glbObj list, so those lists must stay in the same order as the labels
 * shown.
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

public class Notification_To_All_Parents extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static and initialised once from Login.clerk when the class loads, so onCreate reads
     * Login.clerk again to pick up the current session.
     */
    public static BelneDex clerk = Login.clerk;
    Button btn;
    Button btn1;
    CheckBox all_inst_stud;

    /**
     * ls, ls1 and ls2 back the class, section and batch spinners. Once filled, each holds
     * "-select-" at position 0 ahead of the fetched labels.
     */
    List<String> ls = new ArrayList<String>();
    List<String> ls1 = new ArrayList<String>();
    List<String> ls2 = new ArrayList<String>();
    ArrayAdapter adapter;
    ArrayAdapter adapter1;
    ArrayAdapter adapter2;

    Spinner sp;
    Spinner sp1;
    Spinner sp2;
    TextView txt;
    TextView txt1;
    TextView txt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clerk=Login.clerk;
        // Both session holders must be set. Otherwise restart1 ends the process, so the lines
        // below never run with a null clerk.
        if(clerk==null || SplashScreen.clerk==null){
            restart1(0);
        }
        // dont_disconnect goes back to false here and is set to true before every navigation away
        // from this screen.
        clerk.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification__to__all__parents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The batch placeholder is added before the adapter is built, so position 0 of sp2 is
        // "-select-" from the start and fetched batches are appended after it.
        ls2.add("-select-");

        sp = (Spinner) findViewById(R.id.spin_cls1);
        sp1 = (Spinner) findViewById(R.id.spin_sec1);
        sp2 = (Spinner) findViewById(R.id.spin_batch);

        btn = (Button) findViewById(R.id.set_noti);
        btn1 = (Button) findViewById(R.id.set_all_noti);
        txt = (TextView) findViewById(R.id.lable1);
        txt1 = (TextView) findViewById(R.id.lable1);
        txt2 = (TextView) findViewById(R.id.lable1);
        // Sending to the whole institution stays off until the checkbox is ticked.
        btn1.setEnabled(false);
        txt.setText(clerk.glbObj.noti_type);
        all_inst_stud = (CheckBox) findViewById(R.id.to_allinst1);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)

                        .setAction("Action", null).show();
            }
        });



        // The activity is the single listener for all three spinners, and onItemSelected tells
        // them apart by view id.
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
                // A new class puts the section back to its placeholder, which clears SecIds_cur.
                if (clerk.glbObj.SecIds_cur.isEmpty()) {
                    Toast.makeText(Notification_To_All_Parents.this, "Please Select The Class And Section", Toast.LENGTH_SHORT).show();
                    return;
                }
                // to_astud joins the stored labels as section, dash, class. For example, section
                // label "S" and class label "C(B)" give "S-C(B)".
                clerk.glbObj.to_astud = clerk.glbObj.select_sec + "-" + clerk.glbObj.select_cls;
                // The feature value picks the delivery screen: "app" opens Send_Notification and
                // "sms" opens New_Notification_SMS. Any other value leaves the user on this
                // screen.
                if(clerk.glbObj.feature.equals("app")) {
                    clerk.log.dont_disconnect=true;
                    Intent in = new Intent(Notification_To_All_Parents.this, Send_Notification.class);
                    // NEW_TASK together with CLEAR_TASK starts the target on a fresh task,
                    // removing this activity from the back stack.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }
                else if(clerk.glbObj.feature.equals("sms")){
                    clerk.log.dont_disconnect=true;
                    Intent in = new Intent(Notification_To_All_Parents.this, New_Notification_SMS.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }
            }
        });

        all_inst_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking resets class and section to their placeholders, locks both spinners and
                // swaps the enabled button, so only btn1 can send.
                if(all_inst_stud.isChecked()) {
                    // If this actually changes the selection, onItemSelected sees "-select-" and
                    // clears classid, and likewise SecIds_cur for sp1.
                    sp.setSelection(0);
                    sp1.setSelection(0);
                    sp.setEnabled(false);
                    sp1.setEnabled(false);
                    btn.setEnabled(false);
                    btn1.setEnabled(true);
                }
                else if(!all_inst_stud.isChecked()) {
                    // Unchecking resets the targeting globals to the all-parent defaults and puts
                    // the buttons back. The spinners must be re-selected before a class or section
                    // is stored again.
                    clerk.glbObj.notification_to="allparent";
                    clerk.glbObj.ntouid="-1";
                    clerk.glbObj.classid = "";
                    clerk.glbObj.SecIds_cur = "";
                    sp.setEnabled(true);
                    sp1.setEnabled(true);
                    btn.setEnabled(true);
                    btn1.setEnabled(false);
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All-institution target: classid, ntouid and noti_ctype get the sentinel "-1" and
                // SecIds_cur gets "-", so no class or section id from earlier spinner choices is
                // kept.
                clerk.glbObj.notification_to="allinstparent";
                clerk.glbObj.ntouid="-1";
                clerk.glbObj.classid = "-1";
                System.out.println("clerk.glbObj.classid------"+ clerk.glbObj.classid);
                clerk.glbObj.SecIds_cur = "-";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "1";
                // Here to_astud has three parts, section, class and exam, taken from whatever
                // select_sec, select_cls and select_exam still hold.
                clerk.glbObj.to_astud = clerk.glbObj.select_sec + "-" + clerk.glbObj.select_cls+"-"+clerk.glbObj.select_exam;
                if(clerk.glbObj.feature.equals("app")) {
                    clerk.log.dont_disconnect=true;
                    Intent in = new Intent(Notification_To_All_Parents.this, Send_Notification.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }
                else if(clerk.glbObj.feature.equals("sms")){
                    clerk.log.dont_disconnect=true;
                    Intent in = new Intent(Notification_To_All_Parents.this, New_Notification_SMS.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                }
            }
        });
        clerk.log.async_on=true;
        new AsyncTaskLoadBatches().execute();

    }
    /**
     * Schedules SplashScreen through an AlarmManager PendingIntent at the current time plus mills,
     * then exits the process. onCreate passes 0, so the alarm is due at once.
     */
    public void restart1(int mills)
    {
        // clerk may be null on this path, so the flag is set only when a session exists.
        if (clerk != null) {
            clerk.log.dont_disconnect=true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mills, mPendingIntent);
        // Kill the process; the alarm relaunches the app from the splash screen
        System.exit(2);
    }
    /**
     * Back opens Notification_Welcome on a cleared task instead of finishing into whatever lies
     * beneath.
     */
    @Override
    public void onBackPressed() {
         clerk.log.dont_disconnect=true;
         Intent mStartActivity = new Intent(this, Notification_Welcome.class);
         mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(mStartActivity);
         return;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on which spinner fired. A placeholder choice clears that level's stored id,
        // and any other choice reads ids at position minus one.
        int i = parent.getId();
        if(i==sp2.getId()){
            if(sp2.getSelectedItem().toString().equals("-select-")){
                clerk.glbObj.selected_batchid="";
            }
            else {
                int pos = sp2.getSelectedItemPosition();
                // Rejects position 0 and INVALID_POSITION so the index pos-1 below is never
                // negative.
                if(pos==0 || pos==AdapterView.INVALID_POSITION){
                    Toast.makeText(this,"Please Select The Batch",Toast.LENGTH_SHORT).show();
                }
                else{
                    // Example: the third batch sits at position 3 and reads noti_batchid_lst index
                    // 2.
                    clerk.glbObj.selected_batchid = clerk.glbObj.noti_batchid_lst.get(pos - 1).toString();
                    System.out.println("clerk.glbObj.selected_batchid-----____++++" + clerk.glbObj.selected_batchid);
                    clerk.log.async_on=true;
                    // Each real batch choice reloads the class list, and that task's onPostExecute
                    // puts sp back on its placeholder.
                    new AsyncTaskLDoneClass().execute();
                }

            }
        }
        else if(i==sp.getId()) {
            if(sp.getSelectedItem().toString().equals("-select-")){
                clerk.glbObj.classid="";
            } else {
                // The class label includes its batch in parentheses and is kept as select_cls for
                // to_astud.
                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                int pos = sp.getSelectedItemPosition();
                // Example: the class at position 2 reads index 1 of batch_id_lst, classid_lst and
                // ctype_lst. These lists must match the order of class_names_list, from which the
                // labels were built.
                clerk.glbObj.batch_id = clerk.glbObj.batch_id_lst.get(pos - 1).toString();
                clerk.glbObj.classid = clerk.glbObj.classid_lst.get(pos - 1).toString();
                System.out.println("clerk.glbObj.ctype_lst-------"+clerk.glbObj.ctype_lst);
                clerk.glbObj.class_type_cur = clerk.glbObj.ctype_lst.get(pos - 1).toString();
                System.out.println("clerk.glbObj.class_type_cur------"+  clerk.glbObj.class_type_cur);
                // The batch id and class type are also copied into noti_batch_id and noti_ctype,
                // so both sets of fields hold the same values.
                clerk.glbObj.noti_batch_id = clerk.glbObj.batch_id;
                clerk.glbObj.noti_ctype = clerk.glbObj.class_type_cur;
                System.out.println("clerk.glbObj.noti_ctype-------"+ clerk.glbObj.noti_ctype);
                clerk.glbObj.stud_stat = "1";
                clerk.log.async_on=true;
                // A real class choice starts the section fetch, and its result resets sp1 to the
                // placeholder.
                new AsyncTaskLDoneSection().execute();
            }
        }
        else if(i==sp1.getId()) {
            if(sp1.getSelectedItem().toString().equals("-select-")){
                // Clearing SecIds_cur here is what makes btn refuse to send until a section is
                // chosen again.
                clerk.glbObj.SecIds_cur = "";

            }
            else
            {
                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
                int pos = sp1.getSelectedItemPosition();
                // The section id comes from sec_id_lst at pos-1, while the displayed label is kept
                // in select_sec for to_astud.
                clerk.glbObj.SecIds_cur = clerk.glbObj.sec_id_lst.get(pos - 1).toString();

                clerk.log.async_on=true;
            }
        }
    }
    /**
     * Fetches the institution's batches in two passes and appends their labels to the batch
     * spinner.
     */
    class AsyncTaskLoadBatches extends AsyncTask<String, String, String>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            // The blocking dialog stays up until onPostExecute dismisses it, whatever the result.
            progressDialog= ProgressDialog.show(Notification_To_All_Parents.this, "ProgressDialog","loading.. ");

        }

        @Override
        protected String doInBackground(String... args) {
            // Background priority one step more favorable, so slightly ahead of ordinary
            // background work but still behind the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in async-------");
                // The first pass runs with ids_only true, and the same call is repeated with false
                // only after it succeeds. An IOException is only printed, so success is judged by
                // error_code alone.
                clerk.glbObj.ids_only=true;
                try {
                    clerk.get_all_batches_for_the_institution();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // error_code 2 gets its own "No Batches Found" message and any other non-zero code
                // gets the generic one. The message is left in clerk.log for handleError in
                // onPostExecute.
                if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="No Batches Found";
                    return "Error";
                }
                else if(clerk.log.error_code!=0){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="Something went wrong";
                    return "Error";
                }
                else{
                    System.out.println("batchids notiifcation=======+"+clerk.glbObj.batchid_batchname);
                    // Second pass with ids_only false. On success, noti_batchid_lst and
                    // noti_btc_year_lst are read in onPostExecute.
                    clerk.glbObj.ids_only=false;
                    try {
                        clerk.get_all_batches_for_the_institution();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(clerk.log.error_code==2){
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="No Batches Found";
                        return "Error";
                    }
                    else if(clerk.log.error_code!=0){
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="Something went wrong";
                        return "Error";
                    }
                    else{
                        System.out.println("Notification batchid list===="+clerk.glbObj.noti_batchid_lst);
                        System.out.println("Notification batch list===="+clerk.glbObj.noti_btc_year_lst);
                        return "Success";
                    }
                }
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // async_on is raised before each execute and lowered here whatever the result.
            clerk.log.async_on=false;
            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Notification_To_All_Parents.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                // The loop counts noti_batchid_lst but reads labels from noti_btc_year_lst, so
                // both lists must be the same length. ls2 is not cleared first, so labels are
                // appended after the placeholder added in onCreate.
                for(int j=0;j<clerk.glbObj.noti_batchid_lst.size();j++){
                    ls2.add(clerk.glbObj.noti_btc_year_lst.get(j).toString());
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
    }
    /**
     * Fetches subject ids and then exam names. On success it rebuilds ls2, the batch spinner's
     * list, with exam names behind a fresh placeholder.
     */
    class AsyncTaskExam extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog= ProgressDialog.show(Notification_To_All_Parents.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                clerk.get_all_subid_tteacherdcstbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 gets a connectivity message ahead of the no-data and generic cases.
            if(clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No DAta Found";
                return "Error";
            }
            else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="something went wrong"+" error_code"+ clerk.log.error_code;
                return "Error";
            }
            else{
                try {
                    clerk.get_all_examnames_texamtbl();
                    System.out.println("map=============="+clerk.glbObj.subid_map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                    return "Error";
                }
                else if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="No Compelete Exams Found";
                    return "Error";
                }
                else if(clerk.log.error_code!=0){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="something went wrong"+" error_code"+ clerk.log.error_code;
                    return "Error";
                }
                else {
                    return "Success";
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Notification_To_All_Parents.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                // Clearing ls2 and re-adding the placeholder keeps the position-minus-one mapping
                // used in onItemSelected.
                ls2.clear();
                ls2.add("-select-");
                if(!clerk.glbObj.examname_lst.isEmpty()){
                    int siz = clerk.glbObj.examname_lst.size();
                }
                for(int j=0;j<clerk.glbObj.examname_lst.size();j++) {
                    ls2.add(clerk.glbObj.examname_lst.get(j).toString());
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
    }
    /**
     * Three class fetches run in sequence. Each runs only if the previous one left error_code at
     * 0, and the first error stops the chain with "Error".
     */
    class AsyncTaskLDoneClass extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog= ProgressDialog.show(Notification_To_All_Parents.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in class async---------");
            try {
                clerk.get_classids_from_instid_opt();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="No DAta Found";
                return "Error";
            }
            else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="something went wrong"+" error_code"+ clerk.log.error_code;
                return "Error";
            }
            else{
                try {
                    clerk.get_classids_from_instid();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                    return "Error";
                }
                else if(clerk.log.error_code!=0){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg="something went wrong"+" error_code"+clerk.log.error_code;
                    return "Error";
                }
                else{
                    try {
                        clerk.get_classname_from_classid_studereg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(clerk.log.error_code==101){
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                        return "Error";
                    }
                    else if(clerk.log.error_code!=0) {
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="something went wrong"+" error_code"+clerk.log.error_code;
                        return "Error";
                    }
                    else
                    {
                        return "Success";
                    }
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Notification_To_All_Parents.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                // ls is rebuilt from scratch each time, so switching batches replaces the class
                // entries rather than adding to them.
                ls.clear();
                ls.add("-select-");
                for(int j=0;j<clerk.glbObj.class_names_list.size();j++) {
                    System.out.println("clerk.glbObj.class_names_list--------"+clerk.glbObj.class_names_list);
                    System.out.println("clerk.glbObj.noti_btc_year_lst--------"+clerk.glbObj.batch_name_lst);
                    // Each label is the class name plus its batch in parentheses, e.g. name "X"
                    // and batch "B" give "X(B)". class_names_list and batch_name_lst must be the
                    // same length.
                    ls.add(clerk.glbObj.class_names_list.get(j).toString() + "(" + clerk.glbObj.batch_name_lst.get(j).toString() + ")");
                }
                // Back on the placeholder; if that changes the selection, onItemSelected clears
                // classid.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Uses the same two-pass pattern as batch loading, fetching section ids and then their
     * descriptions after a class is chosen.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String>{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog= ProgressDialog.show(Notification_To_All_Parents.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // ids_only is true for the first pass and false for the second, as in
            // AsyncTaskLoadBatches.
            clerk.glbObj.ids_only=true;
                try {
                    clerk.select_secdesc_tclasectbl_ids();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Code 101 gets a connectivity message, code 2 means no sections, and other
                // non-zero codes give the generic text with the code appended.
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
                    clerk.log.toastMsg = "something went wrong" + " error_code" + clerk.log.error_code;
                    return "Error";
                } else {
                    clerk.glbObj.ids_only = false;
                    try {
                        clerk.select_secdesc_tclasectbl();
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
                        clerk.log.toastMsg = "something went wrong" + " error_code" + clerk.log.error_code;
                        return "Error";
                    } else {
                        return "Success";
                    }
                    }
    }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            if(result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Notification_To_All_Parents.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                // Rebuilt like the class list. Each label is the section id plus its description
                // in parentheses, from sec_id_lst and sec_desc_batch_lst, which must line up index
                // by index.
                ls1.clear();
                ls1.add("-select-");
                for(int x=0;x<clerk.glbObj.sec_id_lst.size();x++){
                    ls1.add(clerk.glbObj.sec_id_lst.get(x).toString()+"("+ clerk.glbObj.sec_desc_batch_lst.get(x).toString()+")");
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // disconnect_connection runs on every pause, including the pause caused when this screen
        // starts the next activity.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When nothing is selected, all stored ids are left as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
