package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Lists the notifications this clerk has sent, fetched once when the screen is created.
 */
public class Clerk_View_Fees_Noti extends AppCompatActivity {
    public static BelneDex clerk = Login.clerk;
    RecyclerView recyclerView; // list of sent notifications


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clerk = Login.clerk;
        if (clerk == null || SplashScreen.clerk == null) { // to handle singleton objects status
            restart1(0); // to restart application
        }
        // Set back to false here because restart1 sets it to true before exiting.
        clerk.log.dont_disconnect = false; // to disconnect socket when activity pause is occurred
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__view__fees__noti);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.fees_noti); // recycler view objects
        recyclerView.setLayoutManager(new LinearLayoutManager(this));  // setting layout as linear
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator(); // for aninating the itemviews in the recycler views
        // Items fade in and out over one second.
        itemAnimator.setAddDuration(1000); // duration in ms
        itemAnimator.setRemoveDuration(1000); // duration in ms
        recyclerView.setItemAnimator(itemAnimator); // setting animation for this recycler view
        new AsyncTaskgetNoti().execute();
    }
    /**
     * Builds one row per entry of noti_info_lst. noti_touid_lst, notification_date_lst and
     * noti_to_role_lst are read at the same index, so they must be at least as long. A touid of -1
     * makes a class-wide row with an empty roll field. A touid of 0 or more adds the roll, so "12"
     * gives "Student Roll No:12". Other negative values produce no row.
     */
    public List<Data_View_Fees_Noti> fill_with_data(){ // recycler view
        List<Data_View_Fees_Noti> data = new ArrayList<>();
        for(int i=0;i<clerk.glbObj.noti_info_lst.size();i++){
             // Throws NumberFormatException if the entry is not an integer.
             int touid = Integer.parseInt((clerk.glbObj.noti_touid_lst.get(i).toString()));
             if(touid == -1) { // for class notification
                 data.add(new Data_View_Fees_Noti("Message:"+clerk.glbObj.noti_info_lst.get(i).toString(),
                         "Date:"+clerk.glbObj.notification_date_lst.get(i).toString(),
                         "To:"+clerk.glbObj.noti_to_role_lst.get(i).toString(),
                         ""));
             }
             else if(touid > -1){ // for student notification
                 data.add(new Data_View_Fees_Noti("Message:"+clerk.glbObj.noti_info_lst.get(i).toString(),
                         "Date:"+clerk.glbObj.notification_date_lst.get(i).toString(),
                         "To:"+clerk.glbObj.noti_to_role_lst.get(i).toString(),
                         "Student Roll No:"+clerk.glbObj.noti_touid_lst.get(i).toString()));
             }
        }
        return data;
    }

    @Override
    protected void onPause() {

        System.out.println("Activity paused");
        clerk.log.disconnect_connection(); // added to disconnect the socket
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
    public void restart1(int delay){ // to restart the application from beginning
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent intObj = new Intent(Clerk_View_Fees_Noti.this, SplashScreen.class);
        intObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intObj, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pIntent);
        System.exit(2);
    }
    class AsyncTaskgetNoti extends AsyncTask<String, String, String> { // communication with backend to get result
        ProgressDialog progressDialog; // progress dialogue object
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE); // lower priority
            try {
                clerk.get_all_send_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The outcome is read from error_code: 2 means nothing has been sent yet.
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()){ //checking if the progress dialog exist and displaying, if true
                progressDialog.dismiss(); // dismiss the progress dialogue
            }
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_View_Fees_Noti.this); // call for error handling
            }
            else if(result.equalsIgnoreCase("Success")) {
                List<Data_View_Fees_Noti> data = fill_with_data();
                // Receives the application context, not this activity.
                Recycler_View_Fees_Noti adapter= new Recycler_View_Fees_Noti(data,getApplication());
                recyclerView.setAdapter(adapter); // setting adapter
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_View_Fees_Noti.this,
                    "ProgressDialog","loading.. "); // progress dialog updated to UI thread
        }
    }

}
