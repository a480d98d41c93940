/*
 * Creates a login for a principal or a teacher from a typed mobile number and password. The button
 * sets clerk.log.async_on and starts AsyncTaskLAddLogin, whose background step calls add_login.
 * That method copies the inputs into clerk.glbObj and runs three BelneDex calls in order: register
 * the user, fetch its id, insert the role record. The outcome travels back only through clerk.log
 * (error_code, toastBox, toastMsg), which onPostExecute hands to clerk.error.handleError on the UI
 * thread. onCreate clears dont_disconnect, onBackPressed and restart1 set it before leaving, and
 * onPause calls disconnect_connection.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import belnedex.BelneDex;

/**
 * Registers a principal's or a teacher's login (glbObj.feature "principal" / "teacher", set by
 * Recycler_View_Authetication): user, its id, then the principal or teacher record of the institute.
 */
public class CLerk_Teacher_Auth extends AppCompatActivity {
    /**
     * Captured once when the class loads, so onCreate reads Login.clerk again to pick up the
     * current session.
     */
    public static BelneDex clerk = Login.clerk;
    EditText edt, edt1; // mobile(edt) and password(edt1)
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clerk = Login.clerk;
        // With either session missing, restart1 schedules SplashScreen and calls System.exit,
        // which does not return, so the code below only runs with a non-null clerk.
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__teacher__auth);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title follows the chosen role, e.g. feature "teacher" gives "teacher login".
        toolbar.setTitle(clerk.glbObj.feature + " login");
        setSupportActionBar(toolbar);
        edt = (EditText) findViewById(R.id.auth_mbl);
        edt1 = (EditText) findViewById(R.id.auth_pass);
        btn = (Button) findViewById(R.id.add_auth);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // async_on stays true until onPostExecute clears it after the task ends.
                clerk.log.async_on = true;
                new AsyncTaskLAddLogin().execute();
            }
        });
    }

    /**
     * Runs on the background thread; stops at the first non-zero error_code.
     */
    public String add_login() {
        // Both inputs are trimmed, so " 98 " is stored as "98".
        String mobile = edt.getText().toString().trim();
        String password = edt1.getText().toString().trim();
        try {
            // Any feature other than "principal" takes the teacher branch.
            if (clerk.glbObj.feature.equals("principal")) {
                clerk.glbObj.Princimbl_cur = mobile;
                clerk.glbObj.Principass_cur = password;
                // && short-circuits: the user id is fetched only if registration returned true,
                // and the record is inserted only if both earlier calls did.
                if (clerk.do_reg_pricipal_user() && clerk.do_principal_getuserid())
                    clerk.reg_insert_principal();
            } else {
                clerk.glbObj.Teachermbl_cur = mobile;
                clerk.glbObj.Teacherpass_cur = password;
                if (clerk.do_reg_teacher_user() && clerk.do_teacher_getuserid())
                    clerk.reg_insert_teacher();
            }
        } catch (IOException e) {
            // The exception is only printed; success or failure is decided below from error_code
            // alone.
            e.printStackTrace();
        }
        clerk.log.toastBox = true;
        if (clerk.log.error_code != 0) {
            // The code is appended without a space, e.g. 5 gives "something went wrong
            // error_code5".
            clerk.log.toastMsg = "something went wrong" + " error_code" + clerk.log.error_code;
            return "Error";
        }
        clerk.log.toastMsg = "Login created for " + mobile;
        return "Success";
    }

    @Override
    public void onBackPressed() {
        // Set before starting Admin_support, which replaces the whole task because of the two
        // flags.
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(CLerk_Teacher_Auth.this, Admin_support.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        clerk.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Schedules SplashScreen delay milliseconds from now through AlarmManager, then ends the
     * process with status 2 so the app starts over from the splash screen.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent intObj = new Intent(CLerk_Teacher_Auth.this, SplashScreen.class);
        intObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intObj, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pIntent);
        System.exit(2);
    }

    class AsyncTaskLAddLogin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CLerk_Teacher_Auth.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // one step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return add_login();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            clerk.error.handleError(CLerk_Teacher_Auth.this);
            // The fields are emptied only on success, so failed input stays on screen to be
            // corrected.
            if (result.equalsIgnoreCase("Success")) {
                edt.setText("");
                edt1.setText("");
            }
        }
    }
}
