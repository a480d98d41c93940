/*
 * Shows the institutes the logged-in clerk belongs to. onCreate checks the shared session, wires
 * the reports and add-institute buttons, and starts AsyncTaskInstitutes. That task runs
 * get_institutes in the background and then, on the UI thread, restarts the app, reports an error
 * or fills the list from glbObj.instname_lst. Status moves through clerk.log.error_code and the
 * toast fields, not through exceptions.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Lists the institutes the clerk is registered with. A tap opens that institute's dashboard; the
 * reports button covers every institute.
 */
public class WelCome extends AppCompatActivity {

    /**
     * Static and reassigned from Login.clerk in onCreate, so the nested task sees the current
     * session.
     */
    public static BelneDex clerk = Login.clerk;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_come);
        // A null session in either Login or SplashScreen relaunches the app; restart1 ends the
        // process, so nothing below runs then.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        recyclerView = findViewById(R.id.instlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.reports).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(New_Reports.class);
            }
        });
        findViewById(R.id.addinst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clerk.glbObj.new_reg = false;
                open(Clerk_Register.class);
            }
        });
        clerk.log.async_on = true;
        new AsyncTaskInstitutes().execute();
    }

    /**
     * Marks the switch as intended, then opens the screen as a new task and drops this one from
     * the back stack.
     */
    void open(Class screen) {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(WelCome.this, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Runs on the background thread: the clerk's institutes, their names and their active batches.
     */
    public String get_institutes() {
        try {
            clerk.handleLogin_select_clerkid_instid();
            if (clerk.log.error_code == 0) {
                // Reset before the name lookup so that only that call can set it; when it does,
                // the method returns "Restart" and skips the batch lookup and the error mapping.
                clerk.glbObj.restart = false;
                clerk.handleLogin_get_institute_names();
                if (clerk.glbObj.restart)
                    return "Restart";
            }
            // Each step runs only while error_code is still 0, so the first failure stops the
            // chain and its code reaches the mapping below.
            if (clerk.log.error_code == 0)
                clerk.get_all_inst_batchid();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Maps 101 to an unreachable-server toast, 2 to "No DAta Found" and any other non-zero
        // code to a generic toast with the code; 0 yields "Success".
        if (clerk.log.error_code == 101) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
            return "Error";
        } else if (clerk.log.error_code == 2) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "No DAta Found";
            return "Error";
        } else if (clerk.log.error_code != 0) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
            return "Error";
        }
        return "Success";
    }

    /**
     * One row per institute name, all sharing the same institute icon.
     */
    public List<Data_inst_Name> fill_with_data() {
        List<Data_inst_Name> data = new ArrayList<>();
        for (int i = 0; i < clerk.glbObj.instname_lst.size(); i++)
            data.add(new Data_inst_Name(clerk.glbObj.instname_lst.get(i).toString(), R.drawable.inst));
        return data;
    }

    /**
     * Schedules SplashScreen through AlarmManager mDelay ms from now, then ends the process with
     * System.exit(2) so the app restarts with fresh state.
     */
    public void restart1(int mDelay) {
        if (clerk != null)
            clerk.log.dont_disconnect = true;
        Intent mStartActivity = new Intent(WelCome.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        // Called on every pause, including when open() leaves for another screen.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    class AsyncTaskInstitutes extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(WelCome.this, "Please wait while we load from network", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // slightly above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return get_institutes();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            clerk.log.async_on = false;
            // The toast is handed to handleError before restart1 ends the process.
            if (result.equals("Restart")) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Switching to institution IP, Please wait while app restarts!!!!";
                clerk.error.handleError(WelCome.this);
                restart1(0);
            } else if (result.equals("Error")) {
                clerk.error.handleError(WelCome.this);
            } else {
                // The adapter receives the application context rather than this activity.
                recyclerView.setAdapter(new Recycler_View_Inst_Name(fill_with_data(), getApplication()));
            }
        }
    }
}
