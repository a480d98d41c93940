/*
 * Asks the user for an institution id and looks up the server address for it in the background.
 * The click handler stores the trimmed id in instid and starts AsyncGetIPbyInstid, whose
 * doInBackground calls insert_ip_by_instid. That method calls
 * handleLogin_get_institute_name_and_ip on the shared clerk and turns error_code and ip1 into one
 * of four result strings. onPostExecute then shows a message or deletes the stored config. For
 * RESTART it schedules SplashScreen through AlarmManager and exits the process so the app starts
 * again.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import belnedex.BelneDex;

public class Inst_Id extends AppCompatActivity {

    /**
     * Shares the instance from SplashScreen, and all lookup input and output pass through its
     * glbObj and log fields.
     */
    public static BelneDex clerk=SplashScreen.clerk;

    EditText ed;
    Button btn;
    /**
     * Written on the main thread before the task starts, and read by doInBackground.
     */
    public String instid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inst__id);

        btn=findViewById(R.id.submit);
        ed=findViewById(R.id.instedt);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String instuid=ed.getText().toString().trim();
                // An empty or all-space entry is rejected before any network work.
                if(instuid.length()==0)
                {
                    Toast.makeText(Inst_Id.this, "Please enter instid", Toast.LENGTH_LONG).show();
                }
                else
                {
                    instid=instuid;
                    // error_code is reset here and again in insert_ip_by_instid, so a code left
                    // from an earlier attempt can't decide this result.
                    clerk.log.error_code=0;
                    new AsyncGetIPbyInstid().execute("");
                }

            }
        });


    }
    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect=true;
        Intent intent=new Intent(Inst_Id.this,Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    class AsyncGetIPbyInstid extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // restart is cleared before the lookup, so onPostExecute acts on RESTART only when
            // this run set it.
            clerk.glbObj.restart = false;
            return insert_ip_by_instid(instid);
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // insert_ip_by_instid returns only NODATA, ERROR, LEAVE or RESTART. LEAVE also deletes
            // the stored config.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(Inst_Id.this, "Please enter instid mentioned in sms", Toast.LENGTH_LONG).show();
            }
            else if (result.equalsIgnoreCase("ERROR")) {
                clerk.error.handleError(Inst_Id.this);
            }
            else if(result.equalsIgnoreCase("LEAVE"))
            {
                Toast.makeText(Inst_Id.this, "NO IP", Toast.LENGTH_LONG).show();
                clerk.log.deleteConfig();
                System.out.println("ggggggggggggggggggggggg");
            }
            else if (result.equalsIgnoreCase("RESTART")) {
                if (clerk.glbObj.restart == true) {
                    Toast.makeText(Inst_Id.this, "Switching to institution IP, Please wait while app restarts!!!!", Toast.LENGTH_LONG).show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    restart1(0);
                    return;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            String msg="Please wait , fetching ip...";
            // Use custom msg if available
            if (!clerk.log.busyMsg.isEmpty())
                msg=clerk.log.busyMsg;
            // The dialog's title is the busy message and its body is the fixed loading text.
            progressDialog = ProgressDialog.show(Inst_Id.this, msg, "loading.. ");
        }

    }
    /**
     * Schedules SplashScreen to open delay milliseconds from now with an RTC alarm, then ends the
     * process with exit code 2. With delay 0 the alarm is due at once, and SplashScreen opens in a
     * fresh task.
     */
    public void restart1(int delay) {
        Intent intent =new Intent(Inst_Id.this,SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        System.exit(2);
    }

    public String insert_ip_by_instid(String inst)
    {
        clerk.glbObj.instid_for_det = inst;
        clerk.log.error_code=0;
        System.out.println("preg.glbObj.instid_for_det====" + clerk.glbObj.instid_for_det);
        try {
            // The outcome is read back from clerk.log.error_code and clerk.glbObj.ip1.
            clerk.handleLogin_get_institute_name_and_ip();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Code 2 is reported as NODATA, which the screen shows as a request for the id from the
        // sms.
        if(clerk.log.error_code==2) {

            return "NODATA";
        }
        // Any other failure, such as an unreachable server (101), leaves ip1 as it was.
        if(clerk.log.error_code!=0) {
            return "ERROR";
        }
        // An ip1 of None or NA, in any letter case, gives LEAVE, and the caller then deletes the
        // stored config.
        if(clerk.glbObj.ip1.equalsIgnoreCase("None") || clerk.glbObj.ip1.equalsIgnoreCase("NA")){

            return "LEAVE";

        }
        else
        {
            // restart is set only on this path, and onPostExecute checks it before restarting.
            clerk.glbObj.restart = true;
            return  "RESTART";
        }
    }

}
