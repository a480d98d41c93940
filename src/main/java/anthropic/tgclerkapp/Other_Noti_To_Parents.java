/*
 * Lets a clerk choose which parents to notify, by class and section or the whole institution, then
 * opens the app-notification or SMS screen named by clerk.glbObj.feature. On create it loads the
 * class list in the background. Choosing a class loads that class's sections, and choosing a
 * section loads exam names, each through an AsyncTask that calls the shared clerk object and then
 * refills a spinner. Every choice is stored in clerk.glbObj rather than in the activity, so a
 * class must be picked before its sections exist and a section before Next is accepted. The
 * all-institution checkbox skips both spinners by writing placeholder ids.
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

public class Other_Noti_To_Parents extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Shared session object taken from Login; the static initializer runs once per class load, so
     * onCreate reads Login.clerk again.
     */
    public static BelneDex clerk= Login.clerk;
    Button btn,exam,fees_paid,fees_pend;
    Spinner sp,sp1,sp2;
    /**
     * Class spinner items; index 0 is the "-select-" placeholder added in onCreate, so spinner
     * position p maps to ClassIds.get(p - 1).
     */
    List<String> ls= new ArrayList<String>();
    /**
     * Section and exam items; each refill clears the list and puts "-select-" back at index 0
     * before adding entries.
     */
    List<String> ls1= new ArrayList<String>();
    List<String> ls2= new ArrayList<String>();
    ArrayAdapter adapter,adapter1,adapter2;
    CheckBox all_inst_stud;
    TextView txt,txt1,txt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clerk=Login.clerk;

        // With no session from Login or SplashScreen, restart1 schedules the splash screen and
        // ends the process, so the lines after it never run.
        if (clerk==null|| SplashScreen.clerk==null){
            restart1(0);
        }

        // Cleared on entry and set true just before each navigation away; onPause calls
        // disconnect_connection on the same log object.
        clerk.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other__noti__to__parents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The placeholder goes in before the adapter is bound, so the class spinner starts at
        // "-select-" while classes load.
        ls.add("-select-");

        sp=(Spinner)findViewById(R.id.spin_cls1);
        sp1=(Spinner)findViewById(R.id.spin_sec1);
        sp2=(Spinner)findViewById(R.id.exam_name);
        fees_paid=findViewById(R.id.send_feespaid);
        fees_pend=findViewById(R.id.send_feespend);
        exam=findViewById(R.id.send_exm);

        // All three labels point at the same view, lable1, which is set to clerk.glbObj.noti_type
        // below.
        txt=findViewById(R.id.lable1);
        txt1=findViewById(R.id.lable1);
        txt2=findViewById(R.id.lable1);

        // For plain, attendance, fee and salary notices the exam spinner is disabled and its send
        // button hidden; any other Intent_feature leaves exam selection on.
        if(clerk.glbObj.Intent_feature.equals("noti")|| clerk.glbObj.Intent_feature.equals("attend_noti") || clerk.glbObj.Intent_feature.equals("fees_pending")|| clerk.glbObj.Intent_feature.equals("fees_paid") || clerk.glbObj.Intent_feature.equals("salary_noti") ){
            sp2.setEnabled(false);
            exam.setVisibility(View.INVISIBLE);
        }

        if(clerk.glbObj.Intent_feature.equals("noti")|| clerk.glbObj.Intent_feature.equals("attend_noti") || clerk.glbObj.Intent_feature.equals("fees_pending")|| clerk.glbObj.Intent_feature.equals("fees_paid") || clerk.glbObj.Intent_feature.equals("salary_noti") ){
            sp2.setEnabled(false);
            exam.setVisibility(View.INVISIBLE);
        }

        txt.setText(clerk.glbObj.noti_type);

        all_inst_stud=findViewById(R.id.to_allinst1);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // This activity listens to all three spinners; onItemSelected tells them apart by view id.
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

        btn=findViewById(R.id.set_noti);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new class puts the section back to its placeholder, which clears SecIds_cur.
                if (clerk.glbObj.SecIds_cur.isEmpty()) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Select The Class And Section";
                    clerk.error.handleError(Other_Noti_To_Parents.this);
                    return;
                }
                // Joins section and class names, e.g. section "A" of class "5" gives "A-5".
                clerk.glbObj.to_astud = clerk.glbObj.select_sec +"-"+ clerk.glbObj.select_cls;;
                // Only "app" and "sms" lead anywhere; any other feature value leaves the user on
                // this screen.
                if(clerk.glbObj.feature.equals("app")) {
                    // Set before startActivity so it is already true when this activity pauses.
                    clerk.log.dont_disconnect=true;
                    Intent intent = new Intent(Other_Noti_To_Parents.this,Send_Notification.class);
                    // NEW_TASK with CLEAR_TASK removes this screen from the back stack, so Back on
                    // the next screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else if(clerk.glbObj.feature.equals("sms")){
                    clerk.log.dont_disconnect=true;
                    Intent intent = new Intent(Other_Noti_To_Parents.this,New_Notification_SMS.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        all_inst_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(all_inst_stud.isChecked()){
                    // Checked: target every parent in the institution with -1 for the class and
                    // "-" for the section; "-" is not empty, so Next's section check passes with
                    // no spinner choice.
                    clerk.glbObj.notification_to = "allinstparent";
                    clerk.glbObj.ntouid = "-1";
                    clerk.glbObj.ClassIds_cur="-1";
                    clerk.glbObj.classid=clerk.glbObj.ClassIds_cur;
                    clerk.glbObj.SecIds_cur="-";
                    // Resetting to position 0 fires onItemSelected with "-select-", which leaves
                    // these ids alone while the box is checked.
                    sp.setSelection(0);
                    sp1.setSelection(0);
                    sp.setEnabled(false);
                    sp1.setEnabled(false);

                }else if(!all_inst_stud.isChecked()){
                    // Unchecked: back to per-class targeting with empty ids, so Next is refused
                    // until a class and section are picked again.
                    clerk.glbObj.notification_to = "allparent";
                    clerk.glbObj.ntouid ="-1";
                    clerk.glbObj.ClassIds_cur="";
                    clerk.glbObj.SecIds_cur="";
                    sp.setEnabled(true);
                    sp1.setEnabled(true);

                }
            }
        });
        // Each send button sets the notice kind it names, then goes on as Next does.
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the tapped button to its notice kind; the fees-pending button is the last
                // case and gets "fees_pending".
                clerk.glbObj.Intent_feature = view == exam ? "exam_noti" : view == fees_paid ? "fees_paid" : "fees_pending";
                // callOnClick runs Next's listener, so the section check and feature routing apply
                // to these buttons as well.
                btn.callOnClick();
            }
        };
        exam.setOnClickListener(send);
        fees_paid.setOnClickListener(send);
        fees_pend.setOnClickListener(send);
        // Marks a background load as running; each task's onPostExecute sets it back to false.
        clerk.log.async_on = true;
        new AsyncTaskLDoneClass().execute();
    }

    /**
     * Schedules SplashScreen with AlarmManager at now plus timeInmili milliseconds (0 means at
     * once), then ends the process with System.exit(2) so the app comes back up from its splash
     * screen as the only activity.
     */
    public void restart1(int timeInmili){
        if (clerk != null) {
            clerk.log.dont_disconnect=true;
        }
        Intent intent = new Intent(this,SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,intent, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeInmili,pendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed(){
        clerk.log.dont_disconnect=true;
        Intent i = new Intent(this,Notification_Welcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        int id = adapterView.getId();
        if (id == sp.getId()) {
            // The all-institution box reports its reset here after its click, so its ids are kept.
            if (sp.getSelectedItem().toString().equals("-select-")) {
                if (!all_inst_stud.isChecked()) clerk.glbObj.ClassIds_cur="";
            } else {
                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                // Positions are one ahead of list indexes because of the placeholder: picking
                // position 2 reads ClassIds.get(1).
                int pos = sp.getSelectedItemPosition();
                clerk.glbObj.ClassIds_cur=clerk.glbObj.ClassIds.get(pos - 1).toString();
                clerk.glbObj.classid=clerk.glbObj.ClassIds_cur;
                // Each new class reloads sections; the refill moves the section spinner to
                // "-select-", which clears SecIds_cur unless the all-institution box is checked.
                new AsyncTaskLDoneSection().execute();
            }
        } else if (id == sp1.getId()) {
            if (sp1.getSelectedItem().toString().equals("-select-")) {
                if (!all_inst_stud.isChecked()) clerk.glbObj.SecIds_cur="";
            } else {
                // Section items are the SecIds strings themselves, so select_sec ends up with the
                // same text as SecIds_cur.
                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
                int pos = sp1.getSelectedItemPosition();
                clerk.glbObj.SecIds_cur = clerk.glbObj.SecIds.get(pos - 1).toString();
                //-------------function to get exam name-----------
                new AsyncTaskExam().execute();
            }
          }else if (id==sp2.getId()){
              // Going back to the placeholder clears the chosen exam.
              if (sp2.getSelectedItem().toString().equals("-select-")) {
                  clerk.glbObj.examname_cur="";
              } else {
                  clerk.glbObj.select_exam = sp2.getSelectedItem().toString();
                  int pos = sp2.getSelectedItemPosition();
                  clerk.glbObj.examname_cur = clerk.glbObj.examname_lst.get(pos - 1).toString();
              }
        }
        }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Loads class ids, then class names, on a background thread; the first nonzero
     * clerk.log.error_code stops it with "Error" and a message that onPostExecute passes to
     * handleError.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            // Adding THREAD_PRIORITY_MORE_FAVORABLE raises the background priority by one step.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.select_classids_clerk();
            }  catch (IOException e) {
                e.printStackTrace();
            }


            // 101 means the server could not be reached and 2 means no data; any other nonzero
            // code is shown by number.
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
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }




            try {
                clerk.get_classname_from_classid();
            }  catch (IOException e) {
                e.printStackTrace();
            }


            if(clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first so an error message is not hidden behind it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Other_Noti_To_Parents.this);
            } else if (result.equalsIgnoreCase("Success")) {

                // Appends one name per class id after the placeholder, so classname must have at
                // least as many entries as ClassIds.
                for (int i = 0; i < clerk.glbObj.ClassIds.size(); i++) {
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Other_Noti_To_Parents.this, "ProgressDialog", "loading.. ");
        }
    }



    /**
     * Loads section ids for the class chosen in onItemSelected, which has already set
     * clerk.glbObj.classid.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            try {
                clerk.select_secids_for_classid_clerk();
            }  catch (IOException e) {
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
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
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
                clerk.error.handleError(Other_Noti_To_Parents.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Cleared first so sections of a previously chosen class do not remain.
                ls1.clear();
                ls1.add("-select-");
                for (int i = 0; i < clerk.glbObj.SecIds.size(); i++) {
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Other_Noti_To_Parents.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Runs two queries in order, subject ids and then exam names; error code 2 from the second
     * means no completed exams were found.
     */
    class AsyncTaskExam extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.get_all_subid_tteacherdcstbl();
            }  catch (IOException e) {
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
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }


            try {
                clerk.get_all_examnames_texamtbl();
                System.out.println("map=============="+clerk.glbObj.subid_map);
            }  catch (IOException e) {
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
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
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
                clerk.error.handleError(Other_Noti_To_Parents.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Rebuilt from examname_lst on every section change, so list index i sits at
                // spinner position i + 1.
                ls2.clear();
                ls2.add("-select-");
                int iteration=0;
                if(clerk.glbObj.examname_lst.isEmpty()){

                }else{
                    iteration=clerk.glbObj.examname_lst.size();
                }
                for (int i = 0; i < clerk.glbObj.examname_lst.size(); i++) {
                    ls2.add(clerk.glbObj.examname_lst.get(i).toString());
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();

            }

        }


        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Other_Noti_To_Parents.this, "ProgressDialog", "loading.. ");
        }
    }


    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Runs on every pause, including when this screen opens the next one.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
