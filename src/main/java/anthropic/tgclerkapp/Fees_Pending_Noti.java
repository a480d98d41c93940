/*
 * Sends a fees-pending notification after checking the institution's SMS quota. onCreate fetches
 * the quota synchronously, turns "None" values into "0", and shows the quota, the rem_sms_cur
 * value and their difference. It attaches the two send listeners only when those numbers pass the
 * checks. Either button writes the epoch time, date, subject and message text into clerk.glbObj
 * and starts AsyncTasktextnotification. That task calls set_sms and then send_g_notification,
 * checking clerk.log.error_code after each, and on success reports the result and returns to
 * Notification_Welcome. Back navigation goes to New_Fees_Pending_Welcome instead.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import belnedex.BelneDex;

public class Fees_Pending_Noti extends AppCompatActivity {

    /**
     * Initialised from Login.clerk at class load and refreshed in onCreate from the current Login
     * session.
     */
    public static BelneDex clerk=Login.clerk;

    TextView tx,tx2,tx3,tx4,tx5;
    Button btn,btn1;

    EditText edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The assignment in the condition refreshes clerk. A missing session in Login or
        // SplashScreen leads to restart1(0), which exits the process.
        if((clerk=Login.clerk)==null || SplashScreen.clerk==null){
            restart1(0);
        }
        clerk.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees__pending__noti);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tx=(TextView)findViewById(R.id.lable3);
        // The labels show the notification type and to_astud from clerk.glbObj.
        tx.setText(clerk.glbObj.noti_type);
        tx2=(TextView)findViewById(R.id.lable5);
        tx2.setText(clerk.glbObj.to_astud);
        // These three labels later show the quota, the rem_sms_cur value and their difference.
        tx3=(TextView)findViewById(R.id.aloc_sms);
        tx4=(TextView)findViewById(R.id.sms_rem);
        tx5=(TextView)findViewById(R.id.sms_rem1);

        // Holds the message text that either send button sends.
        edt=(EditText)findViewById(R.id.msg_sms);

        btn=(Button)findViewById(R.id.send_textsms);
        btn1=(Button)findViewById(R.id.send_appsms);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        //=================================================

        try {
            // Called inside onCreate; the library joins its own network thread. A failed fetch is
            // reported and the screen stays without send listeners, as for a missing quota.
            clerk.get_sms_quota_send_sms();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any non-zero code after the quota fetch shows the generic message and returns early, so
        // neither send button gets a listener.
        if(clerk.log.error_code!=0){
            clerk.log.toastBox=true;
            clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
            clerk.error.handleError(this);
            return;
        }
        // i took all values as string and compared with none
        if(clerk.glbObj.rem_sms_cur.equals("None")){
            // Integer.parseInt throws on "None", so both values are turned into "0" before
            // parsing. A "None" quota then fails the quota check below as 0.
            clerk.glbObj.rem_sms_cur="0";
        }
        if(clerk.glbObj.sms_qouta_cur.equals("None")){
            clerk.glbObj.sms_qouta_cur="0";

        }

        // The quota must be positive and rem_sms_cur non-negative. Otherwise the message is shown
        // and no click listeners are attached, so both send buttons do nothing.
        if(Integer.parseInt(clerk.glbObj.sms_qouta_cur)<=0 || Integer.parseInt(clerk.glbObj.rem_sms_cur)<0 ){

            clerk.log.toastBox = true;
            clerk.log.toastMsg = "quota not yet allocated please contact customer care" + clerk.log.error_code;
            clerk.error.handleError(this);

        }else{

            tx3.setText(clerk.glbObj.sms_qouta_cur);
            tx4.setText(clerk.glbObj.rem_sms_cur);
            // The third label shows the quota minus rem_sms_cur, so a quota of 500 and rem_sms_cur
            // of 120 show 380. At 0 or below, the message is shown, no listeners are attached and
            // nothing can be sent.
            int sms_rem_check=Integer.parseInt(clerk.glbObj.sms_qouta_cur)-Integer.parseInt(clerk.glbObj.rem_sms_cur);
            if(sms_rem_check<=0){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "you have exceeded sms usage please contact customer care" + clerk.log.error_code;
                clerk.error.handleError(this);

            }else {

                // The remaining count is turned into a string for the third label.
                String re=""+sms_rem_check;

                tx5.setText(re);
                // Text SMS button. When clerk.glbObj.feature is "sms", a press hides the app
                // button before anything is sent.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(clerk.glbObj.feature.equals("sms")) {

                                btn1.setVisibility(View.INVISIBLE);
                        }

                        // An empty message starts no task. Only the toast flags are set.
                        if (!edt.getText().toString().isEmpty()) {

                            // nepoch is the current time in milliseconds since the Unix epoch, as
                            // a string. notification_date uses a four-digit year, then two-digit
                            // month and day, in the device's default time zone.
                            long unix_epoch_time = new Date().getTime();
                            clerk.glbObj.nepoch = "" + unix_epoch_time;
                            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            clerk.glbObj.notification_date = "" + date;
                            // Both buttons use the same fixed subject "feespending" and the same
                            // clerk.glbObj fields, so the two paths differ only in which button
                            // they hide.
                            clerk.glbObj.noti_subject_cur="feespending";
                            clerk.glbObj.noti_message_cur= edt.getText().toString();

                            // Each valid press starts a new task instance, since an AsyncTask can
                            // run only once.
                            Fees_Pending_Noti.AsyncTasktextnotification AsyncTasktextsend=new Fees_Pending_Noti.AsyncTasktextnotification();
                            AsyncTasktextsend.execute();

                        }else {
                            clerk.log.toastBox=true;
                            clerk.log.toastMsg="Please Enter The Message";
                        }
                    }
                });
                // App notification button. It mirrors the text button but hides that button when
                // feature is "app".
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clerk.glbObj.feature.equals("app")) {

                            btn.setVisibility(View.INVISIBLE);
                        }

                        if (!edt.getText().toString().isEmpty()) {
                            long unix_epoch_time = new Date().getTime();
                            clerk.glbObj.nepoch = "" + unix_epoch_time;
                            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            clerk.glbObj.notification_date = "" + date;

                            clerk.glbObj.noti_subject_cur="feespending";
                            clerk.glbObj.noti_message_cur= edt.getText().toString();

                            Fees_Pending_Noti.AsyncTasktextnotification AsyncTasktextsend=new Fees_Pending_Noti.AsyncTasktextnotification();
                            AsyncTasktextsend.execute();

                        }else {
                            clerk.log.toastBox=true;
                            clerk.log.toastMsg="Please Enter The Message";
                        }
                    }
                });

            }
        }
    }

    //================================Async class========================================================================

    class AsyncTasktextnotification extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {

            // Background priority, moved one step toward more favourable.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // sms_status is set to "1" in clerk.glbObj before set_sms runs.
            clerk.glbObj.sms_status="1";
            try {
                // An IOException is only printed, so the outcome is read from error_code. Code 2
                // gets a sending-error message, and any other non-zero code gets the generic one.
                clerk.set_sms();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Error in sending message"+clerk.log.error_code;
                return "Error";

            }
            else if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
                return "Error";

            }

            try {
                // Runs only after set_sms left error_code at 0. Here code 2 is reported as a
                // likely quota overrun.
                clerk.send_g_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Error in sending message looks like you have exceed quota "+clerk.log.error_code;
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
        protected void onPostExecute(String result){
            // The dialog is closed before either outcome is handled.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            if (result.equalsIgnoreCase("Error")){
                clerk.error.handleError(Fees_Pending_Noti.this);            }
            else if (result.equalsIgnoreCase("Success"))
            {
                // The success message goes through the same handleError call as errors. The screen
                // then returns to Notification_Welcome as a fresh task.
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Notification Successfully Sent!!";
                clerk.error.handleError(Fees_Pending_Noti.this);

                // Set before startActivity so the leave is flagged for the session.
                clerk.log.dont_disconnect=true;
                Intent s=new Intent(Fees_Pending_Noti.this,Notification_Welcome.class);
                s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(s);

            }
        }
        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(Fees_Pending_Noti.this,"Please wait we are Sending Notification ", "loading.. ");

        }
    }

//====================================asynctask class ended=====================================================================


    public void restart1(int mDelay) {

        // restart1 flags dont_disconnect when a session exists. It then schedules SplashScreen as
        // a fresh task on an RTC alarm mDelay milliseconds from now and exits with status 2. With
        // mDelay 0 the alarm is due at once.
        if(clerk!=null){
            clerk.log.dont_disconnect=true;
        }
        Intent mStartActivity = new Intent(Fees_Pending_Noti.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);

    }

    @Override
    public void onBackPressed() {
        // Back leads to New_Fees_Pending_Welcome as a fresh task, with dont_disconnect set first.
        clerk.log.dont_disconnect=true;
        Intent i=new Intent(Fees_Pending_Noti.this,New_Fees_Pending_Welcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // disconnect_connection runs on every pause, including pauses caused by this screen's own
        // navigation.
        clerk.log.disconnect_connection();
        super.onPause();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

}
