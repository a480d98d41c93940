/*
 * Lets a clerk schedule an exam. The form collects total and passing marks, a date from a
 * DatePickerDialog, start and end times from two TimePickers and an exam type from a spinner, and
 * the create button checks these before it runs AsyncScheduleExam. The listeners write into shared
 * fields (ex_date, DATE_ex, hr, min, hr1, min1, examtype), and the background task reads them
 * later, so it only sees values chosen before the button press. The task turns the date and times
 * into epoch seconds, doubles quotes in the text values and inserts one row through
 * clerk.non_select, picking online or offline columns from clerk.glbObj.online_exam. On success,
 * and on back, the activity replaces the task stack with load_scheduled_exam.
 */
package anthropic.tgclerkapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import belnedex.BelneDex;

public class Schedule_exam extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Session object taken from SplashScreen when the class is initialised; the marks, ids and
     * error state shared between screens live on its glbObj and log members.
     */
    public static BelneDex clerk = SplashScreen.clerk;
    Spinner examspn;
    Button create_exam;
   TextView exam_date;
    String ex_date;
    /**
     * Mirrors the spinner's current label through onItemSelected; the create button rejects
     * "Select", and only the two exam labels map to non-zero codes in AsyncScheduleExam.
     */
    String examtype="NA";
    /**
     * Exam date in epoch seconds at local midnight, set by the date listener; AsyncScheduleExam
     * assigns it again before building the SQL.
     */
    Long DATE_ex;
    int  online_flag;
    EditText total_marks;
    EditText passing_marks;
    ProgressDialog progressDialog;
    TimePicker start;
    TimePicker end;
    public String am_pm,am_pm1;
    /**
     * Start (hr, min) and end (hr1, min1) times in 24-hour form, copied from the TimePickers; all
     * begin at 0, which the create button treats as not chosen.
     */
    public int min,min1,hr,hr1;
    long epoch;
    /**
     * Spinner labels, where position 0 is the placeholder; onItemSelected uses the position as an
     * index into this array.
     */
    String[] type = {"Select","Final Exam","Regular Exam"};
    Long maindate;
    Long millis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_exam);
        getSupportActionBar().hide();
        total_marks=findViewById(R.id.edttotalmarks);
        passing_marks=findViewById(R.id.edtpassingmarks);
        exam_date=findViewById(R.id.examdate_1);
        create_exam=findViewById(R.id.crt_schedule);
        start=findViewById(R.id.timePickerstart);
        end=findViewById(R.id.timePickerend);
        examspn=findViewById(R.id.examtype);
        ArrayAdapter<String> examAdapter=new ArrayAdapter<String>(Schedule_exam.this,
                android.R.layout.simple_spinner_item,type);
        examAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        examspn.setAdapter(examAdapter);
        examspn.setOnItemSelectedListener(this);
        // Read only once here, so the date dialog always opens on the day the activity was
        // created.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Formatting to yyyy-MM-dd and parsing back drops the time of day that
                // Calendar.getInstance carried in, so DATE_ex ends up as midnight in the device
                // time zone, in seconds.
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, the same as Calendar's month numbering, so it is
                // passed through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                ex_date = df.format(newDate.getTime());
                Date cur_date = null;
                try {
                    cur_date = df.parse(ex_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DATE_ex = cur_date.getTime() / 1000;
                System.out.println("cur_date====" + ex_date);
                System.out.println("cur_date====" + DATE_ex);
                exam_date.setText(ex_date);
            }
        };
        exam_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog datepickerdialog = new DatePickerDialog(Schedule_exam.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datepickerdialog.show();
            }
        });
        start.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                int hour, minute;
                // getHour and getMinute exist from API 23 on, and older releases use the
                // deprecated getCurrentHour and getCurrentMinute; both give an hour from 0 to 23.
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = start.getHour();
                    minute = start.getMinute();
                } else {
                    hour = start.getCurrentHour();
                    minute = start.getCurrentMinute();
                }
                // The listener arguments are ignored; the picker is read directly and only the
                // shared fields change.
                hr = hour;
                min = minute;
            }
        });
        end.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                int hour, minute;
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = end.getHour();
                    minute = end.getMinute();
                } else {
                    hour = end.getCurrentHour();
                    minute = end.getCurrentMinute();
                }
                // End time goes to hr1 and min1, the pair AsyncScheduleExam uses for the etime
                // column.
                hr1 = hour;
                min1 = minute;
            }
        });
        create_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks are stored trimmed on glbObj so AsyncScheduleExam can read them from its
                // background thread.
                clerk.glbObj.total_marks_glb=total_marks.getText().toString().trim();
                clerk.glbObj.passing_marks_glb=passing_marks.getText().toString().trim();
                // Checks run in order and stop at the first failure: total marks, passing marks,
                // date, start time, end time, exam type.
                if(clerk.glbObj.total_marks_glb.isEmpty()){
                    Toast.makeText(Schedule_exam.this, "Please enter Teachers name", Toast.LENGTH_SHORT).show();
                }
                else if(clerk.glbObj.passing_marks_glb.isEmpty()){
                    Toast.makeText(Schedule_exam.this, "Please enter the Teachers contact number", Toast.LENGTH_SHORT).show();
                }
                else if(ex_date == null || ex_date.isEmpty()){
                    Toast.makeText(Schedule_exam.this, "please select exam date", Toast.LENGTH_SHORT).show();
                }
                else {
                    System.out.println("dhtyhhgg"+ex_date);
                    // A time of 00:00 looks the same as an untouched picker, so midnight is
                    // refused as a start or end time.
                    if(hr == 0 && min==0){
                        Toast.makeText(Schedule_exam.this, "please select proper start time", Toast.LENGTH_SHORT).show();
                    }
                    else if(hr1 == 0 && min1==0){
                        Toast.makeText(Schedule_exam.this, "please select proper end time", Toast.LENGTH_SHORT).show();
                    }else if(examtype.equals("Select")){
                        Toast.makeText(Schedule_exam.this, "please select the Exam type", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A new task object is made on every click, because one AsyncTask instance
                        // can be executed only once.
                        new AsyncScheduleExam().execute() ;
                    }
                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

             // The position indexes type directly, because the adapter was built from this same
             // array.
             examtype=type[position];
        System.out.println("hamaraspinner1"+examtype);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

/**
 * String.valueOf turns null into the text "null" instead of failing, and each single quote is
 * doubled, so it's becomes it''s inside a quoted SQL literal.
 */
private static String sqlText(Object value){
        return String.valueOf(value).replace("'", "''");
}
/**
 * Parses the date plus time with a 24-hour pattern in the device time zone and returns epoch
 * seconds, or -1 if the text doesn't parse. For example "9:5:00" is read as 09:05:00, because
 * SimpleDateFormat accepts single-digit fields when parsing.
 */
private long getEpoch(String date,String time){
        Date mDate = null;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //for 24 hour format, you need to use HH instead of hh

        try {
            mDate = simpleDateFormat.parse(date+" "+time);
        } catch (ParseException e) {
            return -1;
        }
        return mDate.getTime() / 1000;  // for seconds
}
    class AsyncScheduleExam extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs the insert at background priority, moved one step more favourable.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                DATE_ex=new SimpleDateFormat("MM/dd/yyyy").parse(ex_date).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println("date+++++++++++++++"+DATE_ex);

            // Both times are built as H:m:00 on ex_date, so start and end fall on the same exam
            // day.
            long stime=getEpoch(ex_date,hr+":"+min+":00");
            long Etime=getEpoch(ex_date,hr1+":"+min1+":00");
            Date date = new Date(stime*1000);

            System.out.println("hgjdgfjk"+stime);
            String sql;
            int examtype_cur;
            // Exam type codes written to the table: Final Exam is 2, Regular Exam is 1, anything
            // else is 0.
            if(examtype.equals("Final Exam")){
                examtype_cur=2;
            }  else if(examtype.equals("Regular Exam")){
                examtype_cur=1;
            }
            else {
                examtype_cur=0;
            }
            /* Quotes in the text values are doubled so they stay inside the SQL literals */
            String total_marks_sql = clerk.glbObj.total_marks_glb.replace("'", "''");
            String passing_marks_sql = clerk.glbObj.passing_marks_glb.replace("'", "''");
            String examname_sql = sqlText(clerk.glbObj.examname_cur);
            String instid_sql = sqlText(clerk.glbObj.instid_reg);
            String classid_sql = sqlText(clerk.glbObj.classid_cur);
            String subid_sql = sqlText(clerk.glbObj.subid_cur);
            String batchid_sql = sqlText(clerk.glbObj.batchid_cur);
            String secdesc_sql = sqlText(clerk.glbObj.sec_desc_batch_cur);
            // online_exam picks the column set: 0 fills exdate, stime and etime, 1 fills
            // onlexdate, onlstime and onletime and sets online to '1', and any other value runs no
            // insert. teacherid '-1', adminid '515', status '1', subtype and ctype '0' and subdiv
            // 'NA' are fixed literals in both.
            if(clerk.glbObj.online_exam == 0) {
                sql = " insert into trueguide.texamtbl(teacherid,exdate,adminid,stime,etime,totmarks,passingmarks,examtype," +
                        "status,examname,instid,classid,subid,batchid,secdesc,subtype,ctype,subdiv) values('-1','" + DATE_ex + "',"+
                        "'515','"+stime+"','"+Etime+"','"+total_marks_sql+"','"+passing_marks_sql+"','"+examtype_cur+"',"+
                        "'1','"+examname_sql+"','"+instid_sql+"','"+classid_sql+"','"+subid_sql+"',"+
                        "'"+batchid_sql+"','"+secdesc_sql+"','0','0','NA')";
                // The return value of non_select is kept in usrid_cur_teacher; success is judged
                // afterwards from clerk.log.error_code.
                clerk.glbObj.usrid_cur_teacher = clerk.non_select(sql);
            }
            else if(clerk.glbObj.online_exam == 1){
                sql = " insert into trueguide.texamtbl(teacherid,onlexdate,adminid,onlstime,onletime,totmarks,passingmarks,examtype," +
                        "status,examname,instid,classid,subid,batchid,secdesc,subtype,ctype,online,subdiv) values('-1','" + DATE_ex + "'," +
                        "'515','"+stime+"','"+Etime+"','"+total_marks_sql+"','"+passing_marks_sql+"','"+examtype_cur+"',"+
                        "'1','"+examname_sql+"','"+instid_sql+"','"+classid_sql+"','"+subid_sql+"',"+
                        "'"+batchid_sql+"','"+secdesc_sql+"','0','0','1','NA') ";


                clerk.glbObj.usrid_cur_teacher = clerk.non_select(sql);
            }
            // Any non-zero error_code returns an empty result, which matches none of the cases in
            // onPostExecute, so the form stays open.
            if(clerk.log.error_code!=0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Schedule_exam.this, "Something Went Wrong while Enterring New Parent", Toast.LENGTH_SHORT).show();
                    }
                });
                return "";

            } else if(clerk.log.error_code == 101){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Schedule_exam.this, "NO INTERNET Connection", Toast.LENGTH_SHORT).show();
                    }
                });
                return "";
            } else {
                return "Success";
            }

        }
        @Override
        protected void onPostExecute(String result) {
            // progressDialog is dismissed only if it exists and is showing.
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Clears the shared busy flag whatever the result.
            clerk.log.async_on = false;
            if(result.equalsIgnoreCase("Error")){
                clerk.error.handleError(Schedule_exam.this);
            }
            if(result.equalsIgnoreCase("ALREADY THERE")){
                Toast.makeText(Schedule_exam.this, "Teacher already Created", Toast.LENGTH_SHORT).show();
            }
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(Schedule_exam.this, "Exam Created Sucessfully", Toast.LENGTH_SHORT).show();
                // NEW_TASK with CLEAR_TASK discards this form and everything below it, so pressing
                // back from the exam list doesn't come back here.
                Intent model4 = new Intent(Schedule_exam.this, load_scheduled_exam.class);
                model4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(model4);
            }
        }
        @Override
        protected void onPreExecute() {
            String busy_msg;
            /* Set The Busy Message and Show it */
            if(!clerk.log.busyMsg.isEmpty()){
                busy_msg = clerk.log.busyMsg;
            } else{
                busy_msg = "Please wait , fetching Processes...";
            }
            if(progressDialog!=null) {
                progressDialog.setMessage(busy_msg);
                progressDialog.show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the exam list starts on a fresh task, the same as after
        // a successful insert.
        super.onBackPressed();
        Intent model4 = new Intent(this, load_scheduled_exam.class);
        model4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(model4);
    }


}
