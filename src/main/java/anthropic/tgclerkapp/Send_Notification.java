/*
 * Composes one notification for the recipients already held in clerk.glbObj and shows the
 * notifications sent so far. onCreate fills the header from glbObj, starts AsyncTaskSent to load
 * the history and wires the send button. On a click, set_payload checks the two fields and copies
 * them into glbObj. AsyncTaskSend then calls send_by_feature on a background thread and turns
 * log.error_code into a result with send_result. Each task sets log.async_on before it starts and
 * clears it in onPostExecute, and user messages travel through log.toastBox/toastMsg to
 * error.handleError.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belnedex.BelneDex;

/**
 * In-app notification composer (feature "app") for the recipients the previous screen put in glbObj; lists what
 * was already sent to them.
 */
public class Send_Notification extends AppCompatActivity {

    /**
     * Static so the nested tasks and the static helpers share one session object; onCreate
     * reassigns it from Login.clerk each time the screen is built.
     */
    public static BelneDex clerk = Login.clerk;

    TextView tx, tx1;
    EditText subject, message;
    Button send;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null session in either Login or SplashScreen relaunches the app from the splash
        // screen; restart1 ends the process, so the setup below does not run in that case.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        // Cleared here and set back to true before each intended screen change (restart1,
        // onBackPressed).
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tx = (TextView) findViewById(R.id.noti_type_txt);
        tx.setText(clerk.glbObj.noti_type);
        tx1 = (TextView) findViewById(R.id.to_txt);
        tx1.setText(clerk.glbObj.to_astud);
        subject = (EditText) findViewById(R.id.noti_subject);
        message = (EditText) findViewById(R.id.noti_message);
        // For exam notifications the subject starts as the current exam name; the user can still
        // edit it.
        if (clerk.glbObj.Intent_feature.equals("exam_noti")) {
            subject.setText(clerk.glbObj.examname_cur);
        }
        recyclerView = (RecyclerView) findViewById(R.id.sent_noti);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        send = (Button) findViewById(R.id.send_noti);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty subject or message leaves a toast queued and starts no send.
                if (!set_payload(clerk, subject, message)) {
                    clerk.error.handleError(Send_Notification.this);
                    return;
                }
                // Set before execute so the flag covers the whole life of the task, up to its
                // onPostExecute.
                clerk.log.async_on = true;
                new AsyncTaskSend().execute();
            }
        });

        // Loads the history at once; the list stays blank until AsyncTaskSent.onPostExecute
        // attaches the adapter.
        clerk.log.async_on = true;
        new AsyncTaskSent().execute();
    }

    /**
     * Returns false with a toast queued when either field is empty; otherwise it stores subject,
     * message, the day as yyyy-MM-dd in the device time zone, and the moment as epoch milliseconds
     * in decimal text, then returns true.
     */
    static boolean set_payload(BelneDex clerk, EditText subject, EditText message) {
        if (subject.getText().toString().isEmpty() || message.getText().toString().isEmpty()) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Please Enter The Subject And Message";
            return false;
        }
        clerk.glbObj.noti_subject_cur = subject.getText().toString();
        clerk.glbObj.noti_message_cur = message.getText().toString();
        clerk.glbObj.notification_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        clerk.glbObj.nepoch = "" + new Date().getTime();
        return true;
    }

    /**
     * Sends with the send_* method of the notification kind; the outcome is in log.error_code.
     */
    static void send_by_feature(BelneDex clerk) throws IOException {
        // Any feature string not matched below falls through to the general notification sender.
        String f = clerk.glbObj.Intent_feature;
        if (f.equals("fees_pending")) clerk.send_fees_pending_notification();
        else if (f.equals("fees_paid")) clerk.send_fees_paid_notification();
        else if (f.equals("exam_noti")) clerk.send_compeleted_exam_notification();
        else if (f.equals("attend_noti")) clerk.send_attendance_notification();
        else if (f.equals("salary_noti")) clerk.send_salary_notification();
        else clerk.send_g_notification();
    }

    /**
     * Maps the send outcome: 101 is an unreachable server, 2 a quota message, any other non-zero
     * code a generic message with the code appended, and 0 is "Success". For example, error_code 7
     * queues "something went wrong error_code7" and returns "Error". An IOException from the send
     * is swallowed, so only error_code decides.
     */
    static String send_result(BelneDex clerk) {
        if (clerk.log.error_code == 101) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
            return "Error";
        } else if (clerk.log.error_code == 2) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Error in sending message looks like you have exceed quota " + clerk.log.error_code;
            return "Error";
        } else if (clerk.log.error_code != 0) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
            return "Error";
        }
        return "Success";
    }

    /**
     * Returns the recipient-picking screen named by glbObj.intent_back; any other value leads to
     * Notification_Welcome.
     */
    static Class back_target(BelneDex clerk) {
        if (clerk.glbObj.intent_back.equals("MultiStudent")) return Send_Noti_Multiple_Stud.class;
        if (clerk.glbObj.intent_back.equals("MultiParent")) return Send_Multiple_Parent.class;
        if (clerk.glbObj.intent_back.equals("MultipleTeacher")) return Send_Multiple_Teacher.class;
        return Notification_Welcome.class;
    }

    /**
     * Builds one row per index of ntypelst, reading ninfolst and ndatelst at the same index. The
     * three lists must therefore be parallel and at least as long as ntypelst.
     */
    public List<Data_View_Send_Noti> fill_with_data() {
        List<Data_View_Send_Noti> data = new ArrayList<>();
        for (int i = 0; i < clerk.glbObj.ntypelst.size(); i++) {
            data.add(new Data_View_Send_Noti(clerk.glbObj.ntypelst.get(i).toString(),
                    clerk.glbObj.ninfolst.get(i).toString(), clerk.glbObj.ndatelst.get(i).toString()));
        }
        return data;
    }

    /**
     * Fetches the sent-notification lists into glbObj; an IOException is only printed and the task
     * still reports "Success", so the list shows whatever the lists then hold.
     */
    class AsyncTaskSent extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                clerk.get_sent_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            clerk.log.async_on = false;
            // A new adapter replaces the old one, so a reload after a send rebuilds the whole
            // list.
            recyclerView.setAdapter(new Recycler_View_Send_Notification(fill_with_data(), Send_Notification.this));
        }
    }

    class AsyncTaskSend extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Modal dialog shown on the UI thread for the length of the send; it is dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(Send_Notification.this, "Please wait we are Sending Notification ", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                send_by_feature(clerk);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return send_result(clerk);
        }

        @Override
        protected void onPostExecute(String result) {
            // The guard keeps dismiss from running on a dialog that is already gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // On success the message box is cleared but the subject is kept, and the history is
            // reloaded so the new entry appears. handleError runs for both outcomes and receives
            // whichever toast was queued, the success text or send_result's error.
            if (result.equalsIgnoreCase("Success")) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Notification Successfully Sent!!";
                message.setText("");
                // Set again because the reload is a separate task that clears the flag when it
                // finishes.
                clerk.log.async_on = true;
                new AsyncTaskSent().execute();
            }
            clerk.error.handleError(Send_Notification.this);
        }
    }

    /**
     * Schedules SplashScreen through AlarmManager mDelay ms from now and then ends the process
     * with System.exit(2), so the app comes back with fresh state; with mDelay 0 the alarm is due
     * at once.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(Send_Notification.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Set before leaving so the switch counts as intended; the clear-task flags drop this
        // screen from the back stack.
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(Send_Notification.this, back_target(clerk));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by onBackPressed.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
