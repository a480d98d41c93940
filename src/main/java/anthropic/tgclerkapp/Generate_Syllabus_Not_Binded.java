/*
 * Writes a report of syllabus entries for today to an HTML file, displays it in a WebView, and
 * lets the user send a warning notification to every teacher id in clerk.glbObj.Today_usrid.
 * Report building follows one path: onCreate calls create_report_html, which sets the path fields,
 * opens them through get_writer_stream and hands the writer to create_report_rows_html. All report
 * input and all notification input pass through the shared clerk object taken from Login, so the
 * order in which glbObj fields are assigned matters. Pausing the activity calls the clerk's
 * disconnect_connection.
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

public class Generate_Syllabus_Not_Binded extends AppCompatActivity {

    /**
     * Assigned when the class is initialized, so it keeps the object Login.clerk held at that
     * moment.
     */
    public static BelneDex clerk = Login.clerk;

    WebView view;
    Button btn;
    /**
     * Written by create_report_html and delete_report_html and read by get_writer_stream, which
     * needs both assigned first.
     */
    public String htmlPath = "", filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__syllabus__not__binded);

        view = (WebView) findViewById(R.id.webView6);
        btn = (Button) findViewById(R.id.syl_ntbndsms);
        clerk.set_system_date_and_time();
        // htmlPath receives the returned path even if nothing could be written to it.
        htmlPath = create_report_html();

        view.getSettings().setJavaScriptEnabled(true);
        // With built-in zoom on and display controls off, pinch zooming works without on-screen
        // zoom buttons.
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl("file://" + htmlPath);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clerk.glbObj.Today_usrid----++++++" + clerk.glbObj.Today_usrid);
                // Drop duplicate teacher ids before notifying
                Set set = new HashSet<>();
                // Passing through a HashSet loses list order as well as duplicates. The list is
                // refilled in place, so the same object elsewhere sees the change.
                set.addAll(clerk.glbObj.Today_usrid);

                clerk.glbObj.Today_usrid.clear();
                clerk.glbObj.Today_usrid.addAll(set);
                System.out.println("clerk.glbObj.Today_usrid----" + clerk.glbObj.Today_usrid);

                clerk.set_system_date_and_time();

                String notification_date = "";
                // The flag starts true and can only drop to false through the AND below. When the
                // id list is empty, it stays true.
                boolean sent = true;

                for (int i = 0; i < clerk.glbObj.Today_usrid.size(); i++) {
                    clerk.glbObj.teacher_usrid_cur = (clerk.glbObj.Today_usrid.get(i)).toString();

                    // Milliseconds since the epoch as a string, read again for each teacher.
                    clerk.glbObj.nepoch = new Date().getTime() + "";

                    // Uses the default locale and time zone, giving year, month and day separated
                    // by dashes.
                    notification_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    clerk.glbObj.notification_date = notification_date;
                    clerk.glbObj.noti_subject_cur = ("Warning Notification From Management");
                    clerk.glbObj.noti_message_cur = ("Warning SMS From The Management For Not Binding Todays Syllabus " + clerk.glbObj.sysDate);
                    clerk.glbObj.notification_from = "Management";
                    clerk.glbObj.ClassIds_cur = "-1";
                    clerk.glbObj.classid = "-1";
                    clerk.glbObj.SecIds_cur = "-";
                    clerk.glbObj.notification_to = "teacher";
                    clerk.glbObj.ntouid = clerk.glbObj.teacher_usrid_cur;
                    // send_g_notification still runs after a failed set_sms, and the loop
                    // continues after a failure.
                    try {
                        clerk.set_sms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Calling before testing sent keeps later teachers from being skipped by
                        // short-circuit evaluation once one send has returned false.
                        sent = clerk.send_g_notification() && sent;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // Shown when every send succeeded, and even when no teacher ids were present.
                if (sent) {
                    Toast.makeText(Generate_Syllabus_Not_Binded.this, "Notification send Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when at least one send_g_notification call returned false.
                    clerk.error.handleError(Generate_Syllabus_Not_Binded.this);
                }
            }
        });
    }

    public String create_report_html() {
        // The random suffix usually gives each visit a new directory; a repeated one reuses a name,
        // and get_writer_stream then replaces the earlier file. The string form of instid_lst
        // becomes part of the name.
        final String randomVal = TrueGuideLibrary.getRandomNum(2);
        this.filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//syllabus_Not_Bind//" + clerk.glbObj.instid_lst + randomVal;
        new File(this.filepath, this.htmlPath).getPath();
        // With no separator, the file lands beside the directory rather than inside it. A filepath
        // ending in [5]R gives [5]Rsyllabus_Not_Bind.html in the syllabus_Not_Bind folder.
        this.htmlPath = filepath + "syllabus_Not_Bind.html";
        // Must come after both path fields are set, since get_writer_stream reads them.
        PrintWriter pw = get_writer_stream();

        System.out.println("filepath=" + this.filepath);

        // Null covers both an earlier file that could not be deleted and a failed open, and
        // nothing is written in either case.
        if (pw == null) {
            System.out.println("File Exists");
            return this.htmlPath;
        }
        create_report_rows_html(pw);
        pw.close();
        System.out.println("filepath=+++++++++++++" + this.filepath + "  htmlPath=+++++++++" + this.htmlPath);
        return this.htmlPath;
    }

    /**
     * Builds the page as one string from per-institution lists and writes it at the end.
     * Institutions with no ttimetblid_map entry are skipped. For the others, the loop stops at the
     * shortest of the four lists: sizes 4, 2, 4 and 4 give two rows. The glbObj fields assigned
     * here keep the last processed institution's lists after the call returns.
     */
    void create_report_rows_html(PrintWriter pw) {
        String html = "<table border=\"1\" cellpadding<table border=\"0 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\">";

        html = html + "<p>&nbsp;</p>";
        html = html + "<p align=\"middle\"><strong>&nbsp;TODAY'S SYLLABUS REPORT:-SYLLABUS NOT BINDED</strong></p>";
        html = html + "<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Subject Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Class</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Institution Name</FONT></TD></TR>";

        for (int i = 0; i < clerk.glbObj.instid_lst.size(); i++) {
            String INST1 = clerk.glbObj.instid_lst.get(i).toString();
            if (clerk.glbObj.ttimetblid_map.get(INST1) == null) continue;
            clerk.glbObj.Today_username = clerk.glbObj.teacher_usrname_map.get(INST1);
            clerk.glbObj.principal_subname = clerk.glbObj.subject_Name.get(INST1);
            clerk.glbObj.sec_nt = clerk.glbObj.sec_map.get(INST1);
            clerk.glbObj.ttimetbl_nt = clerk.glbObj.ttimetblid_map.get(INST1);
            int ind1 = clerk.glbObj.instid_lst.indexOf(INST1);
            String instname = "";
            // instname_lst is read at the position of the id in instid_lst, so both lists must be
            // parallel.
            instname = clerk.glbObj.instname_lst.get(ind1).toString();
            for (int i1 = 0; i1 < clerk.glbObj.ttimetbl_nt.size() && i1 < clerk.glbObj.principal_subname.size() && i1 < clerk.glbObj.Today_username.size() && i1 < clerk.glbObj.sec_nt.size(); i1++) {
                if (i1 == 0) {
                    html = html + "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.Today_username.get(i1)).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.principal_subname.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.sec_nt.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(instname) + "</TD></TR>";
                }
                // Index 0 was written above with the institution name, so it is skipped here and
                // every index yields one row.
                if (i1 <= 0) continue;
                html = html + "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.Today_username.get(i1)).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.principal_subname.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.sec_nt.get(i1)).toString()) + "</TD></TR>";
            }
        }
        html = html + "<TR></TR>";

        pw.println("<html><body>");
        pw.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>" + html + "</tbody></table><p><br/>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<strong><br /></strong>&nbsp;</p>");
        pw.println("</body></html>");
    }

    public void delete_report_html() {
        // Drops the random suffix when rebuilding filepath. It then deletes filepath plus
        // syllabus_Not_Bind.html and, when dir is a directory, each of dir's direct entries. dir
        // uses the htmlPath value held before this call.
        this.filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//syllabus_Not_Bind//" + clerk.glbObj.instid_lst;
        File dir = new File(this.filepath, this.htmlPath);
        this.htmlPath = dir.getPath();
        this.htmlPath = filepath + "syllabus_Not_Bind.html";
        File file1 = new File(this.htmlPath);
        if (file1.exists()) {
            file1.delete();
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Makes the directory and deletes an earlier file, returning null when it cannot. A failed
     * open also yields null. The caller must close a non-null writer.
     */
    public PrintWriter get_writer_stream() {
        PrintWriter pw = null;
        File file = new File(this.filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(this.htmlPath);
        System.out.println("filepath=" + this.filepath + "  htmlPath=" + this.htmlPath);
        // Short-circuit evaluation tries the delete only when the file exists. A failed delete
        // returns null.
        if (file.exists() && !file.delete()) {
            System.out.println("File exists ");
            return null;
        }
        final String strFile = this.htmlPath;
        try {
            // Creates or truncates the file at strFile. UTF-8 is a charset every Java platform
            // must support.
            pw = new PrintWriter(strFile, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null here means the open threw and its stack trace was printed.
        return pw;
    }

    @Override
    public void onBackPressed() {
        // Set before startActivity, whose transition pauses this activity and runs onPause.
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(Generate_Syllabus_Not_Binded.this, New_Reports.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on each pause. After back was pressed, dont_disconnect has already been set on the
        // same clerk.log object.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
