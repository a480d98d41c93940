/*
 * Builds an HTML table of timetable slots whose attendance was not taken today, using
 * per-institution lists held in the shared clerk.glbObj, writes it to a file on external storage
 * and shows that file in a WebView. onCreate calls create_report_html, which sets filepath and
 * htmlPath before get_writer_stream opens htmlPath, and then passes the writer to
 * create_report_rows_html. The warning button goes through the user ids in
 * clerk.glbObj.Today_usrid. For each id it fills the shared notification fields and then calls
 * set_sms and send_g_notification, so the fields must be set before each pair of calls.
 * AsyncNotification holds a similar per-user loop as a background task with a progress dialog.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import belnedex.BelneDex;

public class Generate_attendance_status extends AppCompatActivity {
    /**
     * Shares the BelneDex instance created by Login, and reads and writes only through its
     * shared glbObj fields.
     */
    public static BelneDex clerk = Login.clerk;
    WebView view;
    Button btn;
    /**
     * Holds first the bare file name and then the full report path. create_report_html and
     * delete_report_html overwrite it, and get_writer_stream opens whatever it holds.
     */
    public String htmlPath = "";
    /**
     * Report folder, set by create_report_html before get_writer_stream creates it.
     */
    public String filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_attendance_status);
        view = findViewById(R.id.webView5);
        btn = findViewById(R.id.warn_sms);
        clerk.set_system_date_and_time();
        // The WebView shows the file at this path, which get_writer_stream writes anew even when
        // an earlier run left a file under the same name.
        htmlPath=create_report_html();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl("file://"+htmlPath);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("clerk.glbObj.Today_usrid----++++++"+clerk.glbObj.Today_usrid);
                // Remove duplicate teacher ids before notifying
                Set<String> items = new HashSet<>();
                // A HashSet drops repeated ids but does not keep their order, so notifications go
                // out in set order, not list order. For example, ids [7, 7, 9] become two entries.
                items.addAll(clerk.glbObj.Today_usrid);
                // The shared list is cleared and refilled in place rather than replaced, so every
                // holder of this list object sees the deduplicated ids.
                clerk.glbObj.Today_usrid.clear();
                clerk.glbObj.Today_usrid.addAll(items);
                System.out.println("clerk.glbObj.Today_usrid----" + clerk.glbObj.Today_usrid);

                clerk.set_system_date_and_time();
                // Starts true and is combined with each send result, so a single false from
                // send_g_notification keeps it false. An IOException from either call leaves it
                // unchanged, and the loop goes on to the next id.
                boolean sent = true;
                for (int i = 0; i < clerk.glbObj.Today_usrid.size(); i++) {
                    clerk.glbObj.teacher_usrid_cur = clerk.glbObj.Today_usrid.get(i).toString();
                    // nepoch is the current time in milliseconds since the epoch, as a decimal
                    // string, taken fresh for each teacher.
                    long epoch1 = new Date().getTime();
                    clerk.glbObj.nepoch = "" + epoch1;
                    // notification_date uses the yyyy-MM-dd pattern with zero-padded month and
                    // day, in the device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = sdf.format(new Date());
                    clerk.glbObj.notification_date = date1;
                    clerk.glbObj.noti_subject_cur = "Warning Notification From Management";
                    clerk.glbObj.noti_message_cur = "Warning SMS From The Management For Not Taking Todays Attendance "+clerk.glbObj.sysDate;
                    clerk.glbObj.notification_from = "Management";
                    // The class ids are set to -1 and the section to - for every teacher. ntouid
                    // repeats the teacher id as the recipient.
                    clerk.glbObj.ClassIds_cur = "-1";
                    clerk.glbObj.classid = "-1";
                    clerk.glbObj.SecIds_cur = "-";
                    clerk.glbObj.notification_to = "teacher";
                    clerk.glbObj.ntouid = clerk.glbObj.teacher_usrid_cur;
                    try {
                        // set_sms is called before send_g_notification, and only after all fields
                        // above are set for this teacher.
                        clerk.set_sms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The call comes first in the && expression, so it still runs for each
                        // teacher after sent has become false.
                        sent = clerk.send_g_notification() && sent;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The whole loop runs on the main thread. Success is shown only when every
                // notification was sent.
                if (sent) {
                    Toast.makeText(Generate_attendance_status.this, "Notification send Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    clerk.error.handleError(Generate_attendance_status.this);
                }
            }
        });
    }

    /**
     * Sets filepath and htmlPath and writes the report there, replacing any earlier file. The
     * full path is returned either way.
     */
    public String create_report_html()
    {
        // getRandomNum(2) adds a random part to the file name, after the institution ids.
        String randomVal=clerk.log.getRandomNum(2);
        filepath= Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Attendance_Summary//";
        // The file name uses the string form of instid_lst, followed by the random part and a
        // fixed suffix.
        htmlPath=clerk.glbObj.instid_lst+randomVal+"_Attendance_Summary.html";
        // File joins the folder and the name. getPath collapses the doubled slashes, which leaves
        // htmlPath as the absolute path the WebView loads.
        File path = new File(filepath, htmlPath);
        htmlPath=path.getPath();
        System.out.println("this.htmlPath==>" + htmlPath);
        PrintWriter writer=get_writer_stream();
        System.out.println("filepath=" + filepath);
        // Null means the file could not be replaced or opened, and any existing file is left
        // unchanged.
        if(writer==null) {
            System.out.println("File Exists");
        }else{
            // create_report_rows_html also closes the writer, so this is a second close, which
            // PrintWriter allows with no effect.
            create_report_rows_html(writer);
            writer.close();
            System.out.println("filepath=+++++++++++++"+filepath+"  htmlPath=+++++++++"+ htmlPath);
        }
        return htmlPath;
    }
    /**
     * Builds the whole table in one string before writing it. It walks every institution id that
     * has an entry in ttimetblid_map and emits one row per timetable index. For each institution
     * it copies that institution's lists from the maps into shared glbObj fields, and they stay
     * set after the method returns. A row is written only when index i is valid in all five
     * parallel lists. So with 4 timetable ids but only 3 subject names, rows 0 to 2 appear and
     * index 3 is skipped. TextUtils.htmlEncode escapes characters such as < and & in every text
     * cell.
     */
    void create_report_rows_html(PrintWriter writer){
        String resultant_html="<table border=\"1\" cellpadding<table border=\"0 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\">";
        resultant_html=resultant_html+"<p>&nbsp;</p>";
        resultant_html=resultant_html+"<p align=\"middle\"><strong>&nbsp;TODAY'S ATTENDANCE REPORT:-NOT TAKEN</strong></p>";
        resultant_html=resultant_html+"<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Subject Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Stime</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Etime</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Class</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Institution Name</FONT></TD></TR>";
        for(int k=0;k<clerk.glbObj.instid_lst.size();k++){
            String instid_c=clerk.glbObj.instid_lst.get(k).toString();
            if(clerk.glbObj.ttimetblid_map.get(instid_c)!=null)
            {

                clerk.glbObj.Today_username=clerk.glbObj.teacher_usrname_map.get(instid_c);
                clerk.glbObj.principal_subname=clerk.glbObj.subject_Name.get(instid_c);
                clerk.glbObj.stime_nt=clerk.glbObj.stime_map.get(instid_c);
                clerk.glbObj.etime_nt=clerk.glbObj.etime_map.get(instid_c);
                clerk.glbObj.sec_nt=clerk.glbObj.sec_map.get(instid_c);
                clerk.glbObj.ttimetbl_nt=clerk.glbObj.ttimetblid_map.get(instid_c);
                // instname_lst is read at the same index as the id in instid_lst, so the two lists
                // must stay aligned. indexOf returns the first match, so a repeated id gets the
                // name at its first position.
                int instid_index=clerk.glbObj.instid_lst.indexOf(instid_c);
                String instname=clerk.glbObj.instname_lst.get(instid_index).toString();
                for(int i=0;i<clerk.glbObj.ttimetbl_nt.size();i++)
                {
                    if(i<clerk.glbObj.principal_subname.size()&&i<clerk.glbObj.Today_username.size() && i<clerk.glbObj.stime_nt.size()&&i<clerk.glbObj.etime_nt.size() && i<clerk.glbObj.sec_nt.size() ) {
                        System.out.println("c" + clerk.glbObj.Today_username);
                        System.out.println("clerk.glbObj.principal_subname----" + clerk.glbObj.principal_subname);
                        System.out.println("clerk.glbObj.stime_nt---" + clerk.glbObj.stime_nt);
                        System.out.println("clerk.glbObj.etime_nt-----" + clerk.glbObj.etime_nt);
                        System.out.println("clerk.glbObj.sec_nt--------" + clerk.glbObj.sec_nt);
                        System.out.println("instname------" + instname);
                        // Only the first row of an institution shows its name
                        if(i==0)
                        {

                            resultant_html=resultant_html+"<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;"+ TextUtils.htmlEncode(clerk.glbObj.Today_username.get(i).toString()) +"</FONT></<TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.principal_subname.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.stime_nt.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.etime_nt.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.sec_nt.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(instname)+"</TD></TR>";
                        }
                        if(i>0)
                        {
                            resultant_html=resultant_html+"<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;"+ TextUtils.htmlEncode(clerk.glbObj.Today_username.get(i).toString()) +"</FONT></<TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.principal_subname.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.stime_nt.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.etime_nt.get(i).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.sec_nt.get(i).toString())+"</TD></TR>";
                        }

                    }
                }

            }
        }
        resultant_html=resultant_html+"<TR></TR>";
        // The rows are wrapped in an outer table inside a minimal html page, written in three
        // println calls.
        writer.println("<html><body>");
        writer.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>"
                + resultant_html+"</tbody></table><p><br/>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<strong><br /></strong>&nbsp;</p>");
        writer.println("</body></html>");
        // Closing here flushes the file, and the writer can't be written to afterwards.
        writer.close();
    }
    /**
     * Sets filepath to the report folder followed by the string form of instid_lst, and htmlPath
     * to that followed by Attendance_Summary.html, then deletes that path if it exists. If the
     * path is a non-empty directory, that delete fails and its direct children are removed, while
     * the directory itself stays.
     */
    public void delete_report_html(){
        filepath= Environment.getExternalStorageDirectory()+"//TrueGuide//Reports//Attendance_Summary//"+clerk.glbObj.instid_lst;
        File path = new File(filepath, htmlPath);
        htmlPath=path.getPath();
        htmlPath=filepath+"Attendance_Summary.html";
        File file = new File(htmlPath);
        if(file.exists()) {
            file.delete();
        }
        if (file.isDirectory())
        {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }

    }
    /**
     * Creates the report folder if needed and opens htmlPath for UTF-8 output, deleting an earlier
     * file first. Returns null when that file cannot be deleted or htmlPath cannot be opened.
     */
    public PrintWriter get_writer_stream(){
        File dir=new File(filepath);
        // mkdirs also creates missing parent folders. Its result is not checked, so a failure
        // surfaces as a FileNotFoundException when the writer is opened.
        if(!dir.exists())
            dir.mkdirs();
        PrintWriter writer = null;
        File file = new File(htmlPath);
        System.out.println("filepath=" + filepath+"  htmlPath="+ htmlPath);
        if (file.exists() && !file.delete()) {
            System.out.println("File exists ");
            return null;
        } else {
            try {
                // On either exception writer stays null and null is returned, which
                // create_report_html treats as no report written.
                writer = new PrintWriter(htmlPath, "utf-8");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return writer;
        }
    }
    @Override
    public void onBackPressed() {
        // Set before startActivity because opening New_Reports pauses this activity, and onPause
        // calls disconnect_connection. The two flags clear the task, so Back from New_Reports
        // can't return to this screen.
        clerk.log.dont_disconnect=true;
        Intent intent=new Intent(Generate_attendance_status.this,New_Reports.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by onBackPressed.
        clerk.log.disconnect_connection();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Background form of the warning loop. doInBackground sets the shared fields and calls set_sms
     * and send_g_notification for each id, then returns Success or Error, and onPostExecute turns
     * that into a toast or handleError. Unlike the click handler, it does not remove duplicate
     * ids, and its message has no date appended.
     */
    class AsyncNotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            // Background priority 10 plus the more-favorable step of -1 gives a niceness of 9.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            boolean sent = true;
            for(int i=0;i<clerk.glbObj.Today_usrid.size();i++){
                clerk.glbObj.teacher_usrid_cur=clerk.glbObj.Today_usrid.get(i).toString();
                long epoch1 = new Date().getTime();
                clerk.glbObj.nepoch=""+epoch1;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = sdf.format(new Date());
                clerk.glbObj.notification_date=date1;
                clerk.glbObj.noti_subject_cur="Warning Notification From Management";
                clerk.glbObj.noti_message_cur="Warning SMS From The Management For Not Taking Todays Attendance";
                clerk.glbObj.notification_from="Management";
                clerk.glbObj.ClassIds_cur="-1";
                clerk.glbObj.classid="-1";
                clerk.glbObj.SecIds_cur="-";
                clerk.glbObj.notification_to="teacher";
                clerk.glbObj.ntouid=clerk.glbObj.teacher_usrid_cur;
                try {
                    clerk.set_sms();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    sent = clerk.send_g_notification() && sent;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sent ? "Success" : "Error";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed whatever the result was.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on=false;
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Generate_attendance_status.this);
            } else if(result.equalsIgnoreCase("Success")){
                Toast.makeText(Generate_attendance_status.this, "Notification Send Successfully", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Generate_attendance_status.this, "ProgressDialog", "loading.. ");
        }

    }

}
