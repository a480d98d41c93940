/*
 * Shows the teachers of the current institution as a scrolling list. onCreate refreshes the shared
 * clerk session from Login, builds the screen and starts AsyncTaskFaculty. That task's background
 * step runs get_faculty_info, which makes two clerk fetches in order and turns
 * clerk.log.error_code into a staged toast message and an "Error" or "Success" string. On the UI
 * thread, onPostExecute either hands the error to clerk.error.handleError or fills the
 * RecyclerView from clerk.glbObj.noti_user_name_lst. The dont_disconnect flag is cleared on create
 * and set before leaving by restart or back navigation, and onPause calls disconnect_connection.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Faculty_Name_List extends AppCompatActivity {

    /**
     * Initialised from Login.clerk when the class loads and reassigned in onCreate, so each new
     * screen picks up whatever session Login currently holds.
     */
    public static BelneDex clerk=Login.clerk;

    TextView txt;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The assignment inside the condition refreshes clerk first. If Login or SplashScreen
        // holds no session, restart1(0) schedules the splash screen and exits the process.
        if((clerk=Login.clerk)==null || SplashScreen.clerk==null){
            restart1(0);
        }
        clerk.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty__name__list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txt = (TextView) findViewById(R.id.lable);
        // The heading label shows the notification type held in clerk.glbObj.noti_type.
        txt.setText(clerk.glbObj.noti_type);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        recyclerView=(RecyclerView)findViewById(R.id.faculty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // New and removed rows animate over 1000 ms each.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        // async_on stays true until onPostExecute clears it.
        clerk.log.async_on=true;
        new AsyncTaskFaculty().execute();

    }
    /**
     * Builds a pending intent for SplashScreen with new-task and clear-task flags, sets an RTC
     * alarm for now plus mDelay milliseconds, then ends the process with System.exit(2). With
     * mDelay 0 the alarm is due at once. dont_disconnect is set first when a session exists.
     */
    public void restart1(int mDelay) {

        if(clerk!=null){
            clerk.log.dont_disconnect=true;
        }
        Intent mStartActivity = new Intent(Faculty_Name_List.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);

    }

    /**
     * Runs on the background thread. An IOException is only printed, so each step's outcome is
     * judged from clerk.log.error_code read after the call.
     */
    public String  get_faculty_info(){

        try {
            clerk.get_all_teachers_for_current_institution();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(clerk.log.error_code==101){   //unable to reach server
            clerk.log.toastBox=true;
            clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
            return "Error";

        }
        // Code 2 means no data. Any other non-zero code gets the generic text with the code
        // appended, so 7 yields "something went wrong error_code7".
        if(clerk.log.error_code==2){
            clerk.log.toastBox=true;
            clerk.log.toastMsg="No DAta Found";
            return "Error";

        }
        else if(clerk.log.error_code!=0){
            clerk.log.toastBox=true;
            clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
            return "Error";

        }


        // Reached only when the teacher fetch left error_code at 0.
        try {
            clerk.get_personal_details_from_userids();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(clerk.log.error_code!=0){
            clerk.log.toastBox=true;
            clerk.log.toastMsg="Something wrong with the db error_code"+clerk.log.error_code;
            return "Error";

        }
        System.out.println("recived teacher names======"+clerk.glbObj.noti_user_name_lst);
        return "Success";

    }
    /**
     * Makes one row per entry of noti_user_name_lst, each prefixed "Faculty name:", so an entry A
     * becomes "Faculty name:A". An empty list gives an empty adapter.
     */
    public List<Data_Faculty_Name> fill_with_data(){
        List<Data_Faculty_Name> data=new ArrayList<>();
        for (int i=0;i<clerk.glbObj.noti_user_name_lst.size();i++) {
            data.add(new Data_Faculty_Name("Faculty name:" + clerk.glbObj.noti_user_name_lst.get(i).toString()));
        }
        return data;
    }
    @Override
    public void onBackPressed() {
        // Returns to Notification_Welcome as a fresh task, with dont_disconnect set before the
        // screen leaves.
        clerk.log.dont_disconnect=true;
        Intent i=new Intent(Faculty_Name_List.this,Notification_Welcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, including the pause caused by back navigation.
        clerk.log.disconnect_connection();
        super.onPause();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    //================================Async class========================================================================

    class AsyncTaskFaculty extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {

            // Background priority, nudged one step toward more favourable.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            return get_faculty_info();
        }
        @Override
        protected void onPostExecute(String result){
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            // Only the two strings from get_faculty_info reach here. They are compared without
            // regard to case.
            if (result.equalsIgnoreCase("Error")){
                clerk.error.handleError(Faculty_Name_List.this);            }
            else if (result.equalsIgnoreCase("Success"))
            {

                // The adapter is built on the UI thread from the list filled in the background,
                // using the application context.
                recyclerView.setAdapter(new Recycler_View_Faculty_Name(fill_with_data(),getApplication()));

            }
        }
        @Override
        protected void onPreExecute() {

            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(Faculty_Name_List.this,"ProgressDialog", "loading.. ");

        }
    }

//====================================asynctask class ended=====================================================================

}
