/*
 * Shows the notification features in a RecyclerView. fill_with_data builds ten rows: the current
 * institute name first, then five notification kinds, Exams, More, Resync and About.
 * Recycler_View_Welcome_Adapter gets this list together with the activity. The shared clerk
 * instance is re-read from Login in onCreate, and a missing instance restarts the app through
 * SplashScreen. Back leads to New_WelCome_Screen as a fresh task.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Feature menu of the notifications tile; the rows are handled by Recycler_View_Welcome_Adapter by position.
 */
public class New_Main_Screen_Notification extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check runs before super.onCreate; restart1 ends in System.exit, so the lines below
        // run only with a live instance.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__main__screen__notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.welcome_features);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Recycler_View_Welcome_Adapter(fill_with_data(), this));
    }

    /**
     * Row order is part of the contract with the adapter: inserting or moving an entry shifts
     * which action each later row triggers, so any new row belongs at the end unless the adapter
     * changes too.
     */
    public List<Data_Welcome> fill_with_data() {
        List<Data_Welcome> data = new ArrayList<>();
        data.add(new Data_Welcome(clerk.glbObj.instname_cur, R.drawable.profile));
        data.add(new Data_Welcome("Notification", R.drawable.noti));
        data.add(new Data_Welcome("Fees Pending Notification", R.drawable.noti));
        data.add(new Data_Welcome("Exam Notification", R.drawable.noti));
        data.add(new Data_Welcome("Attendance Notification", R.drawable.noti));
        data.add(new Data_Welcome("Salary Notification", R.drawable.noti));
        data.add(new Data_Welcome("Exams", R.drawable.doc));
        data.add(new Data_Welcome("More", R.drawable.doc));
        data.add(new Data_Welcome("Resync", R.drawable.ic_link));
        data.add(new Data_Welcome("About", R.drawable.html));
        return data;
    }

    /**
     * Sets an alarm for SplashScreen mDelay milliseconds ahead and exits the process, so the app
     * restarts with fresh shared state.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(New_Main_Screen_Notification.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Set before starting New_WelCome_Screen, as every in-app move from this screen does.
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(New_Main_Screen_Notification.this, New_WelCome_Screen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the in-app moves above, which raise dont_disconnect just
        // before they start.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
