/*
 * Lets the clerk tick teachers of the current institute as notification recipients. onCreate
 * clears the earlier selection and starts AsyncTaskTeachers, which loads the teachers, then their
 * personal details, and gives checked_rolls one false flag per name. Only then is
 * Recycler_View_Multiple_Teacher attached, with the rows from fill_with_data and the counter
 * TextView. The button needs a non-empty teacheridbuff; it copies it into ntouid and opens
 * Send_Notification or New_Notification_SMS according to glbObj.feature. Back returns to
 * Notification_Welcome.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Check list of the institute's teachers; the ticked ones (teacheridbuff) become the recipients.
 */
public class Send_Multiple_Teacher extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;

    TextView txt;
    Button btn;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__multiple__teacher);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txt = (TextView) findViewById(R.id.teacher_text);
        recyclerView = (RecyclerView) findViewById(R.id.multiteacher);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clearing the list and the buffer first keeps a selection from an earlier visit from
        // carrying over into this one.
        clerk.glbObj.multi_teacherid_lst.clear();
        clerk.glbObj.teacheridbuff = "";

        btn = (Button) findViewById(R.id.teacher_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty buffer means nothing is ticked: the toast asks for a selection and no
                // screen opens.
                if (clerk.glbObj.teacheridbuff.length() == 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Select Teachers";
                    clerk.error.handleError(Send_Multiple_Teacher.this);
                    return;
                }
                clerk.glbObj.ntouid = clerk.glbObj.teacheridbuff;
                Class target = null;
                // A feature other than "app" or "sms" leaves target null, and the click then does
                // nothing further.
                if (clerk.glbObj.feature.equals("app")) target = Send_Notification.class;
                else if (clerk.glbObj.feature.equals("sms")) target = New_Notification_SMS.class;
                if (target != null) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Send_Multiple_Teacher.this, target);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        clerk.log.async_on = true;
        new AsyncTaskTeachers().execute();
    }

    /**
     * Adds one row per entry of noti_user_name_lst, in the same order the checked_rolls flags are
     * built, so row i and flag i refer to the same teacher.
     */
    public List<Data_Multiple_Teacher> fill_with_data() {
        List<Data_Multiple_Teacher> data = new ArrayList<>();
        for (int i = 0; i < clerk.glbObj.noti_user_name_lst.size(); i++) {
            data.add(new Data_Multiple_Teacher(clerk.glbObj.noti_user_name_lst.get(i).toString()));
        }
        return data;
    }

    class AsyncTaskTeachers extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Send_Multiple_Teacher.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // After this call error_code 101 means the server was unreachable, 2 means no
                // teachers were found and any other non-zero code is a general failure.
                clerk.get_all_teachers_for_current_institution();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
            try {
                // Runs only once the teacher list has loaded; a non-zero code here stops before
                // the flags are rebuilt.
                clerk.get_personal_details_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something wrong with the db error_code" + clerk.log.error_code;
                return "Error";
            }
            // Rebuilt with one false per name, for example three teachers give [false, false,
            // false], so every row starts unticked.
            clerk.glbObj.checked_rolls.clear();
            for (int i = 0; i < clerk.glbObj.noti_user_name_lst.size(); i++) {
                clerk.glbObj.checked_rolls.add(false);
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Send_Multiple_Teacher.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // The adapter is set only on success; on "Error" the list stays empty and
                // handleError shows the toast.
                recyclerView.setAdapter(new Recycler_View_Multiple_Teacher(txt, fill_with_data(), Send_Multiple_Teacher.this));
            }
        }
    }

    /**
     * Sets an alarm that relaunches SplashScreen after mDelay milliseconds, then ends the process
     * with System.exit(2).
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(Send_Multiple_Teacher.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        // Raised before leaving so the coming onPause belongs to an in-app move.
        Intent i = new Intent(Send_Multiple_Teacher.this, Notification_Welcome.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
