/*
 * Shows the version strings of the shared library, of clerk.log and of the installed package in
 * text views, once the shared clerk object has been checked. onCreate takes the clerk from Login;
 * if that clerk or the splash screen's copy is null, it calls restart1, which schedules the splash
 * screen and ends the process. The clerk.log.dont_disconnect flag is cleared on entry and set to
 * true before each deliberate move to another screen, ahead of the disconnect_connection call that
 * onPause makes.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import belnedex.BelneDex;

import trueguidelibrary.TrueGuideLibrary;

public class About_Version extends AppCompatActivity {
    /**
     * The initializer runs once, when the class loads, so onCreate reads Login.clerk again to pick
     * up a later login.
     */
    public static BelneDex clerk = Login.clerk;
    TextView app_version, db_version, android_version, lib_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        clerk = Login.clerk;
        // restart1 ends the process with System.exit, so the code below runs only when both
        // references are non-null.
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__version);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app_version = (TextView) findViewById(R.id.app_version);
        db_version = (TextView) findViewById(R.id.db_version);
        android_version = (TextView) findViewById(R.id.version_name);
        lib_version = (TextView) findViewById(R.id.lib_version);
        // The library's static version id goes to app_version, and the version held by clerk.log
        // goes to lib_version.
        app_version.setText(TrueGuideLibrary.version_id);
        lib_version.setText(clerk.log.version);
        String versionName = "";
        int versionCode = -1;
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for the basic package record of this app.
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;
        // Formatted as the name, then " Code:", then the code; with name 3.6 and code 36 this
        // gives "3.6 Code:36".
        android_version.setText(versionName + " Code:" + versionCode);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();
            }
        });
    }


    /**
     * Sets an AlarmManager alarm on wall-clock time, delay milliseconds from now, to start
     * SplashScreen as the only activity of a new task, then exits with status 2; with delay 0 the
     * alarm is due at once.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent restartIntent1 = new Intent(About_Version.this
                , SplashScreen.class);
        restartIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(
                getApplicationContext(), 0, restartIntent1, 0);
        AlarmManager manager = (AlarmManager) getSystemService(getApplicationContext().ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    /**
     * There is no super call, so the back key opens New_WelCome_Screen in a cleared task instead
     * of running the default back behaviour.
     */
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(this, New_WelCome_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

    }


    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // This runs on every pause, including when this screen hands over to another one.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
