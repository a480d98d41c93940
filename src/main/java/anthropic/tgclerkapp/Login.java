/*
 * Signs a clerk in. The button copies the typed mobile number and password into the shared
 * BelneDex instance taken from SplashScreen, and a background task asks it to look up the user and
 * then the clerk's institute. Each step reports through clerk.log.error_code. The task's string
 * result picks the next screen, Otp, Clerk_Register or WelCome, each started as a fresh task;
 * "Error" goes to clerk.error.handleError, which shows the toast fields filled in along the way.
 * dont_disconnect is cleared on arrival and set to true before each move to another screen, ahead
 * of the onPause that calls disconnect_connection.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import belnedex.BelneDex;

/**
 * Log-in screen. It holds the shared library instance that the other screens read, and leads to
 * Otp, Clerk_Register or WelCome depending on the account's state.
 */
public class Login extends AppCompatActivity {

    /**
     * Other screens copy this reference in their own onCreate; it stays null until this screen has
     * read it from SplashScreen.
     */
    public static BelneDex clerk;
    EditText mobileEt, passEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the process is new and SplashScreen has not built the instance yet.
        if ((clerk = SplashScreen.clerk) == null) {
            Intent intent = new Intent(Login.this, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // Each click below that opens another screen sets this back to true before starting it.
        clerk.log.dont_disconnect = false;
        mobileEt = findViewById(R.id.loginmobile);
        passEt = findViewById(R.id.loginpass);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // async_on stays true until onPostExecute clears it, whatever the result.
                clerk.log.async_on = true;
                new AsyncTaskLogin().execute();
            }
        });
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.log.dont_disconnect = true;
                startActivity(new Intent(Login.this, Signup.class));
            }
        });
        findViewById(R.id.instid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.log.dont_disconnect = true;
                startActivity(new Intent(Login.this, Inst_Id.class));
            }
        });
        // Auto-login refills both fields from the stored mobile number and password and clicks the
        // button, so it runs exactly the same path as a manual login.
        if (clerk.isAutoLogin()) {
            mobileEt.setText(clerk.glbObj.clerkMbl_cur);
            passEt.setText(clerk.glbObj.password);
            login.performClick();
        }
    }

    /**
     * Runs on the background thread and returns "Error", "Otp", "Reg" or "Success".
     */
    public String LoginCall() throws IOException {
        String mobile = mobileEt.getText().toString();
        String password = passEt.getText().toString();
        // An empty mobile number or password stops here with a toast and no server call.
        if (mobile.isEmpty() || password.isEmpty()) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Please Enter The Feilds";
            return "Error";
        }
        clerk.loginobj.mobno = mobile;
        clerk.glbObj.clerkMbl_cur = mobile;
        clerk.glbObj.password = password;
        clerk.Set_MobileNumber(mobile);
        clerk.Set_passWord(password);
        clerk.handleLogin_select_user_id();
        // error_code 2 from the user lookup means no matching mobile and password; any other
        // non-zero code returns "Error" with whatever message the library left.
        if (clerk.log.error_code == 2) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Invalid Mobile Number or Password!!!";
            return "Error";
        }
        if (clerk.log.error_code != 0)
            return "Error";
        // Any otp_status other than "1" sends the clerk to Otp before save_login_details or the
        // institute lookup runs.
        if (!clerk.glbObj.otp_status.equals("1"))
            return "Otp";
        clerk.save_login_details();
        clerk.handleLogin_select_clerkid_instid();
        // From this second lookup, error_code 2 marks a new registration (new_reg) and leads to
        // Clerk_Register instead of WelCome.
        if (clerk.log.error_code == 2) {
            clerk.glbObj.new_reg = true;
            return "Reg";
        }
        if (clerk.log.error_code != 0)
            return "Error";
        return "Success";
    }

    class AsyncTaskLogin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Login.this, "Please wait", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND is 10 and MORE_FAVORABLE is -1, so the thread runs at 9,
            // one step above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                return LoginCall();
            } catch (IOException e) {
                e.printStackTrace();
                return "Error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            clerk.log.async_on = false;
            // Only "Otp", "Reg" and "Success" map to a screen; "Error" or any other string leaves
            // next null.
            Class next = s.equals("Otp") ? Otp.class : s.equals("Reg") ? Clerk_Register.class : s.equals("Success") ? WelCome.class : null;
            if (next == null) {
                clerk.error.handleError(Login.this);
                return;
            }
            clerk.log.dont_disconnect = true;
            Intent intent = new Intent(Login.this, next);
            // NEW_TASK together with CLEAR_TASK drops Login from the back stack, so Back on the
            // next screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        // clerk is still null when onCreate bounced to SplashScreen, and this guard keeps onPause
        // from dereferencing it.
        if (clerk != null)
            clerk.log.disconnect_connection();
        super.onPause();
    }
}
