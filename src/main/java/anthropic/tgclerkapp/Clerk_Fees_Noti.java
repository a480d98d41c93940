/*
 * Lets a clerk write a notification and pick its recipients through three linked spinners (class,
 * then section, then roll), then sends it through the shared BelneDex session. Each spinner choice
 * writes ids and the target into clerk.glbObj fields such as ClassIds_cur, sec_id_cur,
 * noti_to_role and noti_touid, and the send reads them later. Every list starts with "-select-"
 * and "All", so a spinner position p maps to index p-2 of the matching server list. Choosing a
 * class loads its sections, and choosing a section loads its rolls. Each load is an AsyncTask that
 * calls the session off the UI thread and fills the list in onPostExecute.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belnedex.BelneDex;

public class Clerk_Fees_Noti extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{

    /**
     * Taken when the class loads. onCreate reads it again, because Login.clerk may have changed
     * since then.
     */
    public static BelneDex clerk=Login.clerk;

    EditText edt;
    Spinner sp;
    Spinner sp1;
    Spinner sp2;
    Button btn;
    Button btn1;

    /**
     * Backs the class spinner: "-select-", "All", then the class names in ClassIds order, so
     * position p is ClassIds index p-2.
     */
    List<String> ls = new ArrayList<String>();
    ArrayAdapter adapter;

    /**
     * Backs the section spinner. It is rebuilt on each class choice, and the section ids come
     * after the two fixed entries.
     */
    List<String> ls1 = new ArrayList<String>();
    ArrayAdapter adapter1;

    /**
     * Backs the roll spinner. It is rebuilt on each section choice, with rolls in roll_list order
     * after the two fixed entries.
     */
    List<String> ls2 = new ArrayList<String>();
    ArrayAdapter adapter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {

        clerk = Login.clerk;
        // Without a session the app restarts through SplashScreen. restart1 ends in System.exit,
        // so the lines below never run on a null clerk.
        if (clerk == null || SplashScreen.clerk==null) 
        {
            this.restart1(0);
        }
        // Clears the flag that restart1 sets before a restart.
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__fees__noti);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The two fixed entries go first; the class names are appended after them once
        // AsyncTaskLDoneClass finishes.
        ls.add("-select-");
        ls.add("All");

        edt = (EditText) findViewById(R.id.edt_msg);
        sp=(Spinner)findViewById(R.id.spin_cls1);
        sp1=(Spinner)findViewById(R.id.spin_sec1);
        sp2=(Spinner)findViewById(R.id.spin_roll1);
        btn=(Button)findViewById(R.id.snd);
        btn1=(Button)findViewById(R.id.sent);

        btn1.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {

                // Opens Clerk_View_Fees_Noti with no extras, so that screen works only from the
                // shared session.
                Intent intent=new Intent(getApplicationContext(),Clerk_View_Fees_Noti.class);
                startActivity(intent);


            }
        });

        // All three spinners share this activity as listener; onItemSelected tells them apart by
        // view id.
        sp.setOnItemSelectedListener(this);
        // The ArrayAdapter works on ls itself, so items added to ls show up after
        // notifyDataSetChanged, and adapter.clear() empties ls.
        adapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);


        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);


        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);


        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {

                // The click time in epoch milliseconds, as a string, is stored in the session
                // before the send task starts.
                clerk.glbObj.nepoch = "" + new Date().getTime();
                 // The message text is read inside the task, after this click.
                 new AsyncTaskLsendnotification().execute();
            }
        });
        // Loads the class list on open. Sections and rolls load only when a class or section is
        // picked.
        new AsyncTaskLDoneClass().execute();


    }

     /**
      * Schedules SplashScreen with an AlarmManager alarm mDelay milliseconds from now, then ends
      * the process with System.exit(2), so this call never returns. With mDelay 0 the alarm is
      * already due.
      */
     public void restart1(int mDelay)
     {
         if (clerk != null)
         {
             clerk.log.dont_disconnect = true;
         }
         Intent mStartActivity = new Intent(this, SplashScreen.class);
         // NEW_TASK with CLEAR_TASK starts SplashScreen in a fresh task with no old screens under
         // it.
         mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         int mPendingIntentId = 0;
         PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity, 0);
         AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
         // RTC counts wall-clock time and does not wake the device, so the restart fires once the
         // device is awake.
         mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
         System.exit(2);
     }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    {
        // The same listener serves all three spinners; the id of parent decides which branch runs.
        int spinner_id=parent.getId();
        if(spinner_id==sp.getId())
        {

            // "-select-" only blanks the class id. The section and roll lists and the recipient
            // fields keep their values.
            if(sp.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.ClassIds_cur="";
            }
            else if(sp.getSelectedItem().toString().equals("All"))
            {
                // "All" classes uses class id "0" and the allstud role with user id "-1". The
                // section list shrinks to a single "All", the rolls are emptied, and the section
                // dropdown opens on its own.
                clerk.glbObj.ClassIds_cur="0";

                clerk.glbObj.noti_to_role="allstud";
                clerk.glbObj.noti_touid="-1";

                // Clearing the adapters also empties ls1 and ls2, because each adapter holds its
                // list directly.
                adapter1.clear();
                adapter2.clear();
                ls1.add("All");

                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
                // performClick opens the section dropdown, so the user is taken to the next choice
                // straight away.
                sp1.performClick();
            }

            else
            {
                // Reset to the two fixed entries; AsyncTaskLDoneSection appends section ids after
                // them. The rolls of the old class go, and with them the chosen recipient.
                adapter1.clear();
                adapter2.clear();
                clerk.glbObj.noti_touid="";
                ls1.add("-select-");
                ls1.add("All");

                int selected_cls=sp.getSelectedItemPosition();

                // Skips the two fixed entries. For example, position 3 reads ClassIds.get(1), the
                // second class loaded.
                clerk.glbObj.ClassIds_cur=clerk.glbObj.ClassIds.get(selected_cls-2).toString();
                // The section ids are appended to ls1 in the task's onPostExecute, after the two
                // entries added just above.
                new AsyncTaskLDoneSection().execute();
            }
        }

        else if(spinner_id==sp1.getId())
        {
            // "-select-" only blanks the section id; the roll list stays as it was.
            if(sp1.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.sec_id_cur="";
            }

            else if(sp1.getSelectedItem().toString().equals("All"))
            {
                // "All" sections uses section id "0" and again targets every student with user id
                // "-1". The roll list becomes a single "All", and its dropdown is opened.
                clerk.glbObj.sec_id_cur="0";
                clerk.glbObj.noti_to_role="allstud";
                clerk.glbObj.noti_touid="-1";

                adapter2.clear();
                ls2.add("All");

                sp2.setSelection(0);



                adapter2.notifyDataSetChanged();
                sp2.performClick();
            }

            else
            {

                // A new section drops the old rolls. The fixed entries are added back before
                // AsyncTaskLDoneRoll appends the new ones.
                adapter2.clear();
                ls2.add("-select-");
                ls2.add("All");

                int selected_sec=sp1.getSelectedItemPosition();

                // For example, position 2 is the first section loaded, SecIds.get(0).
                clerk.glbObj.sec_id_cur=clerk.glbObj.SecIds.get(selected_sec-2).toString();

                // The roll lookup reads the class and section as classid and SecIds_cur.
                clerk.glbObj.classid=clerk.glbObj.ClassIds_cur;
                clerk.glbObj.SecIds_cur=clerk.glbObj.sec_id_cur;
                new AsyncTaskLDoneRoll().execute();
            }
        }

        else if(spinner_id==sp2.getId())
        {

            // "-select-" blanks both the student and the recipient user id, so no single student
            // is chosen.
            if(sp2.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.studid_cur=""; 
                clerk.glbObj.noti_touid="";
            }

            else if(sp2.getSelectedItem().toString().equals("All"))
            {
                // "All" rolls sends to every student (role allstud, user id "-1").
                clerk.glbObj.noti_to_role="allstud";
                clerk.glbObj.noti_touid="-1";
            }

            else 
            {
                System.out.println("here i m ==========");
                int selected_roll=sp2.getSelectedItemPosition();

                // A single roll switches the target to one student, addressed by user id.
                clerk.glbObj.noti_to_role="student";

                // the first two entries are "-select-" and "All"
                clerk.glbObj.roll_cur=clerk.glbObj.roll_list.get(selected_roll-2).toString();
                // roll_list and stud_usrid_list are parallel; one index picks both the roll and
                // its student's user id.
                clerk.glbObj.studid_cur=clerk.glbObj.stud_usrid_list.get(selected_roll-2).toString();
                clerk.glbObj.noti_touid=clerk.glbObj.studid_cur;

            }
        }
    }
    /**
     * Runs on the send task's background thread. It copies the message text into noti_info, and
     * reg_insert_notification then stores the notification from the session fields. An IOException
     * is only printed, so the result is judged from error_code alone. It returns "Error" with a
     * toast message set, or "" on success.
     */
    public String Send_Notification() 
    {

        clerk.glbObj.noti_info=edt.getText().toString();

        try 
        {
            clerk.reg_insert_notification();
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (clerk.log.error_code != 0) 
        {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Something went wrong";
            return "Error";
        }


        return "";
    }


    class AsyncTaskLsendnotification extends AsyncTask<String, String, String> 
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            return (Send_Notification());
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Dismissed on every outcome; a failed send is reported.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            // An empty result means the send worked. Nothing is shown then, and the text and the
            // choices stay as they are.
            if (result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Clerk_Fees_Noti.this);
            }
        }

        @Override
        protected void onPreExecute() 
        {

            // Shown before doInBackground starts; onPostExecute dismisses it whatever the outcome.
            progressDialog = ProgressDialog.show(Clerk_Fees_Noti.this, "ProgressDialog", "loading.. ");
        }
    }



    /**
     * Loads the class ids, then their names. The second call runs only if the first left
     * error_code at 0, and either failure returns "Error".
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) 
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try 
            {
                clerk.select_classids_clerk();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }            if (clerk.log.error_code != 0) 
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }


            try 
            {
                // The loop below reads classname by the indexes of ClassIds, so the two lists must
                // be parallel and classname at least as long.
                clerk.get_classname_from_classid();
            }
            catch (IOException e) 
            {
                e.printStackTrace();
            }

            if (clerk.log.error_code != 0) 
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }

            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) 
            {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) 
            {
                clerk.error.handleError(Clerk_Fees_Noti.this);
            }
            else if (result.equalsIgnoreCase("Success"))
            {


                for (int i = 0; i < clerk.glbObj.ClassIds.size(); i++)
                {
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }

                // Position 0 keeps "-select-" chosen, so no class is picked until the user picks
                // one.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        protected void onPreExecute() 
        {
            progressDialog = ProgressDialog.show(Clerk_Fees_Noti.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Loads the section ids for ClassIds_cur. On success they are appended to ls1 after the two
     * fixed entries.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String>

    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) 
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try 
            {
                clerk.select_secids_for_classid_clerk();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }            if (clerk.log.error_code != 0) 
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }


            return "Success";

        }

        @Override
        protected void onPostExecute(String result) {

            if (progressDialog != null && progressDialog.isShowing()) 
            {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error")) 
            {
                clerk.error.handleError(Clerk_Fees_Noti.this);
            }
            else if (result.equalsIgnoreCase("Success"))
            {
                for (int i = 0; i < clerk.glbObj.SecIds.size(); i++)
                {
                    // The section spinner shows the raw section ids, not names.
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }

                // The selection returns to "-select-", so the user must pick a section before any
                // rolls load.
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();

            }
        }

        @Override
        protected void onPreExecute() 
        {
            progressDialog = ProgressDialog.show(Clerk_Fees_Noti.this, "ProgressDialog", "loading.. ");
        }
    }

    class AsyncTaskLDoneRoll extends AsyncTask<String, String, String> 
    {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params)
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try
            {
                // The roll lookup also filters on batch and class type. Create_student puts students
                // in the institute's status-2 batch and writes no class type, so they keep the table's
                // default 0; the lookup reads those.
                clerk.glbObj.feature = "";
                clerk.glbObj.ids_only = true;
                // The batch list is fetched twice, first with ids_only set and then without it.
                // The second fetch runs only if the first left error_code at 0.
                clerk.get_all_batches_for_the_institution();
                if (clerk.log.error_code == 0)
                {
                    clerk.glbObj.ids_only = false;
                    clerk.get_all_batches_for_the_institution();
                }
                if (clerk.log.error_code == 0)
                {
                    // Uses the first batch whose status is "2"; the status and id lists are read
                    // by the same index. If there is none, the batch id is left empty.
                    int batch = clerk.glbObj.status_lst.indexOf("2");
                    clerk.glbObj.selected_batchid = batch < 0 ? "" : clerk.glbObj.batchid_lst.get(batch).toString();
                    clerk.glbObj.noti_ctype = "0";
                    clerk.select_fees_rolls_reg_student();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }            if (clerk.log.error_code != 0)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }


            return "Success";

        }

        @Override
        protected void onPostExecute(String result)
        {

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Clerk_Fees_Noti.this);
            }
            else if (result.equalsIgnoreCase("Success")) 
            {

                // Rolls land after "-select-" and "All", matching the p-2 lookup into roll_list
                // and stud_usrid_list.
                for (int i = 0; i < clerk.glbObj.roll_list.size(); i++)
                {
                    ls2.add(clerk.glbObj.roll_list.get(i).toString());
                }

                // The selection returns to "-select-", so no student is chosen until the user
                // picks a roll.
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();

            }
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Clerk_Fees_Noti.this, "ProgressDialog", "loading.. ");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) 
    {

    }



    @Override
    protected void onPause() 
    {
        System.out.println("Activity paused");
        // The session connection is closed on every pause, including when Clerk_View_Fees_Noti is
        // opened from this screen.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() 
    {

        super.onResume();
    }

}
