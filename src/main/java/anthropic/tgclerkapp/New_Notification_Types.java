/*
 * Records the delivery channel for the notification kind chosen earlier. Each button stores "app"
 * or "sms" in clerk.glbObj.feature and calls next, which picks the following screen from
 * glbObj.Intent_feature. Fees pending goes to New_Fees_Pending_Welcome, and an exam notification
 * goes to New_Completed_Exams after its recipient fields are filled in. Every other kind goes to
 * Notification_Welcome. Back returns to New_Main_Screen_Notification.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import belnedex.BelneDex;

/**
 * Chooses how the notification kind picked in New_Main_Screen_Notification (Intent_feature) is delivered:
 * in the app ("app") or by SMS ("sms").
 */
public class New_Notification_Types extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;
    Button app, sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__notification__types);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        app = (Button) findViewById(R.id.app_noti);
        sms = (Button) findViewById(R.id.sms_noti);
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.glbObj.feature = "app";
                next();
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.glbObj.feature = "sms";
                next();
            }
        });
    }

    void next() {
        // Notification_Welcome is the default for any Intent_feature other than "fees_pending" or
        // "exam_noti".
        Class target = Notification_Welcome.class;
        if (clerk.glbObj.Intent_feature.equals("fees_pending")) {
            target = New_Fees_Pending_Welcome.class;
        } else if (clerk.glbObj.Intent_feature.equals("exam_noti")) {
            clerk.glbObj.noti_type = "Exam Notification";
            // An exam notification is addressed to all students, so ntouid holds "-1" and no
            // individual recipient is picked on this path.
            clerk.glbObj.notification_to = "allstudent";
            clerk.glbObj.ntouid = "-1";
            // Notification_Welcome, which this path skips, sets the sender; no batch is chosen here.
            clerk.glbObj.notification_from = "Admin";
            // The chained assignment gives selected_batchid, noti_ctype and stud_stat the same
            // value "-1".
            clerk.glbObj.selected_batchid = clerk.glbObj.noti_ctype = clerk.glbObj.stud_stat = "-1";
            target = New_Completed_Exams.class;
        }
        // Raised right before the move, so the onPause that follows belongs to an in-app move.
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(New_Notification_Types.this, target);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Sets an alarm for SplashScreen mDelay milliseconds ahead and ends the process with
     * System.exit(2).
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(New_Notification_Types.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(New_Notification_Types.this, New_Main_Screen_Notification.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
