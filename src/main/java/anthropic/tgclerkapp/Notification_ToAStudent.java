/*
 * Lets a clerk choose one student as the target of a notification through four linked spinners:
 * batch, then class, then section, then student. Each choice in onItemSelected stores ids in the
 * shared clerk.glbObj state. It then starts an AsyncTask that queries through clerk and refills
 * the next spinner's list on the UI thread. onCreate starts the chain by loading batches. The send
 * button checks that a student was chosen, builds a target label and opens the app or SMS composer
 * according to glbObj.feature. Every list lookup is offset by one because slot 0 of each spinner
 * holds the "-select-" placeholder.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Notification_ToAStudent extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
    /**
     * Static handle to the logged-in clerk, taken from Login.clerk when the class loads and read
     * again in onCreate. Every query and every stored selection in this screen goes through its
     * glbObj and log fields.
     */
    public static  BelneDex clerk = Login.clerk;
    Button btn;
    /**
     * sp lists classes, sp1 sections, sp2 students and sp3 batches; the user fills them in the
     * order sp3, sp, sp1, sp2.
     */
    Spinner sp,sp1,sp2,sp3;
    ArrayAdapter adapter,adapter1,adapter2,adapter3;
    /**
     * Backing lists in the same order as the spinners (ls for sp, ls1 for sp1, ls2 for sp2, ls3
     * for sp3). Each adapter wraps its list directly, so the code changes a list and then calls
     * notifyDataSetChanged on the matching adapter.
     */
    List<String> ls= new ArrayList<>(),
            ls1=new ArrayList<>(),
            ls2=new ArrayList<>(),
            ls3=new ArrayList<>();
    TextView txt;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Reads the current login's clerk. If Login or SplashScreen has no clerk, restart1(0)
        // schedules the splash screen and ends the process, so the lines below run only when both
        // are set.
        clerk = Login.clerk;
        if(Login.clerk == null  || SplashScreen.clerk == null)
        {
            restart1(0);
        }
        // Cleared on entry; each navigation in this file sets it back to true just before leaving,
        // while onPause calls disconnect_connection on every pause.
        Login.clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification__to_astudent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The floating button only shows a snackbar, and the snackbar's "Action" button
                // has a null listener.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The batch list gets its placeholder once, here, and is never cleared;
        // AsyncTaskLoadBatches appends the batch names after it, so batch k sits at position k+1.
        ls3.add("-select-");

        sp=(Spinner)findViewById(R.id.spin_cls2);
        sp1=(Spinner)findViewById(R.id.spin_sec2);
        sp2=(Spinner)findViewById(R.id.spin_roll2);
        sp3 = (Spinner) findViewById(R.id.spin_batch);

        btn = (Button) findViewById(R.id.send_tostud);
        txt = (TextView) findViewById(R.id.lable2);
        // Shows glbObj.noti_type as the screen heading.
        txt.setText(clerk.glbObj.noti_type);

        // All four spinners report to this activity's onItemSelected, which tells them apart by
        // view id.
        sp.setOnItemSelectedListener(Notification_ToAStudent.this);
        adapter = new ArrayAdapter (Notification_ToAStudent.this,android.R.layout.simple_dropdown_item_1line,ls);//list
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter (this,android.R.layout.simple_dropdown_item_1line,ls1);//list
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter (this,android.R.layout.simple_dropdown_item_1line,ls2);//list
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);

        sp3.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter (this,android.R.layout.simple_dropdown_item_1line,ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        // Send: needs a chosen student, then records a target label and moves to the composer that
        // matches glbObj.feature.
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The roll placeholder clears ntouid, so a student must be chosen before sending.
                if(clerk.glbObj.ntouid.isEmpty())
                {
                    Toast.makeText(Notification_ToAStudent.this, "Please Select The Student", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins the section, class and student texts with dashes. For example, section
                // "S1(D)", class "C(B)" and student "N[Roll No:7]" give "S1(D)-C(B)-N[Roll No:7]".
                clerk.glbObj.to_astud=clerk.glbObj.select_sec+"-"+clerk.glbObj.select_cls+"-"+clerk.glbObj.select_roll;

                // Only "app" and "sms" lead to another screen; with any other feature value the
                // button stops after setting the label.
                if(clerk.glbObj.feature.equals("app"))
                {
                    // The clear-task and new-task flags make the composer the only activity in a
                    // new task, so back cannot return to this screen.
                    clerk.log.dont_disconnect  = true;
                    Intent int1=new Intent(Notification_ToAStudent.this,Send_Notification.class);
                    int1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(int1);
                }

                else if(clerk.glbObj.feature.equals("sms"))
                {
                    clerk.log.dont_disconnect  = true;
                    Intent int1=new Intent(Notification_ToAStudent.this,New_Notification_SMS.class);
                    int1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(int1);
                }
            }
        });
        // async_on marks a background load in progress; each task's onPostExecute sets it back to
        // false. Loading batches is the first step of the chain.
        clerk.log.async_on = true;
        new AsyncTaskLoadBatches().execute();
    }
    /**
     * Restarts at SplashScreen. It sets a one-shot RTC alarm val milliseconds from now that fires
     * a pending intent for the splash activity, then ends the process with System.exit(2). With
     * val 0, as onCreate passes, the alarm is due at once.
     */
    public void restart1(int val)
    {
        // clerk can be null here when onCreate found no login, so the flag is set only when a
        // clerk exists.
        if (clerk != null)
        {
            clerk.log.dont_disconnect  = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity,0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+val, mPendingIntent);
        System.exit(2);
    }
    /**
     * Checks which spinner fired. A "-select-" choice clears that level's id. Any other choice
     * maps position pos to index pos - 1 in the parallel glbObj lists (position 3 reads index 2).
     * Except for the student spinner, it then starts the task that fills the next level.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id)
    {
        Spinner spinner=(Spinner)parent;

        if(spinner.getId()==sp3.getId())
        {
            if(sp3.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.selected_batchid = "";
            }
            else
            {
                int pos =sp3.getSelectedItemPosition();
                if(pos == 0 || pos == AdapterView.INVALID_POSITION)
                    Toast.makeText(Notification_ToAStudent.this, "Please Select The Batch", Toast.LENGTH_SHORT).show();
                else
                {
                    // noti_batchid_lst lines up with the names added after the placeholder, so
                    // position pos reads id pos - 1. The id is stored in glbObj before
                    // AsyncTaskLDoneClass starts.
                    clerk.glbObj.selected_batchid = clerk.glbObj.noti_batchid_lst.get(pos - 1).toString();
                    System.out.println("clerk.glbObj.selected_batchid-----____++++" + clerk.glbObj.selected_batchid);
                    clerk.log.async_on = true;
                    new AsyncTaskLDoneClass().execute();
                }
            }
        }
        else if(spinner.getId()==this.sp.getId()) {
            if (spinner.getSelectedItem().toString().equals("-select-")) {
                // Only classid is cleared for the placeholder; select_cls, batch_id and the noti_*
                // fields keep their earlier values.
                clerk.glbObj.classid = "";
            } else {
                clerk.glbObj.select_cls = spinner.getSelectedItem().toString();
                int pos = spinner.getSelectedItemPosition();
                        // batch_id_lst, classid_lst and ctype_lst are read at the same index. Each
                        // must be at least as long as class_names_list, which supplied the spinner
                        // labels.
                        clerk.glbObj.batch_id = clerk.glbObj.batch_id_lst.get(pos - 1).toString();
                        clerk.glbObj.classid = clerk.glbObj.classid_lst.get(pos - 1).toString();
                        System.out.println("clerk.glbObj.ctype_lst-------" + clerk.glbObj.ctype_lst);
                        clerk.glbObj.class_type_cur = clerk.glbObj.ctype_lst.get(pos - 1).toString();
                        System.out.println("clerk.glbObj.class_type_cur------" + clerk.glbObj.class_type_cur);
                        // The batch and class type are copied into the noti_* fields, and
                        // stud_stat is set to "1", before the section task runs.
                        clerk.glbObj.noti_batch_id = clerk.glbObj.batch_id;
                        clerk.glbObj.noti_ctype = clerk.glbObj.class_type_cur;
                        System.out.println("clerk.glbObj.noti_ctype-------" + clerk.glbObj.noti_ctype);
                        clerk.glbObj.stud_stat = "1";
                        clerk.log.async_on = true;
                        new AsyncTaskLDoneSection().execute();
                    }
        }
        else if(spinner.getId()==sp1.getId())
        {
            if(sp1.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.SecIds_cur = "";
            }
            else
            {
                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
                int pos = sp1.getSelectedItemPosition();
                // sec_id_lst supplies both the labels and this lookup, so position pos maps
                // straight to entry pos - 1.
                clerk.glbObj.SecIds_cur = clerk.glbObj.sec_id_lst.get(pos - 1).toString();
                clerk.log.async_on = true;
                new AsyncTaskLDoneRoll().execute();

            }
        }
        else if(spinner.getId()==this.sp2.getId())
        {
            if(sp2.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.ntouid = "";
            }
            else
            {
                clerk.glbObj.select_roll = sp2.getSelectedItem().toString();
                int pos = sp2.getSelectedItemPosition();
                // Fixes the recipient role as "student". The roll number and user id come from the
                // same index that AsyncTaskLDoneRoll used to build this label.
                clerk.glbObj.noti_to_role = "student";
                clerk.glbObj.roll_cur = clerk.glbObj.roll_list.get(pos - 1).toString();
                clerk.glbObj.ntouid = clerk.glbObj.stud_usrid_list.get(pos - 1).toString();
            }
        }
    }
    /**
     * Fetches the institution's batches in two passes and, on success, appends their names to the
     * batch spinner; started once, from onCreate.
     */
    class AsyncTaskLoadBatches extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;

        protected void onPreExecute()
        {
            // Modal dialog shown on the UI thread before the background work; onPostExecute
            // dismisses it whatever the result.
            progressDialog = ProgressDialog.show(Notification_ToAStudent.this, "ProgressDialog", "loading.. ");
        }

        protected String doInBackground(String... args)
        {
            // Android constants: background (10) plus more-favorable (-1) gives 9, slightly ahead
            // of plain background threads.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in async-------");
            // The same query runs first with ids_only true and then with false. An error return
            // after the first pass leaves ids_only true.
            clerk.glbObj.ids_only = true;

            // An IOException is only printed. Success or failure is decided by reading
            // clerk.log.error_code afterwards: 2 reports no batches, and any other non-zero code
            // is a general failure.
            try
            {
                clerk.get_all_batches_for_the_institution();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(clerk.log.error_code == 2)
            {
                // Returning "Error" with toastBox and toastMsg set passes the message to
                // clerk.error.handleError in onPostExecute.
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Batches Found";
                return "Error";
            }
            else if(clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong";
                return "Error";
            }
            System.out.println("batchids notiifcation=======+"+clerk.glbObj.batchid_batchname);

            clerk.glbObj.ids_only = false;
            try
            {
                clerk.get_all_batches_for_the_institution();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Batches Found";
                return "Error";
            }
            else if(clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong";
                return "Error";
            }
            System.out.println("Notification batchid list===="+clerk.glbObj.noti_batchid_lst);
            System.out.println("Notification batch list===="+clerk.glbObj.noti_btc_year_lst);

            return "Success";
        }
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // Runs on the UI thread. The spinner lists are changed only here and in the other
            // tasks' onPostExecute, never from doInBackground.
            if(result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Notification_ToAStudent.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // The loop runs over the id list but reads names at the same index, so
                // noti_btc_year_lst must be at least as long as noti_batchid_lst.
                for (int i = 0; i < clerk.glbObj.noti_batchid_lst.size(); i++)
                {
                    ls3.add(clerk.glbObj.noti_btc_year_lst.get(i).toString());
                }
                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();
            }
        }
    }
    /**
     * Calls select_fees_rolls_reg_student and then get_usernames_from_userids, stopping at the
     * first failure. On success it rebuilds the student spinner from stud_usrid_list, usrname_lst
     * and roll_list.
     */
    class AsyncTaskLDoneRoll extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;

        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_ToAStudent.this, "ProgressDialog", "loading.. ");
        }

        protected String doInBackground(String... args)
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try
            {
                clerk.select_fees_rolls_reg_student();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // 101 is shown as an unreachable server and 2 as no data; any other non-zero code
            // appears in the message. The second call only separates zero from non-zero.
            if(clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if(clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            else if(clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }

            try
            {
                clerk.get_usernames_from_userids();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }

            return "Success";
        }
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Notification_ToAStudent.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // Clearing and re-adding the placeholder makes each section choice replace the
                // students. Entry i+1 shows usrname_lst[i] and roll_list[i], for example "N[Roll
                // No:7]".
                ls2.clear();
                ls2.add("-select-");
                for (int i = 0; i < clerk.glbObj.stud_usrid_list.size(); i++)
                {
                    // The loop is bounded by stud_usrid_list, so usrname_lst and roll_list must be
                    // at least that long.
                    ls2.add(clerk.glbObj.usrname_lst.get(i).toString() + "[Roll No:" + clerk.glbObj.roll_list.get(i).toString() + "]");
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
    }
    /**
     * Runs three queries in a fixed order: get_classids_from_instid_opt, get_classids_from_instid
     * and get_classname_from_classid_studereg. It stops at the first non-zero error_code and
     * otherwise rebuilds the class spinner.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;

        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_ToAStudent.this,"ProgressDialog","loading.. ");
        }

        protected String doInBackground(String... args)
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in class async---------");
            try
            {
                clerk.get_classids_from_instid_opt();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if(clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            else if(clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }

            try
            {
                clerk.get_classids_from_instid();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Unlike the first call, code 2 here is not treated separately; it gets the generic
            // message with its number.
            if(clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if( clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }
            try
            {
                clerk.get_classname_from_classid_studereg();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            if(clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            else if( clerk.log.error_code != 0 )
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+clerk.log.error_code;
                return "Error";
            }


            return "Success";
        }

        protected void onPostExecute(String result)
        {

            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Notification_ToAStudent.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                ls.clear();
                ls.add("-select-");

                for(int i=0;i<clerk.glbObj.class_names_list.size();i++)
                {
                    System.out.println("clerk.glbObj.class_names_list--------"+clerk.glbObj.class_names_list);
                    System.out.println("clerk.glbObj.noti_btc_year_lst--------"+clerk.glbObj.batch_name_lst);
                    // Pairs each class name with the batch name at the same index, so class "C"
                    // and batch "B" give "C(B)". batch_name_lst must be at least as long as
                    // class_names_list.
                    ls.add(clerk.glbObj.class_names_list.get(i).toString() + "(" + clerk.glbObj.batch_name_lst.get(i).toString()+")");
                }


                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }

        }


    }
    /**
     * Loads the chosen class's sections with an ids-only pass and then a full pass, the same
     * pattern as the batch load, and rebuilds the section spinner.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;

        protected void onPreExecute()
        {
            progressDialog = ProgressDialog.show(Notification_ToAStudent.this,"ProgressDialog","loading.. ");
        }

        protected String doInBackground(String... args) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // ids_only is set before each call; an error in the first pass returns with it still
            // true.
            clerk.glbObj.ids_only = true;

            try {
                clerk.select_secdesc_tclasectbl_ids();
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

            clerk.glbObj.ids_only = false;
            try {
                clerk.select_secdesc_tclasectbl();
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

            return "Success";
        }

        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(Notification_ToAStudent.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                // The list is cleared and its placeholder re-added, so the sections of an earlier
                // class do not remain.
                ls1.clear();
                ls1.add("-select-");
                for (int i = 0; i < clerk.glbObj.sec_id_lst.size(); i++)
                {
                    // Each label is the section id followed by the sec_desc_batch_lst entry at the
                    // same index in brackets.
                    ls1.add(clerk.glbObj.sec_id_lst.get(i).toString()+ "(" + clerk.glbObj.sec_desc_batch_lst.get(i).toString()+")");
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing to clear when a spinner loses its selection; the stored ids keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    /**
     * Does not call super, so this activity is not simply finished. It opens Notification_Welcome
     * in a fresh task, with dont_disconnect set as before every navigation here.
     */
    @Override
    public void onBackPressed()
    {
        clerk.log.dont_disconnect  = true;
        Intent int1=new Intent(Notification_ToAStudent.this,Notification_Welcome.class);
        int1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(int1);
    }

    @Override
    protected void onPause()
    {

        System.out.println("Activity paused");
        // Runs on every pause, including the pauses caused by this screen's own navigations, each
        // of which sets dont_disconnect just before.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Nothing is reloaded on resume; spinner contents and glbObj selections stay as they were.
        super.onResume();
    }
}
