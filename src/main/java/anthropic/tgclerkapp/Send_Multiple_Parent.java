/*
 * Loads the students on the current selection together with their parents' usernames through a
 * chain of clerk queries in the background, then shows them as a list in a RecyclerView. All of
 * this state lives on clerk.glbObj: parallel lists of student user ids, rolls and usernames, a
 * checked_rolls flag list, and the rollbuff and parentidbuff strings that onCreate resets before
 * loading. The notify button goes on only when both buffers are non-empty, copying them into
 * ntouid and noti_roll_cur and opening the app-notification or SMS screen chosen by
 * glbObj.feature. Every pause drops the connection, and leaving by back or notify sets
 * dont_disconnect first.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Send_Multiple_Parent extends AppCompatActivity {
    Button notififcation;
public static BelneDex clerk = Login.clerk;
    RecyclerView recyclerView;
public TextView rolltxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Login.clerk is read again on each creation, because the static field was fixed when the
        // class loaded.
        clerk = Login.clerk;
        // Without a session the app restarts through SplashScreen; restart1 never returns.
        if (clerk == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__multiple__parent);
        Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        recyclerView=findViewById(R.id.multiparent);
        rolltxt=findViewById(R.id.parent_text);
        notififcation=findViewById(R.id.parent_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator=new DefaultItemAnimator();
        // Rows animate in and out over one second each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // Selection state from an earlier visit is cleared before the load, so the button starts
        // from empty buffers.
        clerk.glbObj.student_numbers_lst.clear();
        clerk.glbObj.multi_parentid_lst.clear();
        clerk.glbObj.rollbuff = "";
        clerk.glbObj.parentidbuff = "";
        new AsyncTaskLDoneRoll().execute();
        notififcation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If both buffers are empty, "No Student Found" is shown through handleError. If
                // both are non-empty, they are copied into ntouid and noti_roll_cur and the screen
                // for glbObj.feature ("app" or "sms") opens. If only one is empty, or feature has
                // another value, nothing happens.
                if(clerk.glbObj.rollbuff.length()==0 && clerk.glbObj.parentidbuff.length()==0){
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Student Found";
                    clerk.error.handleError(Send_Multiple_Parent.this);
                }  else if(clerk.glbObj.rollbuff.length()>0 && clerk.glbObj.parentidbuff.length()>0) {
                    {
                        clerk.glbObj.ntouid = clerk.glbObj.parentidbuff;
                        clerk.glbObj.noti_roll_cur = clerk.glbObj.rollbuff;
                        System.out.println("clerk.glbObj.ntouid=============" + clerk.glbObj.ntouid);
                        System.out.println("clerk.glbObj.noti_studid_cur=====" + clerk.glbObj.noti_studid_cur);
                        if(clerk.glbObj.feature.equals("app")) {
                            // dont_disconnect is set before startActivity, so it is already true
                            // when this activity's onPause calls disconnect_connection.
                            clerk.log.dont_disconnect = true;
                            Intent intent = new Intent(Send_Multiple_Parent.this, Send_Notification.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if(clerk.glbObj.feature.equals("sms")){
                            clerk.log.dont_disconnect = true;
                            Intent intent = new Intent(Send_Multiple_Parent.this, New_Notification_SMS.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }


                }
            }
        });





    }
    /**
     * Four queries run in sequence, each using lists the previous one left on glbObj: student user
     * ids and rolls, their parent ids, parent user ids, then parent usernames. IOExceptions are
     * only printed, and each step is judged by clerk.log.error_code.
     */
    class AsyncTaskLDoneRoll extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            /* Now lets Get the Student UserIDs */
            try {
                clerk.select_fees_rolls_reg_student();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 is reported as no connection, 2 as no data, and any other non-zero code
            // with its number in the message.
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
                clerk.log.toastMsg = "something went wrong error_code" +clerk.log.error_code ;
                return "Error";
            }
            System.out.println("Student userids===========" + clerk.glbObj.stud_usrid_list);
            /* Now lets get Parent ID's */
            try {
                clerk.get_all_parentid_parentstudtbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            } else if (clerk.log.error_code == 2) {
                clerk.log.error_code = 0;
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" +clerk.log.error_code ;
                return "Error";
            }
            /* Here We will Remove The Student UserID's for whom Parent UserID Not Found */
            for (int i = 0; i < clerk.glbObj.stud_usrid_parent_not_found_lst.size(); i++) {
                String studid = clerk.glbObj.stud_usrid_parent_not_found_lst.get(i).toString();
                int index = clerk.glbObj.stud_usrid_list.indexOf(studid);
                if ( index != -1 && index > -1 ) {
                    clerk.glbObj.stud_usrid_list.remove(index);
                    clerk.glbObj.roll_list.remove(index);
                }
            }
            /* Now, Fetching Parent's UserIDs from Parent IDs */
            try {
                clerk.get_all_parent_usrid_parenttbl();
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
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" +clerk.log.error_code ;
                return "Error";
            }
            System.out.println("parent usrid list" + clerk.glbObj.parent_usrid_lst);
            /* Finally, Fetching Parent's USERNAMEs from Parent's USERIDs */
            try {
                clerk.get_usernames_from_userids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }
            /* Select List Initialization All selected false */
            clerk.glbObj.checked_rolls.clear();
            for (int i = 0; i < clerk.glbObj.roll_list.size(); i++) {
                clerk.glbObj.checked_rolls.add(false);
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // On error, handleError shows the toast text set in doInBackground; on success, the
            // list adapter is built from the aligned lists.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Send_Multiple_Parent.this);
            } else if (result.equalsIgnoreCase("Success")) {

                List<Data_Multiple_parent> mydata=fill_with_data();
                System.out.println("recived data-============"+mydata);
                Recycler_View_Multiple_Parent recycler_view_multiple_parent=new Recycler_View_Multiple_Parent(rolltxt,mydata,getApplicationContext());
                recyclerView.setAdapter(recycler_view_multiple_parent);
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created here on the UI thread and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(Send_Multiple_Parent.this, "ProgressDialog", "loading.. ");

        }

    }
    /**
     * Builds one row per student index by joining usrname_lst[i] with roll_list[i], so name N with
     * roll 12 reads "N[Roll No:12]". Both lists must hold at least as many entries as
     * stud_usrid_list, in the same order.
     */
    public List<Data_Multiple_parent> fill_with_data() {
       List<Data_Multiple_parent> data=new ArrayList<>();
       for(int i=0; i<clerk.glbObj.stud_usrid_list.size();i++){
           data.add(new Data_Multiple_parent(clerk.glbObj.usrname_lst.get(i).toString()+"[Roll No:"+clerk.glbObj.roll_list.get(i).toString()+"]"));
       }
        return data;
    }

    /**
     * Schedules SplashScreen through AlarmManager at the current wall-clock time plus mDelay
     * milliseconds, then ends the process with System.exit(2), so nothing after the call runs.
     * With 0, the relaunch is due at once.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called; New_Multiple_Parent replaces the whole task instead.
       clerk.log.dont_disconnect=true;
       Intent intent=new Intent(Send_Multiple_Parent.this,New_Multiple_Parent.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Every pause asks clerk.log to drop the connection, including pauses caused by moving to
        // another screen of this app.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
