/*
 * Lets a clerk schedule one subject's exam for a class and section by walking four dependent
 * dropdowns and then sending the date, times and marks to the server through the shared clerk
 * object. Class names load on start. Choosing a class loads its sections, a section loads
 * subjects, and a subject loads exams, each through its own AsyncTask whose onPostExecute fills
 * the next spinner's list on the UI thread. Every selection writes the chosen id into
 * clerk.glbObj, and addexam copies the form fields there before calling
 * insert_exam_time_table_teacher. Server failures are read from clerk.log.error_code after each
 * call, and every task turns a nonzero code into the string "Error" for handleError.
 */
package anthropic.tgclerkapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import belnedex.BelneDex;

/**
 * Listens to its four spinners and to clicks on the exam date field. Every spinner list begins
 * with a "-select-" placeholder, so spinner position n maps to index n-1 of the matching list in
 * glbObj.
 */
public class New_Schedule_Exam extends AppCompatActivity  implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Shares the BelneDex instance from Login. The glbObj fields written here are the inputs for
     * the clerk calls.
     */
    public   static BelneDex clerk = Login.clerk;
    /**
     * Class names for sp. The placeholder is added in onCreate, and names are appended after it
     * without clearing, in the same order as glbObj.ClassIds.
     */
    List<String> ls = new ArrayList<>();
    /**
     * Section labels for sp1, rebuilt from scratch each time a class loads its sections.
     */
    List<String> ls1 = new ArrayList<>();
    /**
     * Subject names for sp2; after the placeholder they are index-aligned with glbObj.subid_lst.
     */
    List<String> ls2 = new ArrayList<>();
    /**
     * Exam names for sp3; after the placeholder they are index-aligned with glbObj.examid_eme and
     * examname_eme.
     */
    List<String> ls3=new ArrayList<>();
    Spinner sp, sp1, sp2, sp3;
    ArrayAdapter adapter, adapter1, adapter2, adapter3;
    TextView ex_date, s_time, e_time;
    DatePickerDialog date;
    Button btn;
    /**
     * Midnight of the current day as a java.sql.Date, filled by set_date.
     */
    Date SysDate;
    /**
     * edt holds the total marks and pass_marks the passing marks; addexam reads both as raw text.
     */
    EditText edt,pass_marks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__schedule__exam);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The floating button only shows a fixed Snackbar message.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The placeholder must come first. The spinner's first automatic selection at position 0
        // then takes the early return in onItemSelected and never reads ClassIds at index -1.
        ls.add("-select-");
        sp = (Spinner) findViewById(R.id.sp_cls);
        sp1 = (Spinner) findViewById(R.id.sp_sec);
        sp2 = (Spinner) findViewById(R.id.sp_sub);
        sp3 = (Spinner) findViewById(R.id.sp_exm);
        ex_date = (TextView) findViewById(R.id.selectdate1);
        s_time = (TextView) findViewById(R.id.selecttime1);
        e_time = (TextView) findViewById(R.id.selecttime2);
        edt = (EditText) findViewById(R.id.totalmarks);
        pass_marks=(EditText) findViewById(R.id.pass_marks);

        btn = (Button) findViewById(R.id.addtoexam);

        sp.setOnItemSelectedListener(this);
        // Each adapter wraps its list directly, so the lists are changed in place and followed by
        // notifyDataSetChanged rather than replaced.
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
        sp3.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        // Class loading starts at once, but its names reach sp only in onPostExecute, so until
        // then the spinner shows just the placeholder.
        new AsyncTaskLDoneClass().execute();
        // datechooser builds the dialog that onClick shows, so it must run before ex_date can be
        // tapped.
        datechooser();
        set_date();

        // Both time fields open the same dialog, handed the tapped view; addexam later reads their
        // text as the start and end times.
        s_time.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TimeDialog.newInstance(v).show(getSupportFragmentManager().beginTransaction(),"Time Dialog");
            }
        });
        e_time.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TimeDialog.newInstance(v).show(getSupportFragmentManager().beginTransaction(),"Time Dialog");

            }
        });

        // Submission runs addexam off the UI thread. Validation failures also come back as "Error"
        // through that task.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTaskAddExmTT().execute();
            }
        });
    }

    /**
     * method for date dialog box
     */

    public void datechooser(){
        // Makes the activity ex_date's listener, so the activity-level onClick opens this dialog.
        // The dialog starts on today's year, month and day.
        ex_date.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        date = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based, like Calendar's, so they go straight into set.
                // The dd-MM-yyyy text must match the pattern addexam parses.
                c.set(year, month, dayOfMonth);
                ex_date.setText(sdf.format(c.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

    }

    /**
     * set System date
     */
    public void set_date()
    {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting as yyyy-MM-dd and parsing back drops the time of day, so SysDate becomes
        // midnight today in the default time zone.
        String curdate_Calendar = sdf.format(date);
        try {
            SysDate = new java.sql.Date(sdf.parse(curdate_Calendar).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All four spinners report here, and the view id decides which level changed. Choosing
        // "-select-" blanks that level's current id and loads nothing. A new class or section
        // empties the subject and exam lists below it.
        int idVal = ((Spinner) parent).getId();
        if (idVal == sp.getId()) {
            if (sp.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.ClassIds_cur = "";
                return;
            }
            clerk.glbObj.select_cls = sp.getSelectedItem().toString();
            int position1 = sp.getSelectedItemPosition();
            // For example, classes A and B give the list "-select-", A, B. Picking B is position
            // 2, which reads ClassIds index 1.
            clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(position1 - 1).toString();
            // Sections are not cleared here; AsyncTaskSection replaces ls1 only on success.
            ls2.clear();
            ls3.clear();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            clerk.glbObj.subid_cur = "";
            clerk.glbObj.examid_eme_cur = "";
            // async_on is raised before each load and lowered in that task's onPostExecute.
            clerk.log.async_on = true;
            new AsyncTaskSection().execute();
        } else if (idVal == sp1.getId()) {
            if (sp1.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.SecIds_cur = "";
                return;
            }
            clerk.glbObj.select_sec = sp1.getSelectedItem().toString();
            int position2 = sp1.getSelectedItemPosition();
            clerk.glbObj.SecIds_cur = clerk.glbObj.SecIds.get(position2 - 1).toString();
            ls3.clear();
            adapter3.notifyDataSetChanged();
            clerk.glbObj.examid_eme_cur = "";
            clerk.log.async_on = true;
            new AsyncTaskSubject().execute();
        } else if (idVal == sp2.getId()) {
            if (sp2.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.subid_cur = "";
                return;
            }
            clerk.glbObj.select_sub = sp2.getSelectedItem().toString();
            int position3 = sp2.getSelectedItemPosition();
            // subid_lst is indexed in parallel with the subname_lst entries that filled ls2.
            clerk.glbObj.subid_cur = clerk.glbObj.subid_lst.get(position3 - 1).toString();
            clerk.log.async_on = true;
            new AsyncTaskExam().execute();
        } else if (idVal == sp3.getId()) {
            if (sp3.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.examid_eme_cur= "";
                return;
            }
            clerk.glbObj.select_exam = sp3.getSelectedItem().toString();
            int position4 = sp3.getSelectedItemPosition();
            // The exam id and the exam name are taken from the same index, so the stored pair
            // always refers to one exam.
            clerk.glbObj.examid_eme_cur= clerk.glbObj.examid_eme.get(position4 - 1).toString();
            clerk.glbObj.examname_cur= clerk.glbObj.examname_eme.get(position4 - 1).toString();
            clerk.log.async_on=true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * load class name from server
     */
    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // Background priority 10 plus MORE_FAVORABLE (-1) gives 9, one step above plain
            // background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try{
                // An IOException is only printed. The outcome is judged from error_code, read
                // right after the call.
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Codes 101 and 2 get their own toast texts; any other nonzero code shows its number.
            // toastBox and toastMsg are set before the "Error" result reaches handleError in
            // onPostExecute.
            if(clerk.log.error_code == 101){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }else if(clerk.log.error_code == 2){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            try{
                // Names are fetched only after the id query left error_code at 0.
                clerk.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For the name query, code 2 has no separate text and falls into the generic message.
            if(clerk.log.error_code == 101){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss(); }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                clerk.error.handleError(New_Schedule_Exam.this);
            }else if(result.equalsIgnoreCase("Success")){
                // Loops over the size of ClassIds but reads classname, so classname needs at least
                // as many entries as ClassIds.
                for(int i=0;i<clerk.glbObj.ClassIds.size();i++){
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }
                // Setting position 0 keeps the placeholder shown, so no class is chosen until the
                // user picks one.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Schedule_Exam.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * load section ids from server
     */
    class AsyncTaskSection extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try{
                // Runs after onItemSelected has stored ClassIds_cur for the chosen class.
                clerk.select_secids_for_classid_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code == 101){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }else if(clerk.log.error_code == 2){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss(); }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                clerk.error.handleError(New_Schedule_Exam.this);
            }else if(result.equalsIgnoreCase("Success")){
                // Rebuilt with the placeholder first so that only the latest class's sections
                // appear. The section ids themselves serve as labels.
                ls1.clear();
                ls1.add("-select-");
                for(int i=0;i<clerk.glbObj.SecIds.size();i++){
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Schedule_Exam.this, "ProgressDialog", "loading.. ");
        }
    }

    /**
     * load subjects from server
     */
    class AsyncTaskSubject extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // Runs after the section choice has stored SecIds_cur.
                clerk.get_all_subjects();
            } catch (IOException e) {
                // Failures are logged through java.util.logging, and neither error branch sets
                // toast text here.
                Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
            }
            if(clerk.log.error_code == 2){

                return "Error";
            }else if (clerk.log.error_code != 0) {

                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss(); }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                clerk.error.handleError(New_Schedule_Exam.this);
            }else if(result.equalsIgnoreCase("Success")){
                ls2.clear();
                ls2.add("-select-");
                for(int i=0;i<clerk.glbObj.subname_lst.size();i++){
                    ls2.add(clerk.glbObj.subname_lst.get(i).toString());
                }
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Schedule_Exam.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * load exam ids and unscheduled exams from server
     */
    class AsyncTaskExam extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // Exam ids are fetched first. The unscheduled-exam query runs only if that call
                // left error_code at 0.
                clerk.get_all_exam_ids_from_server();
            } catch (IOException e) {
                Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
            }
            if(clerk.log.error_code == 101){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }else if(clerk.log.error_code == 2){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }

            try {
                // For this second query, code 2 has no separate text and gets the generic message.
                clerk.get_all_unscheduled_exams();
            } catch (IOException e) {
                Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
            }
            if(clerk.log.error_code == 101){
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss(); }
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                clerk.error.handleError(New_Schedule_Exam.this);
            }else if(result.equalsIgnoreCase("Success")){
                ls3.clear();
                ls3.add("-select-");
                // Sized by examid_eme but labelled from examname_eme, matching the paired reads in
                // onItemSelected.
                for(int i=0;i<clerk.glbObj.examid_eme.size();i++){
                    ls3.add(clerk.glbObj.examname_eme.get(i).toString());
                }
                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Schedule_Exam.this, "ProgressDialog", "loading.. ");
        }

    }

    @Override
    public void onClick(View v) {

        // Only ex_date registers the activity as its click listener, so any call here opens the
        // date dialog.
        date.show();
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Calls disconnect_connection on every pause, including when this activity starts another
        // one.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // dont_disconnect is set before leaving, because starting the welcome screen pauses this
        // one and onPause calls disconnect_connection. The clear-task flags leave the welcome
        // screen as the only activity in the new task.
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(New_Schedule_Exam.this, New_Exam_WelCome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * add subject and its exam time table to server
     * @return "Success" or "Error"
     */

    public String addexam() {
        // Compares the raw text, so two time fields holding identical text, set or not, fail this
        // check.
        if(s_time.getText().toString().contentEquals(e_time.getText().toString())){
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Same Time Not Entered";
            return "Error";
        }else if(edt.getText().toString().isEmpty()|| edt.getText().toString()==null){
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Please Enter Marks";
            return "Error";
        }else {
            // Values are copied into glbObj only after both checks pass. Together with the ids
            // stored by the spinners, they are in glbObj when the insert is called.
            clerk.glbObj.marks = edt.getText().toString();
            clerk.glbObj.passingmarks_cur=pass_marks.getText().toString();
            clerk.glbObj.Inserted_startTime=s_time.getText().toString();
            clerk.glbObj.Inserted_endTime=e_time.getText().toString();
            String tempDttxt = ex_date.getText().toString();
            System.out.println("exam date text=="+tempDttxt);
            Date date = null;
            try {
                // Parses with the same dd-MM-yyyy pattern that datechooser writes. Text that does
                // not match throws ParseException, which leaves date null and returns "Please
                // Select Date".
                date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(tempDttxt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Please Select Date";
                return "Error";
            }
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Reorders the fields from day-month-year, as written by the dialog, to year-month-day
            // for the server call.
            clerk.glbObj.exdate = sdf.format(date);
            System.out.println("DATE IN EXAM---------->"+clerk.glbObj.exdate);
            try {
                // As with the loads, success is judged from error_code after the call; no toast
                // text is set here.
                clerk.insert_exam_time_table_teacher();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code != 0){
                return "Error";
            }
            return "Success";
        }
    }

    /**
     * add exam time table in the background
     */

class AsyncTaskAddExmTT extends AsyncTask<String, String, String> {
    ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... strings) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
        // addexam runs here on the worker thread, and its string goes to onPostExecute unchanged.
        return addexam();
    }
    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss(); }
        clerk.log.async_on = false;
        if(result.equalsIgnoreCase("Error")){
            clerk.error.handleError(New_Schedule_Exam.this);
        }else if(result.equalsIgnoreCase("Success")){
            // Success also passes through handleError, with toastBox and toastMsg set just before
            // the call.
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Added Successfully";
            clerk.error.handleError(New_Schedule_Exam.this);
            // The fields are blanked, and the activity then restarts itself in a cleared task so
            // its spinner lists are rebuilt. dont_disconnect is raised first, since the restart
            // pauses this instance.
            clear();
            clerk.log.dont_disconnect = true;
            Intent intent = new Intent(New_Schedule_Exam.this, New_Schedule_Exam.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(New_Schedule_Exam.this, "Please Wait we are Adding Exam Time Table", "loading.. ");
    }

    /**
     * Empties the date and time texts; the marks fields are left as they are.
     */
    public void clear() {
        ex_date.setText("");
        s_time.setText("");
        e_time.setText("");
    }

    }
}
