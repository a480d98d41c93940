/*
 * Lists the notifications already sent. It loads them from the session into parallel lists in
 * clerk.glbObj and shows one row per entry in a RecyclerView. The fetch runs in an AsyncTask. Its
 * result is judged from error_code, where 2 means nothing has been sent yet. The adapter is
 * attached only after a successful fetch, so on an error the list stays empty and
 * clerk.error.handleError gets the toast text set in doInBackground.
 */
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

public class Clerk_Other_Noti extends AppCompatActivity 
{


    /**
     * Taken when the class loads; onCreate reads it again from Login.
     */
    public static BelneDex clerk=Login.clerk;
    /**
     * Kept as a field so the fetch task's onPostExecute can attach the adapter.
     */
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {

        clerk = Login.clerk;
        // Without a session the app restarts; restart1 never returns, so clerk is not null below.
        if (clerk == null || SplashScreen.clerk==null) 
        {
            this.restart1(0);
        }
        clerk.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__other__noti);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView=(RecyclerView)findViewById(R.id.clerkothnoti);
        // The layout manager and animator are set now; the adapter comes later, from the fetch
        // task.
        recyclerView.setLayoutManager((new LinearLayoutManager(this)));
        DefaultItemAnimator animator=new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
        // The fetch starts as soon as the screen is built.
        new AsyncTaskgetNoti().execute();


    }

    /**
     * Schedules SplashScreen via AlarmManager after mDelay milliseconds, then exits the process
     * with System.exit(2).
     */
    public void restart1(int mDelay)
    {
        if (clerk != null)
        {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    /**
     * Builds one row per index of noti_info_lst, reading the date and target role lists at the
     * same index, so all three must be at least that long. For example, index 0 gives "Message:"
     * plus the first text, "Date:" plus the first date and "To:" plus the first role.
     */
    public List<Data_Other_Noti> fill_with_data()
    {
        List<Data_Other_Noti> data= new ArrayList<>();

        for(int i=0;i<clerk.glbObj.noti_info_lst.size();i++)
        {
            data.add(new Data_Other_Noti("Message:"+clerk.glbObj.noti_info_lst.get(i).toString(),"Date:"+clerk.glbObj.notification_date_lst.get(i).toString(),"To:"+clerk.glbObj.noti_to_role_lst.get(i).toString()));
        }

        return data;
    }

    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // The session connection is closed every time this screen is paused.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume()
    {

        super.onResume();
    }


    /**
     * Loads the sent notifications off the UI thread, then builds the list on success.
     */
    class AsyncTaskgetNoti extends AsyncTask<String, String, String> 
    {

        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try 
            {
                // An IOException is only printed; the outcome is read from error_code just below.
                clerk.get_all_send_notification();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
            // The outcome is read from error_code: 2 means nothing has been sent yet.
            if (clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            else if (clerk.log.error_code != 0)
            {
                clerk.log.toastBox = true;
                // The error code is added to the message, so other failures can be told apart.
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result)
        {

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            if (result.equalsIgnoreCase("Error")) 
            {
                clerk.error.handleError(Clerk_Other_Noti.this);
            }
            else if (result.equalsIgnoreCase("Success")) 
            {
                // Rows are built only after a successful fetch, when the session lists are filled.
                List<Data_Other_Noti> data=fill_with_data();
                Recycler_View_Other_Noti adapter=new Recycler_View_Other_Noti(data,getApplication());
                recyclerView.setAdapter(adapter);


            }
        }

        @Override
        protected void onPreExecute()
        {

            // The dialog is dismissed in onPostExecute on every outcome.
            progressDialog = ProgressDialog.show(Clerk_Other_Noti.this, "ProgressDialog", "loading.. ");
        }
    }
}
