/*
 * Shows a fixed menu of eight notification categories in a RecyclerView. Each row has a title and
 * the same noti drawable. The list is built in memory with no server call, and the session is
 * checked only so the app can restart when it is missing.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Clerk_Notification extends AppCompatActivity
{

    /**
     * Taken at class load and re-read in onCreate, as on the other screens.
     */
    public static BelneDex clerk = Login.clerk;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Read again from Login, because the static copy holds whatever was there when the class
        // loaded.
        clerk = Login.clerk;
        // Without a session the app restarts through SplashScreen; restart1 never returns.
        if (clerk == null || SplashScreen.clerk == null)
        {
            this.restart1(0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The list is built before the adapter exists, so the adapter gets all eight rows at once.
        List<Data_Notification> data=fill_with_data();
        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.clerknoti);
        // The adapter is given the Application context, not this activity.
        recyclerView.setAdapter(new Recycler_View_Notifiaction(data,getApplication()));
        recyclerView.setLayoutManager((new LinearLayoutManager(this)));
        DefaultItemAnimator animator=new DefaultItemAnimator();
        // Adding and removing rows each animate over 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);
    }

    /**
     * Returns the eight category titles in display order, spacing and spelling as shown, each with
     * the R.drawable.noti icon.
     */
    public List<Data_Notification> fill_with_data()
    {

        List<Data_Notification> data= new ArrayList<>();
        data.add(new Data_Notification("Fees Notifiaction ",R.drawable.noti));
        data.add(new Data_Notification("Academic Event Notification",R.drawable.noti));
        data.add(new Data_Notification("Offical Event Notification",R.drawable.noti));
        data.add(new Data_Notification("Academic Meetings Notification",R.drawable.noti));
        data.add(new Data_Notification("Offical Meetings Notification",R.drawable.noti));
        data.add(new Data_Notification("Academic Circulars Notification ",R.drawable.noti));
        data.add(new Data_Notification(" Offical Circulars Notification",R.drawable.noti));
        data.add(new Data_Notification("Career Options Notification From School ",R.drawable.noti));

        return data;
    }

    /**
     * Schedules SplashScreen through AlarmManager mDelay milliseconds ahead, then ends the process
     * with System.exit(2), so this never returns.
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

}
