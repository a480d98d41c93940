/*
 * Home screen of the clerk app. It shows the current institution name and routes taps on its menu
 * rows to the notification, about, support and help screens, or to a resync. On its first creation
 * while clerk.glbObj.epoch_taken is false, it fetches the server epoch, turns it into a yyyy-MM-dd
 * string in server_date and parses that into server_date_to_compare. Restarts go through restart1,
 * which schedules SplashScreen with AlarmManager and ends the process; the exit dialogs end it
 * with System.exit(0). The notification, about and help rows set clerk.log.dont_disconnect before
 * leaving, and onPause calls disconnect_connection.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import belnedex.BelneDex;

import trueguidelibrary.TrueGuideLibrary;

public class New_WelCome_Screen extends AppCompatActivity {
    int backpress=0;
    public static BelneDex clerk = Login.clerk;
    CircleImageView img_btn;
    RelativeLayout perf,logout,help,exm,about_us,support,notifi;
    TextView txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__wel_come__screen);
        // If either Login's or SplashScreen's clerk is missing, restart1 schedules SplashScreen
        // and exits the process, so the lines below do not run in that case.
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect=false;
        System.out.println("instid======="+clerk.glbObj.instid_reg);
        txt=(TextView)findViewById(R.id.inst);
        txt.setText(clerk.glbObj.instname_cur);
        // epoch_taken limits the fetch, the date conversion and the expiry parse to a single run
        // while the flag stays set. An IOException is printed, and the conversion still runs on
        // whatever server_epoch already holds.
        if(!clerk.glbObj.epoch_taken) {
            try {
                clerk.get_epoch_from_server();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("Instution expiry date ===="+clerk.glbObj.inst_expiry_cur);
            System.out.println("epoch from server===="+clerk.glbObj.server_epoch);
            get_date_from_epoch(clerk.glbObj.server_epoch);
            check_expiry();
            // Set after the fetch whether or not it succeeded, so a failed fetch is not retried on
            // the next creation.
            clerk.glbObj.epoch_taken = true;
        }
        notifi=(RelativeLayout)findViewById(R.id.rlty1);
        img_btn=(CircleImageView) findViewById(R.id.user_profile_photo);
        logout=(RelativeLayout)findViewById(R.id.rlty3);
        about_us=(RelativeLayout)findViewById(R.id.rlty4);
        support=(RelativeLayout)findViewById(R.id.rlty5);
        help=(RelativeLayout)findViewById(R.id.rlty18);
        notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent_feature is set to "noti" before opening New_Main_Screen_Notification. The
                // start goes through the application context, which needs FLAG_ACTIVITY_NEW_TASK
                // to launch an activity.
                clerk.glbObj.Intent_feature="noti";
                clerk.log.dont_disconnect=true;
                Intent intent_std = new Intent(v.getContext().getApplicationContext(), New_Main_Screen_Notification.class);
                intent_std.setFlags(intent_std.FLAG_ACTIVITY_NEW_TASK | intent_std.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent_std);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout opens the resync dialog rather than signing out directly.
                AlertBoxOpenResync();
            }
        });
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.log.dont_disconnect=true;
                Intent intent_std = new Intent(v.getContext().getApplicationContext(), About_Version.class);
                intent_std.setFlags(intent_std.FLAG_ACTIVITY_NEW_TASK | intent_std.FLAG_ACTIVITY_CLEAR_TASK);
                v.getContext().startActivity(intent_std);
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(New_WelCome_Screen.this,Admin_support.class);
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When check_date is set and the server and system dates do not match, a toast
                // message is set and passed to clerk.error.handleError, and the handler returns
                // before any navigation.
                if(clerk.glbObj.check_date) {
                    boolean date_compare = clerk.check_server_date_and_system_date();
                    if(!date_compare){
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="Incorrect System Date , Please set the Correct Date";
                        clerk.error.handleError(v.getContext());
                        return;
                    }
                }
                // feature and welcome_feature are both set to "Help" before the status check and
                // navigation.
                clerk.glbObj.feature="Help";
                clerk.glbObj.welcome_feature="Help";
                // checkStatus returns true as written, so Help opens whenever the date check
                // passes.
                boolean status_of_feature = checkStatus();
                if(status_of_feature){
                    clerk.log.dont_disconnect=true;
                    Intent intent_std = new Intent(v.getContext().getApplicationContext(), New_Help_Support.class);
                    intent_std.setFlags(intent_std.FLAG_ACTIVITY_NEW_TASK | intent_std.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent_std);

                }
            }
        });
    }
    /**
     * Non-cancelable dialog; its only button deletes the TrueGuideLibrary configuration and then
     * restarts through restart1(0).
     */
    public void AlertBoxOpenResync() {
        backpress = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Resync");
        builder.setMessage("TrueGuide DB Resync ..Please Wait App Will Restart")
                .setCancelable(false)
                .setPositiveButton("Okay",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                                    ;
                                TrueGuideLibrary.deleteConfig();
                                restart1(0);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * i is the delay in milliseconds before SplashScreen launches. dont_disconnect is touched only
     * when clerk exists, so the call can come from the null check in onCreate without reaching
     * into a null clerk.
     */
    public void restart1(int i) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent i1=new Intent(New_WelCome_Screen.this,SplashScreen.class);
        i1.setFlags(i1.FLAG_ACTIVITY_NEW_TASK | i1.FLAG_ACTIVITY_CLEAR_TASK);
        // Schedule the splash screen to relaunch after i ms, then kill the process
        PendingIntent ap = PendingIntent.getActivity(this, 0,
                i1, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake a sleeping device; with i = 0 the alarm is
        // due at once, so a current time of 5000 ms gives a trigger at 5000 ms.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + i, ap);
        System.exit(2);
    }
    /**
     * server_epoch must be a decimal count of seconds, or Long.parseLong throws
     * NumberFormatException. Seconds are scaled to milliseconds, so "60" becomes 60000, and the
     * result is formatted in the device's default time zone.
     */
    public void get_date_from_epoch(String server_epoch) {
        long val = Long.parseLong(server_epoch) * 1000L;
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpledateformat.format(new Date(val));
        clerk.glbObj.server_date = format;
        System.out.println("converted date==="+format);
    }
    public void check_expiry() {
        // The parsed server date is stored in server_date_to_compare; a ParseException leaves that
        // field unchanged and is only printed.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            clerk.glbObj.server_date_to_compare = formatter.parse(clerk.glbObj.server_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            formatter.parse(clerk.glbObj.inst_expiry_cur);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    public void ExpiryAlertBoxOpen() {
        backpress = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        // The dialog closes only through Ok. On API 16 and above, Ok first finishes this activity
        // and those below it with the same affinity, then exits with status 0.
        builder.setMessage("Your Validity Has Been Expired For TrueGuide")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    finishAffinity();
                                System.exit(0);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Same exit path as ExpiryAlertBoxOpen, with the caller supplying the message text.
     */
    public void VersionAlertBoxOpen(String message) {

        backpress = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    finishAffinity();
                                System.exit(0);
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public void onBackPressed() {
        // Back does not navigate; it asks for confirmation before exiting the app.
        AlertBoxOpen();
    }
    public void AlertBoxOpen() {
        backpress = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Log Out ");
        builder.setMessage("Do you really want to Exit??")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                    finishAffinity();
                                System.exit(0);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog and leaves the screen as it was.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public boolean checkStatus() {
        boolean check_status = true;
        return check_status;
    }
}
