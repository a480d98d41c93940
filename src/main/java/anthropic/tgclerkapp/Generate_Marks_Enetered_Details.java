/*
 * Shows which teachers entered exam marks, per institution, and lets the clerk send each of them a
 * thanks notification. onCreate stamps the system date, writes an HTML table from the exam data in
 * clerk.glbObj to a path with a random suffix, and loads it into a WebView. The button handler
 * removes repeated ids from Today_usrid, then for each user fills the notification fields in
 * glbObj before calling set_sms and send_g_notification. create_report_html sets filepath and
 * htmlPath, which get_writer_stream then reads; onPause closes the clerk's connection and Back
 * opens New_Reports in a new task.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

import trueguidelibrary.TrueGuideLibrary;

public class Generate_Marks_Enetered_Details extends AppCompatActivity {
    /**
     * Read from Login.clerk when this class is initialised, so a later reassignment of Login.clerk
     * is not seen here.
     */
    public static BelneDex clerk= Login.clerk;
    Button btn;
    WebView view;
    /**
     * Set by create_report_html or delete_report_html; get_writer_stream reads both, so one of
     * those must run first.
     */
    public String htmlPath=""; public  String filepath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__marks__enetered__details);
        view= this.findViewById(R.id.webView12);
        btn=this.findViewById(R.id.mrks_entrsms);
        clerk.set_system_date_and_time();
        // get_writer_stream replaces a file left under the same name, so a repeated random suffix
        // still shows today's report.
        htmlPath=create_report_html();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);


        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl("file://"+htmlPath);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clerk.glbObj.Today_usrid----++++++"+clerk.glbObj.Today_usrid);
                // remove duplicate user ids before notifying
                Set set = new HashSet<>();
                // Repeats are dropped but order is not kept: ids come back in HashSet order, e.g.
                // [5, 7, 5] becomes two entries and each user is notified once.
                set.addAll(clerk.glbObj.Today_usrid);
                clerk.glbObj.Today_usrid.clear();
                clerk.glbObj.Today_usrid.addAll(set);
                System.out.println("clerk.glbObj.Today_usrid----"+clerk.glbObj.Today_usrid);
                // Refreshed so sysDate in the message text is the time of the click, not of
                // opening the screen.
                clerk.set_system_date_and_time();
                // Starts true, so with an empty Today_usrid the loop does not run and the success
                // toast still shows.
                boolean sent = true;
                for (int i = 0; i <clerk.glbObj.Today_usrid.size() ; i++) {
                    // Each pass overwrites the same glbObj fields, so the two calls below work on
                    // the current user's values; the epoch and date are taken again for each user.
                    clerk.glbObj.teacher_usrid_cur = clerk.glbObj.Today_usrid.get(i).toString();
                    clerk.glbObj.nepoch = new Date().getTime() + "";
                    clerk.glbObj.notification_date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                    clerk.glbObj.noti_subject_cur = "Thanks Notification From Management";
                    clerk.glbObj.noti_message_cur = "Thanks For  Marks Entered For the Exams From Management "+clerk.glbObj.sysDate;
                    clerk.glbObj.notification_from = "Management";
                    clerk.glbObj.ClassIds_cur = "-1";
                    clerk.glbObj.classid = "-1";
                    clerk.glbObj.SecIds_cur = "-";
                    clerk.glbObj.notification_to= "teacher";
                    clerk.glbObj.ntouid=clerk.glbObj.teacher_usrid_cur;
                    // set_sms and send_g_notification have separate try blocks, so the other call
                    // and the remaining users still run after a failure.
                    try {
                        clerk.set_sms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The call runs before the && so every user is still tried after one
                        // returns false, and once false, sent stays false. An IOException skips
                        // the assignment and leaves sent as it was.
                        sent = clerk.send_g_notification() && sent;

                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                }
                // Success is shown only when every notification was sent.
                if (sent) {
                    Toast.makeText(Generate_Marks_Enetered_Details.this,"Notification send Successfully",Toast.LENGTH_SHORT).show();
                } else {
                    clerk.error.handleError(Generate_Marks_Enetered_Details.this);
                }


            }
        });

    }

    /**
     * Builds filepath as the Exam_Marks folder, the text of instid_lst and the suffix from
     * TrueGuideLibrary.getRandomNum(2), and htmlPath as filepath followed directly by
     * Exam_Marks.html. Returns htmlPath whether or not the file was written, so the WebView shows
     * whatever is on disk there.
     */
    public String create_report_html() {

        String rnum= TrueGuideLibrary.getRandomNum(2);
        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Exam_Marks//" +
                clerk.glbObj.instid_lst+rnum;

        File file = new File(filepath, htmlPath);
        htmlPath = file.getPath();
        htmlPath =filepath +"Exam_Marks.html";
        PrintWriter writer= get_writer_stream();
        System.out.println("filepath="+filepath);
        // Null only when an older file could not be deleted or the open failed.
        if(writer==null)
        {System.out.println("File Exists");return htmlPath;}
        // Closing flushes the HTML before onCreate passes the path to loadUrl.
        create_report_rows_html(writer);writer.close();
        System.out.println("filepath=+++++++++++++"+filepath+"  htmlPath=+++++++++"+htmlPath);

        return  htmlPath;
    }
    /**
     * For each institution id with an entry in new_examid_map, points the shared glbObj lists at
     * that institution's lists and adds one row per index. teacher_usrname_map, subject_Name,
     * new_examname_map and new_sec_map need an entry for that id too, since their lists are used
     * without a null check.
     */
    void create_report_rows_html( PrintWriter writer)
    {

        String   msg="<table border=\"1\" cellpadding" +
                "<table border=\"0 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\">" +"<p>&nbsp;</p>";
        msg+= "<p align=\"middle\"><strong>&nbsp;MARKS  ENTERED FOR THE EXAMS</strong></p>";
        msg+="<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Exam Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Subject Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Class</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Institution Name</FONT></TD></TR>";
        for(int i1=0;i1<clerk.glbObj.instid_lst.size();i1++)
        {
            String instid=clerk.glbObj.instid_lst.get(i1).toString();
            if(clerk.glbObj.new_examid_map.get(instid)==null)
                continue;
            // These glbObj fields act as scratch references and still hold the last institution's
            // lists after the loop.
            clerk.glbObj.Today_username=clerk.glbObj.teacher_usrname_map.get(instid);
            clerk.glbObj.principal_subname=clerk.glbObj.subject_Name .get(instid);
            clerk.glbObj.new_examname_lst=clerk.glbObj.new_examname_map.get(instid);
            clerk.glbObj.new_sec_lst=clerk.glbObj.new_sec_map.get(instid);
            clerk.glbObj.new_examid_lst=clerk.glbObj.new_examid_map.get(instid);
            int instid_index=clerk.glbObj.instid_lst.indexOf(instid);
            String instname=TextUtils.htmlEncode(clerk.glbObj.instname_lst.get(instid_index).toString());
            // The loop stops at the shortest of the five lists, so extra entries are dropped:
            // sizes 3, 3, 2, 3, 3 give two rows.
            for(int i=0;(i<clerk.glbObj.new_examid_lst.size())&&( i<clerk.glbObj.principal_subname.size())&&( i<clerk.glbObj.Today_username.size())&&( i<clerk.glbObj.new_examname_lst.size())&&( i<clerk.glbObj.new_sec_lst.size());i++) {
                // only the first row of an institution shows its name
                if (i==0) {
                    msg += "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.Today_username.get(i).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.new_examname_lst.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.principal_subname.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.new_sec_lst.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + instname + "</TD></TR>";

                }
                if (i > 0) {
                    // Rows after the first have four cells, leaving the institution column empty
                    // below the row that names it.
                    msg += "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.Today_username.get(i).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.new_examname_lst.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.principal_subname.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.new_sec_lst.get(i).toString()) + "</TD></TR>";

                }



            }
        }
        msg+="<TR></TR>";
        writer.println("<html><body>");
        writer.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>"+msg+"</tbody></table>"+"<p><br/>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<strong><br /></strong>&nbsp;</p>");
        writer.println("</body></html>");

    }
    /**
     * Uses filepath without the random suffix, so it removes <instid_lst text>Exam_Marks.html and,
     * if new File(filepath, htmlPath) names a folder, the files in it; htmlPath there is the value
     * held before this call.
     */
    public void delete_report_html()
    {

        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Exam_Marks//" +
                clerk.glbObj.instid_lst;

        File file = new File(filepath, htmlPath);
        htmlPath = file.getPath();
        htmlPath =filepath +"Exam_Marks.html";
        File file1 = new File(htmlPath);
        if(file1.exists())
            file1.delete();
        if (file.isDirectory())
        {
            String[] children = file.list();
            // Only direct children are removed; delete fails on a subfolder that still holds
            // files.
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }


    }
    /**
     * Creates the directory if needed and deletes an earlier file. Returns null if that file
     * cannot be deleted or htmlPath cannot be opened, and the caller closes the writer.
     */
    public PrintWriter get_writer_stream()
    {
        File f=new File(filepath);
        // The result of mkdirs is not checked; a missing folder shows up later as
        // FileNotFoundException.
        if(!f.exists())
            f.mkdirs();
        File file = new File(htmlPath);
        System.out.println("filepath="+filepath+"  htmlPath="+htmlPath);
        if(file.exists() && !file.delete()) {
            System.out.println("File exists ");
            return null;
        }
        PrintWriter writer= null;
        try {
            // On either exception the trace is printed and null is returned, so create_report_html
            // writes nothing and still returns the path.
            writer = new PrintWriter(htmlPath, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return writer;

    }
    @Override
    public void onBackPressed() {

        // Set before startActivity so it is already true when the new activity pauses this one and
        // onPause calls disconnect_connection.
        clerk.log.dont_disconnect=true;
        Intent intent;

        intent = new Intent(this, New_Reports.class);

        // CLEAR_TASK with NEW_TASK clears the current task, so Back from New_Reports does not
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by onBackPressed, where dont_disconnect
        // has been set beforehand.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
