/*
 * Confirms the one-time password typed by the user and can ask the server to send a new one. Each
 * button starts an AsyncTask that runs OTPCall or resend on a background thread against the shared
 * clerk object, which reports failure through clerk.log.error_code. A confirmed OTP shows a
 * message, schedules the Login screen with AlarmManager and exits the process, so the app comes
 * back up from the start.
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

import belnedex.BelneDex;

public class Otp extends AppCompatActivity {

    /**
     * Shared session object taken from Login when this class is loaded.
     */
    public static BelneDex clerk= Login.clerk;
    EditText edt2;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        edt2=findViewById(R.id.otpedittext);
        txt=findViewById(R.id.resend);
        Button btnlDone = findViewById(R.id.button3);
        btnlDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTaskOTP().execute();

            }
        });
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncTaskResend().execute();
            }
        });

    }

    /**
     * Runs on the background thread; an empty field fails before any server call. Only error code
     * 2 gets its own "Invalid OTP" message, while other nonzero codes return "Error" with the
     * toast fields left as they were.
     */
    public String OTPCall(){
        if(edt2.getText().toString().isEmpty()){
            clerk.log.toastBox=true;
            clerk.log.toastMsg="Enter Your OTP!!!";
            return "Error";
        }
        // The typed OTP is stored on loginobj before ConfirmOtp is called.
        clerk.loginobj.otp =edt2.getText().toString();
        try {
            clerk.ConfirmOtp();
        } catch (IOException e) {

        }

        if(clerk.log.error_code!=0){
            if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Invalid OTP!!!";
            }
            return "Error";
        }

        clerk.log.toastBox=true;
        clerk.log.toastMsg="OTP Confirmed Successfully!!!";
        return "Success";
    }


    /**
     * Maps a result string to the next step: "Error" passes the pending message to handleError,
     * "Reg" opens Clerk_Register, and any other value opens WelCome.
     */
    public void AfterWork(String s){
        if(s.equalsIgnoreCase("Error")){
            clerk.error.handleError(getApplicationContext());
        }else if(s.equalsIgnoreCase("Reg")){
            startActivity(new Intent(getApplicationContext(), Clerk_Register.class));
        }else{
            startActivity(new Intent(getApplicationContext(), WelCome.class));
        }
    }

    /**
     * Checks that an OTP was generated, sets the mobile number on loginobj.tutil, then asks for a
     * resend; a nonzero code after either call returns "Error", and an IOException falls through
     * to "done".
     */
    public String resend() {
        try {
            clerk.check_otp_generated();

            if (clerk.log.error_code != 0) {
                return "Error";
            }

            clerk.loginobj.tutil.SetMobileNumber(clerk.loginobj.mobno);

            System.out.println("Edited text-->" + clerk.loginobj.mobno);

            clerk.resend_otp();

            if (clerk.log.error_code != 0) {
                return "Error";
            }
        }catch (IOException e){
            e.printStackTrace();
        }

        return "done";
    }

    class AsyncTaskOTP extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            return OTPCall();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Otp.this);
            }else if (result.equalsIgnoreCase("Success")) {
                // On success the restart message is handed to handleError before restart(0) ends
                // the process.
                clerk.log.toastBox=true;
                clerk.log.toastMsg = "please wait APP will restart... ";
                clerk.error.handleError(Otp.this);
                restart(0);

            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Otp.this, "Please wait we are confirming Otp ", "loading.. ");
        }
    }

    /**
     * Schedules Login with AlarmManager at now plus timeInmili milliseconds, then calls
     * System.exit(2) so the app restarts from the login screen.
     */
    public void restart(int timeInmili){
        Intent intent = new Intent(getApplicationContext(),Login.class);
        PendingIntent wITent = PendingIntent.getActivity(getApplicationContext(), 0,intent, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeInmili,wITent);
        System.exit(2);
    }
    class AsyncTaskResend extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;


        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            return resend();
        }

        /**
         * Only the dialog is dismissed; the string returned by resend is not checked here.
         */
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Otp.this, "Please wait we are Re-Sending Otp ", "loading.. ");
        }
    }

    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


}
