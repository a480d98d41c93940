/*
 * Lets the user pick a batch, then a class, then a section, each list loaded from the server
 * through the shared clerk object, and then opens the next notification screen for that class and
 * section. onCreate wires the three spinners to their backing lists and starts the batch load.
 * Picking a batch starts the class load, and picking a class starts the section load. Each load
 * runs in an AsyncTask that fills clerk.glbObj lists in the background and rebuilds the next
 * spinner on the UI thread. Selections are written into clerk.glbObj fields that later screens
 * read. Deliberate exits set clerk.log.dont_disconnect first, while onPause calls
 * disconnect_connection on every pause.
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
import android.widget.CheckBox;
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

/**
 * Drives three spinners in a chain (batch, class, section) before handing off to
 * Send_Noti_Multiple_Stud (Send_Multiple_Parent for New_Multiple_Parent). Each spinner list starts with a "-select-" placeholder at position 0,
 * so spinner position p maps to index p - 1 in the matching clerk.glbObj id list.
 */
public class New_Multiple_Student extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Shared by every instance and refreshed from Login.clerk in onCreate; all server calls and
     * all selection state go through it.
     */
    public static  BelneDex clerk = Login.clerk;
    /**
     * sp is the class spinner, sp1 the section spinner and sp2 the batch spinner, matching the
     * layout ids they are bound to in onCreate.
     */
    Spinner sp,sp1,sp2;
    Button btn,btn1;
    CheckBox all_inst_stud;
    ArrayAdapter adapter,adapter1,adapter2;

    TextView txt,txt1,txt2;
    /**
     * Backing lists for the adapters of sp, sp1 and sp2, in that order. They are changed in place
     * and the adapter is then notified, so each adapter must keep this same list object.
     */
    List<String> ls = new ArrayList<>();
    List<String> ls1 = new ArrayList<>();
    List<String> ls2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Re-read here because the static field was set when the class loaded, and a new object
        // may have been created since. If either shared object is missing, restart1 ends the
        // process with System.exit, so the lines below never run with a null clerk.
        clerk = Login.clerk;
        if(clerk == null||SplashScreen.clerk==null){
            restart1(0);
        }
        // Cleared on entry; it is set to true again just before each deliberate move to another
        // screen.
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__multiple__student);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the batch list gets its placeholder here, because the batch task appends to ls2
        // without clearing it. ls and ls1 get their placeholders when their tasks rebuild them.
        ls2.add("-select-");
        sp = findViewById(R.id.spin_cls1);
        sp1 = findViewById(R.id.spin_sec1);
        sp2 = findViewById(R.id.spin_batch);
        btn = findViewById(R.id.set_noti);
        txt = findViewById(R.id.lable1);
        txt1 = findViewById(R.id.lable1);
        txt2 = findViewById(R.id.lable1);

       txt.setText(clerk.glbObj.noti_type);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // All three spinners share this activity as their listener; onItemSelected tells them
        // apart by view id.
        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);
        // Started only after the adapters exist, since its onPostExecute writes into ls2 and
        // notifies adapter2.
        new AsyncTaskLoadBatches().execute();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both class and section spinners must be past the placeholder.
                if (sp.getSelectedItemPosition() < 1 || sp1.getSelectedItemPosition() < 1) {
                    Toast.makeText(New_Multiple_Student.this, "Please Select The Class And Section", Toast.LENGTH_SHORT).show();
                    return;
                }
                int selIndex = sp.getSelectedItemPosition();
                // For example, class position 3 reads classid_lst index 2.
                clerk.glbObj.classid = clerk.glbObj.classid_lst.get(selIndex - 1).toString();

                // Section position 2 reads sec_id_lst index 1. The class and section ids are set
                // again here from the current positions, even though onItemSelected has already
                // stored them.
                int selIndex1 = sp1.getSelectedItemPosition();
                clerk.glbObj.SecIds_cur = clerk.glbObj.sec_id_lst.get(selIndex1 - 1).toString();
                // Set before startActivity, which is followed by this activity's onPause and its
                // call to disconnect_connection.
                clerk.log.dont_disconnect = true;
                Intent intent = new Intent(New_Multiple_Student.this, New_Multiple_Student.this instanceof New_Multiple_Parent ? Send_Multiple_Parent.class : Send_Noti_Multiple_Stud.class);
                // NEW_TASK together with CLEAR_TASK drops this activity and the rest of the task,
                // so Back on the next screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }


    /**
     * Nothing is cleared when a spinner loses its selection; the last stored ids stay in
     * clerk.glbObj.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One callback serves all three spinners, so the sender is matched by view id against each
        // of them.
        int parentViewID = ((Spinner)parent).getId();
        int spinnerid2 = sp2.getId();
        int spinnerid = sp.getId();
        int spinnerid1 = sp1.getId();

        if(parentViewID == spinnerid2)
        {
            // Choosing the placeholder clears only the batch id and leaves the class and section
            // lists as they were.
            if(sp2.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.selected_batchid ="";

            }
            else {
                int selIndex = sp2.getSelectedItemPosition();
                if(selIndex == 0 || selIndex == -1){
                    Toast.makeText(this,"Please Select The Batch", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Batch position 2 reads noti_batchid_lst index 1, the same index whose
                    // noti_btc_year_lst entry was shown at that position.
                    clerk.glbObj.selected_batchid = clerk.glbObj.noti_batchid_lst.get(selIndex - 1).toString();
                    System.out.println("clerk.glbObj.selected_batchid-----____++++"+clerk.glbObj.selected_batchid);
                    // async_on stays true until the class task's onPostExecute clears it.
                    clerk.log.async_on = true;
                    new AsyncTaskLDoneClass().execute();
                }
            }
        }
        else if(parentViewID == spinnerid)
        {
            if(sp.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.classid ="";
            }
            else{
                // batch_id_lst, classid_lst and ctype_lst are read at position minus one, the
                // index whose class_names_list entry built this row. For example, position 1 reads
                // index 0 of each list.
                clerk.glbObj.select_cls = sp.getSelectedItem().toString();
                int selIndex = sp.getSelectedItemPosition();
                clerk.glbObj.batch_id = clerk.glbObj.batch_id_lst.get(selIndex - 1).toString();
                clerk.glbObj.classid = clerk.glbObj.classid_lst.get(selIndex - 1).toString();
                System.out.println("clerk.glbObj.ctype_lst-------"+clerk.glbObj.ctype_lst);
                clerk.glbObj.class_type_cur = clerk.glbObj.ctype_lst.get(selIndex - 1).toString();
                System.out.println("clerk.glbObj.class_type_cur------"+clerk.glbObj.class_type_cur);
                // The batch and class type are copied into the noti_ fields, and stud_stat is set
                // to 1, before the section load starts.
                clerk.glbObj.noti_batch_id = clerk.glbObj.batch_id;
                clerk.glbObj.noti_ctype = clerk.glbObj.class_type_cur;
                System.out.println("clerk.glbObj.noti_ctype-------"+clerk.glbObj.noti_ctype);
                clerk.glbObj.stud_stat = "1";
                clerk.log.async_on = true;
                // Loads the sections for the class just stored.
                new AsyncTaskLDoneSection().execute();

            }
        }
        else if(parentViewID == spinnerid1)
        {
            if(sp1.getSelectedItem().toString().equals("-select-"))
            {
                clerk.glbObj.SecIds_cur = "";
            }
            else{
                clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
                int selIndex = sp1.getSelectedItemPosition();
                // No task is started here. The stored section id is read again from the spinner
                // position when the button is pressed.
                clerk.glbObj.SecIds_cur = clerk.glbObj.sec_id_lst.get(selIndex - 1).toString();

                clerk.log.async_on = true;

            }
        }
    }
    /**
     * Loads the batch list once per screen. It makes two passes over the same server call, with
     * ids_only first true and then false, and stops at the first error.
     */
    class AsyncTaskLoadBatches extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // A modal dialog is shown on the UI thread before the background work starts;
            // onPostExecute dismisses it whatever the outcome.
            progressDialog = ProgressDialog.show(New_Multiple_Student.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(final String... args) {
            // Adding THREAD_PRIORITY_MORE_FAVORABLE (-1) to THREAD_PRIORITY_BACKGROUND (10) gives
            // 9, one step more favourable than plain background work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in async-------");

            String toReturn = "";
            // The flag is set before each pass, so each call runs with the value set just before
            // it.
            clerk.glbObj.ids_only = true;
            try {
                // An IOException is only printed; the outcome is then decided by
                // clerk.log.error_code alone.
                clerk.get_all_batches_for_the_institution();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 2 is checked first so it gets its own message; any other nonzero code falls
            // through to the general one.
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Batches Found";
                toReturn = "Error";
                return toReturn;

            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong";
                toReturn = "Error";
                return toReturn;
            }
            System.out.println("batchids notiifcation=======+"+clerk.glbObj.batchid_batchname);
            clerk.glbObj.ids_only = false;
            try {
                clerk.get_all_batches_for_the_institution();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Batches Found";
                toReturn = "Error";
                return toReturn;

            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong";
                toReturn = "Error";
                return toReturn;
            }
            System.out.println("Notification batchid list===="+clerk.glbObj.noti_batchid_lst);
            System.out.println("Notification batch list===="+clerk.glbObj.noti_btc_year_lst);
            // Reached only when both passes left error_code at 0.
            toReturn = "Success";
            return toReturn;
        }

        @Override
        protected void onPostExecute(final String toReturn) {


            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Cleared on both outcomes, so the flag does not stay set after a failed load.
            clerk.log.async_on = false;
            if (toReturn.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Multiple_Student.this);
            } else if (toReturn.equalsIgnoreCase("Success")) {
                // The loop runs over noti_batchid_lst but reads noti_btc_year_lst, so both lists
                // must be the same length. Batch i then sits at spinner position i + 1.
                for (int i = 0;i < clerk.glbObj.noti_batchid_lst.size();i++){
                    ls2.add(clerk.glbObj.noti_btc_year_lst.get(i).toString());
                  }
                // Returns the spinner to the placeholder before the adapter redraws.
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }
        }
    }
    /**
     * Loads the classes for the selected batch through three server calls in a fixed order, each
     * one checked before the next runs.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Multiple_Student.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            System.out.println("in class async---------");

            String toReturn = "";
            try {
                clerk.get_classids_from_instid_opt();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Code 101 gets the connection message. After this first call, code 2 gets its own
            // message; in the later two calls it falls through to the general message with the
            // code appended.
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                toReturn = "Error";
                return toReturn;
            }
            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                toReturn = "Error";
                return toReturn;
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+ clerk.log.error_code;
                toReturn = "Error";
                return toReturn;
            }


            try {
                clerk.get_classids_from_instid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                toReturn = "Error";
                return toReturn;
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+ clerk.log.error_code;
                toReturn = "Error";
                return toReturn;
            }

            try {
                clerk.get_classname_from_classid_studereg();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                toReturn = "Error";
                return toReturn;
            }

            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+ clerk.log.error_code;
                toReturn = "Error";
                return toReturn;
            }

            toReturn = "Success";
            return toReturn;
        }

        @Override
        protected void onPostExecute(final String toReturn) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            clerk.log.async_on = false;
            if (toReturn.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Multiple_Student.this);
            } else if (toReturn.equalsIgnoreCase("Success")) {
                // Rebuilt from scratch on each batch choice, so classes from an earlier batch do
                // not remain.
                ls.clear();
                ls.add("-select-");
                for (int i = 0;i < clerk.glbObj.class_names_list.size();i++){
                    System.out.println("clerk.glbObj.class_names_list--------"+clerk.glbObj.class_names_list);
                    System.out.println("clerk.glbObj.noti_btc_year_lst--------"+clerk.glbObj.batch_name_lst);

                    // Each row shows the class name with its batch name in parentheses, so
                    // class_names_list and batch_name_lst are read at the same index i, which
                    // becomes spinner position i + 1.
                    ls.add(clerk.glbObj.class_names_list.get(i).toString()+"("+clerk.glbObj.batch_name_lst.get(i).toString()+")");
                }
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * disconnect_connection is called on every pause, with whatever value dont_disconnect holds at
     * that moment.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Loads the sections of the chosen class in two passes, with ids_only true and then false,
     * using the same error order as the class task.
     */
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Multiple_Student.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(final String... args) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String toReturn = "";
            clerk.glbObj.ids_only = true;
            try {
                clerk.select_secdesc_tclasectbl_ids();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                toReturn = "Error";
                return toReturn;

            }

            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                toReturn = "Error";
                return toReturn;

            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+ clerk.log.error_code;
                toReturn = "Error";
                return toReturn;
            }
            // Switched before the second call, which is a different method from the first.
            clerk.glbObj.ids_only = false;
            try {
                clerk.select_secdesc_tclasectbl();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                toReturn = "Error";
                return toReturn;

            }

            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                toReturn = "Error";
                return toReturn;

            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code"+ clerk.log.error_code;
                toReturn = "Error";
                return toReturn;
            }
            toReturn = "Success";


            return toReturn;
        }

        @Override
        protected void onPostExecute(final String toReturn) {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            clerk.log.async_on = false;
            if (toReturn.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Multiple_Student.this);
            } else if (toReturn.equalsIgnoreCase("Success")) {
                // Cleared so that sections of an earlier class are dropped. sec_id_lst and
                // sec_desc_batch_lst are read at the same index, so each row shows the section id
                // with its description in parentheses.
                ls1.clear();
                ls1.add("-select-");
                for (int i = 0;i < clerk.glbObj.sec_id_lst.size();i++){
                    ls1.add(clerk.glbObj.sec_id_lst.get(i).toString()+"("+clerk.glbObj.sec_desc_batch_lst.get(i).toString()+")");
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Schedules the splash screen to start after the given delay and exits the process.
     */
    public void restart1(int mDelay) {
        // Guarded because onCreate calls this in exactly the case where the shared object may be
        // missing.
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses request code 0 and flags 0. The alarm is registered with the system before the
        // process exits, so the splash screen still starts afterwards.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                mStartActivity, 0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The delay is in milliseconds. 0 schedules the splash screen
        // immediately, and 1500 schedules it 1.5 s after now. RTC does not wake the device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay  , mPendingIntent);
        // Ends the process right after scheduling, so nothing after the restart1 call in onCreate
        // runs.
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action. It clears intent_back, sets dont_disconnect before
        // leaving and opens Notification_Welcome in a fresh task.
        clerk.glbObj.intent_back = "";
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(this, Notification_Welcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
