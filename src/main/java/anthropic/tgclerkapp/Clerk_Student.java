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
import java.util.List;

import belnedex.BelneDex;

/**
 * Screen for registering a student: the clerk picks class, then section, then roll number, and
 * enters the student and parent mobile numbers. Each spinner choice loads the next spinner's list
 * from the server.
 */
public class Clerk_Student extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Set once when the class loads and set again in onCreate, so it follows whatever Login.clerk
     * holds when the screen is created.
     */
    public static BelneDex clerk = Login.clerk;
    ArrayAdapter adapter, adapter1, adapter2; // class, section and roll spinner adapters
    List<String> ls = new ArrayList<String>(); // classes spinner variable
    List<String> ls1 = new ArrayList<String>(); // section spinner variable
    List<String> ls2 = new ArrayList<String>(); // roll spinner variable
    Spinner sp, sp1, sp2; // spinner variable

    EditText edt, edt1; // student mobile(edt) and parent mobile(edt1)
    Button btn,btn1;  // btn name is add(btn).

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clerk = Login.clerk;
        // restart1 ends the process with System.exit, so the lines below run only when both
        // singletons are present.
        if (clerk == null || SplashScreen.clerk == null) { // to handle singleton objects status
            restart1(0); // to restart application
        }
        // Set back to false here because restart1 sets it to true before exiting.
        clerk.log.dont_disconnect = false; // to disconnect socket when activity pause is occurred
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__student);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // "-select-" sits at index 0 of each spinner list, so spinner position p maps to index p-1
        // of the matching id list. For example, position 3 maps to ClassIds.get(2).
        ls.add("-select-"); // classes spinner variable assignment
        edt = (EditText) findViewById(R.id.stud_mbl);// student mobile in edt.
        edt1 = (EditText) findViewById(R.id.parnt_mbl);  // Parent mobile is edt1
        btn = (Button) findViewById(R.id.add_stud); // btn is add_stud.
        btn1 = (Button) findViewById(R.id.view_stud);// btn1 is view_stud.
        sp = (Spinner) findViewById(R.id.spin_cls); // spinner object assignement
        sp1 = (Spinner) findViewById(R.id.spin_sec); // spinner object assignement
        sp2 = (Spinner) findViewById(R.id.spin_roll); // spinner object assignement

        sp.setOnItemSelectedListener(this); // selection assignement for this spinner
        // An ArrayAdapter built on a List uses that list as its backing data, so later adds to ls
        // show up after notifyDataSetChanged.
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,
                ls); // list values assignement to spinner says clss names to this classes_spinner
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); // design assignment for this spinner
        sp.setAdapter(adapter); // adpater assignement to this class_spinner

        sp1.setOnItemSelectedListener(this); // selection assignement for this spinner
        adapter1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,
                ls1); // section names to this section_spinner
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); // design assignment for this spinner
        sp1.setAdapter(adapter1); // adpater assignement to this section_spinner

        sp2.setOnItemSelectedListener(this); // selection assignement for this spinner
        adapter2 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,
                ls2); // roll numbers to this roll_spinner
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); // design assignment for this spinner
        sp2.setAdapter(adapter2); // adpater assignement to this roll_spinner

        // load the classes assigned to this clerk
        new AsyncTaskLDoneClass().execute();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTaskLAddStudent().execute();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long index) { // whenever spinner item selected this callback will execute to handle
        Spinner c = (Spinner) arg0; // spinner is referenced to c
        if (c.getId() == sp.getId()) { // classes spinner
            String sel_str = sp.getSelectedItem().toString(); // getting selected item of the class_spinner to sel_str
            // The placeholder clears the current class id and leaves the section and roll spinners
            // as they are.
            if (sel_str.equals("-select-") == true) { // checking for default value
                clerk.glbObj.ClassIds_cur = ""; // holding empty classid
                return; // returning back to caller
            }
            // clear() also empties ls1, because ls1 backs adapter1. The placeholder is then put
            // back at index 0 before the new sections arrive.
            adapter1.clear(); // clearing the present list objects of section_spinner about adapter
            ls1.add("-select-"); // adding default value to section_spinner's list objects
            int sel_pos = sp.getSelectedItemPosition(); // selected position of the class_spinner
            // ClassIds must stay in the same order as the class names added to ls, or the wrong id
            // is stored here.
            clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(sel_pos - 1).toString();
            // storing current class id  in global variable
            // executing request to get section list those are assigned
            new AsyncTaskLDoneSection().execute();
        }
        else if (c.getId() == sp1.getId()) { // section_spinner
            String sel_str = sp1.getSelectedItem().toString(); // selected item will be stored to sel_str
            if (sel_str.equals("-select-") == true) { // checking for default hint value selected or not
                clerk.glbObj.sec_id_cur = ""; // holding empty section id
                return; // returning back to caller
            }
            // clear() empties ls2, the backing list of adapter2, before the placeholder and the
            // new rolls are added.
            adapter2.clear(); // adatper2 objects are cleared
            ls2.add("-select-"); // adding default value to roll_spinner's list objects
            int sel_pos = sp1.getSelectedItemPosition(); // getting selected position
            // SecIds is read in the same order that AsyncTaskLDoneSection added its entries to
            // ls1.
            clerk.glbObj.sec_id_cur = clerk.glbObj.SecIds.get(sel_pos - 1).toString(); // updating current section id in glb obj
            // while selecting the section this request will be send
            // to get the roll numbers of the students registered in it
            new AsyncTaskLDoneRoll().execute();
        }
        else if(c.getId() == sp2.getId()) { // roll_spinner
            String sel_str = sp2.getSelectedItem().toString(); // selected item will be stored to sel_str
            if (sel_str.equals("-select-") == true) { // checking for default hint value selected or not
                clerk.glbObj.studid_cur = ""; // holding empty student id
                return; // returning back to caller
            }
            System.out.println("here i m ==========");
            int sel_pos = sp2.getSelectedItemPosition(); // getting selected position
            // roll_list and studid_list are parallel lists: the same index gives a student's roll
            // and that student's id.
            clerk.glbObj.roll_cur = clerk.glbObj.roll_list.get(sel_pos-1).toString();
            clerk.glbObj.studid_cur = clerk.glbObj.studid_list.get(sel_pos-1).toString();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
    /**
     * Runs three server steps in order: register the user, fetch the new user's id, then update
     * the student record. Each later step depends on the one before it. The first nonzero
     * error_code stops the chain and returns "Error"; success returns "".
     */
    public String add_student(){ // server communication function, runs on the background thread of AsyncTaskLAddStudent
        clerk.glbObj.studmbl_cur  = edt.getText().toString(); // store Student mobile.
        // The text from the parent mobile field is stored as studpass_cur.
        clerk.glbObj.studpass_cur = edt1.getText().toString(); // get student password
        try {
            clerk.do_reg_student_user(); // register student alone
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Only error_code decides whether the chain continues. A caught IOException is printed and
        // does not stop the chain by itself.
        if (clerk.log.error_code != 0) { // checking for return status code
            clerk.log.toastBox = true; // set to handle UI thread
            clerk.log.toastMsg = "something went wrong"; // toast message changed
            return "Error"; // returning
        }
        try {
            clerk.do_student_getuserid(); // get the registered student's userid
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (clerk.log.error_code != 0) { // checking for return status code
            clerk.log.toastBox = true; // set to handle UI thread
            clerk.log.toastMsg = "something went wrong"; // toast message changed
            return "Error"; // returning
        }
        try {
            clerk.update_student(); // updating the student record
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (clerk.log.error_code != 0) { // checking return status code
            clerk.log.toastBox = true; // set to handle UI thread
            clerk.log.toastMsg = "something went wrong"; // toast message changed
            return "Error"; // returning
        }
        return "";
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection(); // added to disconnect the socket
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Schedules SplashScreen through AlarmManager to start delay ms from now, then exits the
     * process. With a delay of 0 the alarm is already due when the process ends. NEW_TASK with
     * CLEAR_TASK starts the splash screen in a fresh task.
     */
    public void restart1(int delay){ // to restart the application from beginning
        if (clerk != null) {
            // Set before exiting so the connection is flagged to stay open during the restart.
            clerk.log.dont_disconnect = true;
        }
        Intent intObj = new Intent(Clerk_Student.this, SplashScreen.class);
        intObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intObj, 0);
        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pIntent);
        // Nothing after this call runs.
        System.exit(2);
    }

    /**
     * Loads the clerk's class ids and then their names. If the first call fails, the second is
     * skipped.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> { // communication with backend to fill spinner values
        ProgressDialog progressDialog; // progress dialogue objects
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE); // setting lower priority
            try {
                clerk.select_classids_clerk(); // getting classes assigned to this clerk
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The toast fields are filled here on the background thread. onPostExecute then hands
            // the error to clerk.error on the UI thread.
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true; // handling in UI thread
                clerk.log.toastMsg = "something went wrong"; // toast msg updated
                return "Error"; // returning error
            }
            try {
                clerk.get_classname_from_classid(); // getting class names based on class id from the server
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true; // handling in UI thread
                clerk.log.toastMsg = "something went wrong"; // toast msg updated
                return "Error"; // returning error
            }
            return "Success"; // if all are success this will be returned
        }
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()){ //checking if the progress dialog exist and displaying, if true
                progressDialog.dismiss(); // dismiss the progress dialogue
            }
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Student.this); // call for error handling
            }
            else if(result.equalsIgnoreCase("Success")) {
                // store spinner data, it will update the spinner layout list
                for(int i=0;i<clerk.glbObj.ClassIds.size();i++) {
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }
                // Keeps the placeholder selected, so no section request starts until the user
                // chooses a class.
                sp.setSelection(0); // setting default to the sp
                adapter.notifyDataSetChanged(); // notify the spinner that its data changed
            }
        }
        @Override
        protected void onPreExecute() {
            // Shown before doInBackground starts and dismissed in onPostExecute, whatever the
            // result.
            progressDialog = ProgressDialog.show(Clerk_Student.this,
                    "ProgressDialog","loading.. "); // progress dialog updated to UI thread
        }
    }
    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> { // communication with backend to fill spinner values
        ProgressDialog progressDialog; // progress dialogue objects
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE); // setting lower priority
            try {
                clerk.select_secids_for_classid_clerk(); // getting sections assigned to this clerk based on class id
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true; // handling in UI thread
                clerk.log.toastMsg = "something went wrong"; // toast msg updated
                return "Error"; // returning error
            }
            return "Success"; // if all are success this will be returned
        }
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()){ //checking if the progress dialog exist and displaying, if true
                progressDialog.dismiss(); // dismiss the progress dialogue
            }
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Student.this); // call for error handling
            }
            else if(result.equalsIgnoreCase("Success")) {
                // store spinner data, it will update the spinner layout list
                for(int i=0;i<clerk.glbObj.SecIds.size();i++) {
                    // The section spinner shows the entries of SecIds directly.
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }
                sp1.setSelection(0); // setting default to the sp
                adapter1.notifyDataSetChanged(); // notify the spinner that its data changed
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Student.this,
                    "ProgressDialog","loading.. "); // progress dialog updated to UI thread
        }
    }
    class AsyncTaskLDoneRoll extends AsyncTask<String, String, String> { // communication with backend to fill the spinner values
        ProgressDialog progressDialog; // progress dialogue object
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE); // lower priority
            try {
                clerk.select_rolls_reg_student(); // getting roll numbers of the registered students in the current section
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true; // handling in UI thread
                clerk.log.toastMsg = "something went wrong"; // toast msg updated
                return "Error"; // returning error
            }
            return "Success"; // if all are success this will be returned
        }
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()){ //checking if the progress dialog exist and displaying, if true
                progressDialog.dismiss(); // dismiss the progress dialogue
            }
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Student.this); // call for error handling
            }
            else if(result.equalsIgnoreCase("Success")) {
                // stored spinner data, it will update the spinner layout list
                for(int i=0;i<clerk.glbObj.roll_list.size();i++) {
                    ls2.add(clerk.glbObj.roll_list.get(i).toString());
                }
                sp2.setSelection(0); // setting default to the sp
                adapter2.notifyDataSetChanged(); // notify the spinner that its data changed
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Student.this,
                    "ProgressDialog","loading.. "); // progress dialog updated to UI thread
        }
    }

    class AsyncTaskLAddStudent extends AsyncTask<String, String, String> { // communication with backend to get result
        ProgressDialog progressDialog; // progress dialogue object
        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE); // lower priority
            // Error details stay in clerk.log's toastBox and toastMsg fields for onPostExecute.
            return add_student();
        }
        protected void onPostExecute(String result) {
            if(progressDialog != null && progressDialog.isShowing()){ //checking if the progress dialog exist and displaying, if true
                progressDialog.dismiss(); // dismiss the progress dialogue
            }
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Student.this); // call for error handling
            }
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Student.this,
                    "ProgressDialog","loading.. "); // progress dialog updated to UI thread
        }
    }
}
