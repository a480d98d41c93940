/*
 * Starts the app by making sure the external storage write permission is held, asking the user
 * when it is not, and only then running AsyncTaskSettingmodule. That task builds a new BelneDex on
 * a worker thread, stores it in the static clerk and calls Set_ModuleIDAndRoleID. Afterwards the
 * main thread sets clerk.log.dont_disconnect and opens the Login screen. The task can be started
 * from onCreate, from the permission result, or from the OK button of the rationale dialog.
 */
package anthropic.tgclerkapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belnedex.BelneDex;

public class SplashScreen extends AppCompatActivity {
    /**
     * Null until AsyncTaskSettingmodule's worker thread assigns it.
     */
    public static BelneDex clerk ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // With the permission held the task starts here; otherwise onRequestPermissionsResult
        // starts it once the user grants it.
        if (checkAndRequestPermissions()) {
            new AsyncTaskSettingmodule().execute();
        }
    }
    /**
     * onRequestPermissionsResult matches this request code to recognise the answer to its own
     * request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Returns true when the storage permission is held. Otherwise it asks for it and returns false
     * at once; the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {

        int ReadloacPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int WriteloacPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (WriteloacPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ReadloacPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Entries start at 0, which equals PackageManager.PERMISSION_GRANTED, and the actual
            // results then overwrite them. A permission missing from the result arrays therefore
            // counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            // An empty result means the request was interrupted, so nothing happens and the task
            // is not started.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                    new AsyncTaskSettingmodule().execute();
                } else {
                    // A rationale is due when the user denied without choosing never ask again.
                    // Then a dialog explains and offers to ask again; otherwise only a toast
                    // points to the settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialogOK("SMS and Location Services Permission required for this app",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // OK asks again; the answer comes back here.
                                                if (checkAndRequestPermissions()) {
                                                    new AsyncTaskSettingmodule().execute();
                                                }
                                                break;
                                            // Cancel leaves the app on the splash screen with no
                                            // task started.
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                });
                    } else{
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();

                    }
                }
            }
        }
    }
    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    class AsyncTaskSettingmodule extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            // The worker priority is 10 + (-1) = 9, one step above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            clerk = new BelneDex(SplashScreen.this);
            try {
                clerk.Set_ModuleIDAndRoleID();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always returns "Success"; an IOException from the setup call is only printed, so
            // Login opens either way.
            return "Success";
        }
        @Override
        protected void onPostExecute(String s) {
            // progressDialog is never assigned in this class, so this test is false and the else
            // branch handles the "Success" result.
            if(progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }else
            if(s.equalsIgnoreCase("Success")) {
                try {
                    // Pauses 50 ms on the main thread before the flag is set and Login starts.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                clerk.log.dont_disconnect = true ;
                startActivity(new Intent(getApplicationContext(), Login.class));
            }
        }
    }
}
