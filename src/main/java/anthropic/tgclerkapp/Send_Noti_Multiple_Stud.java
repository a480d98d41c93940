/*
 * Lets the clerk tick students of one section as notification recipients. onCreate empties the
 * number, id and roll buffers and starts AsyncTaskLDoneRoll, which loads the section's registered
 * students and rolls, then their names, and gives checked_rolls one false flag per roll. On
 * success Recycler_View_Multiple_Stud is attached with rows built from these parallel lists. The
 * button needs a non-empty studidbuff; it copies the ids into ntouid and the rolls into
 * noti_roll_cur, then opens Send_Notification or New_Notification_SMS depending on glbObj.feature.
 * Back returns to New_Multiple_Student.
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
 * Check list of the students of the section chosen in New_Multiple_Student; the ticked ones (studidbuff) become
 * the recipients.
 */
public class Send_Noti_Multiple_Stud extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;

    TextView rolltxt;
    Button btn;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__noti__multiple__stud);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rolltxt = (TextView) findViewById(R.id.stud_text);
        recyclerView = (RecyclerView) findViewById(R.id.multistud);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // All four are reset so ticks from an earlier visit cannot leak into this recipient list.
        clerk.glbObj.student_numbers_lst.clear();
        clerk.glbObj.noti_studids_lst.clear();
        clerk.glbObj.rollbuff = "";
        clerk.glbObj.studidbuff = "";

        btn = (Button) findViewById(R.id.stud_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing ticked leaves the buffer empty; the toast asks for a selection and no
                // screen opens.
                if (clerk.glbObj.studidbuff.length() == 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Please Select Students";
                    clerk.error.handleError(Send_Noti_Multiple_Stud.this);
                    return;
                }
                clerk.glbObj.ntouid = clerk.glbObj.studidbuff;
                // Both buffers are copied in the same click, so the ids and rolls passed on come
                // from one selection.
                clerk.glbObj.noti_roll_cur = clerk.glbObj.rollbuff;
                Class target = null;
                // Any other feature value leaves target null and the click ends without moving.
                if (clerk.glbObj.feature.equals("app")) target = Send_Notification.class;
                else if (clerk.glbObj.feature.equals("sms")) target = New_Notification_SMS.class;
                if (target != null) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(Send_Noti_Multiple_Stud.this, target);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        clerk.log.async_on = true;
        new AsyncTaskLDoneRoll().execute();
    }

    /**
     * Walks stud_usrid_list but reads usrname_lst and roll_list at the same index, so the three
     * lists must match in length and order; a name NAME with roll 12 shows as "NAME[Roll No:12]".
     */
    public List<Data_Mutliple_Stud> fill_with_data() {
        List<Data_Mutliple_Stud> data = new ArrayList<>();
        for (int i = 0; i < clerk.glbObj.stud_usrid_list.size(); i++) {
            data.add(new Data_Mutliple_Stud(clerk.glbObj.usrname_lst.get(i).toString() + "[Roll No:" + clerk.glbObj.roll_list.get(i).toString() + "]"));
        }
        return data;
    }

    class AsyncTaskLDoneRoll extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Send_Noti_Multiple_Stud.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Afterwards error_code 101 means the server could not be reached, 2 means no
                // students were found and any other non-zero code is a general failure.
                clerk.select_fees_rolls_reg_student();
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
                // Runs only after the roll query succeeded, and any failure here returns "Error"
                // before the flags are rebuilt.
                clerk.get_usernames_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }
            // Sized from roll_list, which fill_with_data reads at the same indices, so each row
            // starts unticked; five rolls give five false flags.
            clerk.glbObj.checked_rolls.clear();
            for (int i = 0; i < clerk.glbObj.roll_list.size(); i++) {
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
                clerk.error.handleError(Send_Noti_Multiple_Stud.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Set only on success; after "Error" the list stays empty and handleError shows
                // the toast left in clerk.log.
                recyclerView.setAdapter(new Recycler_View_Multiple_Stud(rolltxt, fill_with_data(), Send_Noti_Multiple_Stud.this));
            }
        }
    }

    /**
     * Sets an alarm that reopens SplashScreen mDelay milliseconds later, then exits the process so
     * every screen restarts from scratch.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(Send_Noti_Multiple_Stud.this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        // Back leads to the section picker as a fresh task, where a new section can be chosen.
        Intent i = new Intent(Send_Noti_Multiple_Stud.this, New_Multiple_Student.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the moves above that raise dont_disconnect first.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
