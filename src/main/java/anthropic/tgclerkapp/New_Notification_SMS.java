/*
 * Composes an SMS notification. onCreate shows the kind and recipient text kept in clerk.glbObj
 * and starts AsyncTaskQuota, which fetches the institute's SMS quota and usage. Only when some
 * quota is left does its onPostExecute attach the send listener. That listener passes subject and
 * message to Send_Notification.set_payload, then runs AsyncTaskSend, which calls set_sms and
 * Send_Notification.send_by_feature on the background thread. Results travel as "Error" or
 * "Success" strings, with toast text left in clerk.log for clerk.error.handleError to show. Back
 * goes to whichever screen Send_Notification.back_target picks.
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

import java.io.IOException;

import belnedex.BelneDex;

/**
 * SMS notification composer (feature "sms"): shows the institute's SMS quota; the send button works only once the
 * quota is known and some is left.
 */
public class New_Notification_SMS extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;

    TextView tx, tx1, tx2, tx3, tx4;
    EditText subject, message;
    Button send, sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__notification__sms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tx = (TextView) findViewById(R.id.noti_type_txt);
        tx.setText(clerk.glbObj.noti_type);
        tx1 = (TextView) findViewById(R.id.to_txt);
        tx1.setText(clerk.glbObj.to_astud);
        tx2 = (TextView) findViewById(R.id.aloc_sms);
        tx3 = (TextView) findViewById(R.id.sms_rem);
        tx4 = (TextView) findViewById(R.id.sms_rem1);
        subject = (EditText) findViewById(R.id.noti_subject);
        message = (EditText) findViewById(R.id.noti_message);
        // For an exam notification the subject starts as the current exam name, which the clerk
        // can still edit.
        if (clerk.glbObj.Intent_feature.equals("exam_noti")) {
            subject.setText(clerk.glbObj.examname_cur);
        }

        send = (Button) findViewById(R.id.send_noti);
        sent = (Button) findViewById(R.id.view_sms);
        // The view-sent button works at once, independent of the quota check.
        sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.log.dont_disconnect = true;
                Intent i = new Intent(New_Notification_SMS.this, New_View_Text_Sms.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        // The send button has no listener at this point; AsyncTaskQuota adds one only when the
        // quota allows sending.
        clerk.log.async_on = true;
        new AsyncTaskQuota().execute();
    }

    class AsyncTaskQuota extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException is only printed; the error_code checks below decide the result,
                // with 101 shown as a connection failure.
                clerk.get_sms_quota_send_sms();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            } else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Notification_SMS.this);
                return;
            }
            // The server's "None" is read as zero, so the parseInt calls below get digits.
            if (clerk.glbObj.rem_sms_cur.equals("None")) {
                clerk.glbObj.rem_sms_cur = "0";
            }
            if (clerk.glbObj.sms_qouta_cur.equals("None")) {
                clerk.glbObj.sms_qouta_cur = "0";
            }
            // With quota "500" and used "120" the screen shows 500, 120 and 380 left and sending
            // is enabled; with 500 used it shows 0 left and the exceeded message.
            int quota = Integer.parseInt(clerk.glbObj.sms_qouta_cur);
            int rem = Integer.parseInt(clerk.glbObj.rem_sms_cur);
            tx2.setText("SMS quota: " + quota);
            tx3.setText("SMS used: " + rem);
            tx4.setText("SMS left: " + (quota - rem));
            // A quota of zero or less, or a negative usage count, counts as not yet allocated. In
            // both refusal branches the toast is shown after the chain, while the sending branch
            // returns before it.
            if (quota <= 0 || rem < 0) {
                clerk.log.toastMsg = "quota not yet allocated please contact customer care";
            } else if (quota - rem <= 0) {
                clerk.log.toastMsg = "you have exceeded sms usage please contact customer care";
            } else {
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When set_payload returns false, handleError is shown and the send task
                        // never starts.
                        if (!Send_Notification.set_payload(clerk, subject, message)) {
                            clerk.error.handleError(New_Notification_SMS.this);
                            return;
                        }
                        clerk.log.async_on = true;
                        new AsyncTaskSend().execute();
                    }
                });
                return;
            }
            clerk.log.toastBox = true;
            clerk.error.handleError(New_Notification_SMS.this);
        }
    }

    class AsyncTaskSend extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Notification_SMS.this, "Please wait we are Sending Notification ", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            clerk.glbObj.sms_status = "1";
            try {
                clerk.set_sms();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If set_sms leaves a non-zero error_code, send_by_feature is skipped and send_result
            // builds the result string from that state.
            if (clerk.log.error_code != 0) {
                return Send_Notification.send_result(clerk);
            }
            try {
                Send_Notification.send_by_feature(clerk);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return Send_Notification.send_result(clerk);
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Notification_SMS.this);
            } else if (result.equalsIgnoreCase("Success")) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Notification Successfully Sent!!";
                clerk.error.handleError(New_Notification_SMS.this);

                clerk.log.dont_disconnect = true;
                Intent s = new Intent(New_Notification_SMS.this, Notification_Welcome.class);
                s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(s);
            }
        }
    }

    /**
     * Schedules SplashScreen through AlarmManager mDelay milliseconds ahead, then exits the
     * process so everything restarts from the splash.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(New_Notification_SMS.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        // back_target picks the previous screen from the shared state, so Back follows the path
        // that led here.
        Intent i = new Intent(New_Notification_SMS.this, Send_Notification.back_target(clerk));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, including the moves above that set dont_disconnect first.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
