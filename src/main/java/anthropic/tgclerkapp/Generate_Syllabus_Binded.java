/*
 * Builds today's syllabus report as an HTML file on external storage, shows it in a WebView, and
 * sends a notification to each teacher id in clerk.glbObj.Today_usrid. onCreate calls
 * create_report_html. That method sets filepath and htmlPath, gets a writer from get_writer_stream
 * and fills it through create_report_rows_html from per-institution maps in clerk.glbObj. set_sms
 * and send_g_notification take no arguments, so the button handler fills the shared notification
 * fields on clerk.glbObj before each pair of calls. onBackPressed sets clerk.log.dont_disconnect
 * before opening New_Reports, and onPause calls clerk.log.disconnect_connection.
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

public class Generate_Syllabus_Binded extends AppCompatActivity {

    /**
     * Static, so every instance of this activity shares it. It is copied once, when the class is
     * initialized, so a later change to Login.clerk is not seen here.
     */
    public static BelneDex clerk = Login.clerk;

    WebView view;
    Button btn;
    /**
     * Both start empty and are rewritten by create_report_html and delete_report_html.
     * get_writer_stream reads both, so they must be set before it is called.
     */
    public String htmlPath = "", filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__syllabus__binded);
        view = (WebView) findViewById(R.id.webView9);
        btn = (Button) findViewById(R.id.taken_sylsms);

        clerk.set_system_date_and_time();
        // The path is returned even when nothing was written, and the WebView then shows whatever
        // file, if any, sits there.
        htmlPath = create_report_html();

        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl("file://" + htmlPath);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clerk.glbObj.Today_usrid----++++++" + clerk.glbObj.Today_usrid);

                // Drop duplicate teacher ids before notifying
                Set set = new HashSet<>();
                // A HashSet keeps no order, so ids [7, 3, 7] come back as 7 and 3 in hash order.
                // The list is changed in place, so later readers of Today_usrid see the shortened
                // list.
                set.addAll(clerk.glbObj.Today_usrid);
                clerk.glbObj.Today_usrid.clear();
                clerk.glbObj.Today_usrid.addAll(set);

                System.out.println("clerk.glbObj.Today_usrid----" + clerk.glbObj.Today_usrid);

                clerk.set_system_date_and_time();
                String notification_date = "";
                boolean sent = true;

                for (int i = 0; i < clerk.glbObj.Today_usrid.size(); i++) {
                    // Each pass overwrites the same glbObj fields, so the values in place when the
                    // two calls run are those of the current teacher.
                    clerk.glbObj.teacher_usrid_cur = (clerk.glbObj.Today_usrid.get(i)).toString();
                    clerk.glbObj.nepoch = new Date().getTime() + "";
                    notification_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    clerk.glbObj.notification_date = notification_date;
                    clerk.glbObj.noti_subject_cur = ("Thanks Notification From Management");
                    clerk.glbObj.noti_message_cur = ("Thanks For Binding  Todays Syllabus From Management " + clerk.glbObj.sysDate);
                    clerk.glbObj.notification_from = "Management";
                    clerk.glbObj.ClassIds_cur = "-1";
                    clerk.glbObj.classid = "-1";
                    clerk.glbObj.SecIds_cur = "-";
                    clerk.glbObj.notification_to = "teacher";
                    clerk.glbObj.ntouid = clerk.glbObj.teacher_usrid_cur;
                    // A failure of either call leaves the other call and the remaining teachers
                    // to run.
                    try {
                        clerk.set_sms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The call stands before && so it still runs after an earlier failure;
                        // with sent first, short-circuiting would skip every later send. An
                        // IOException leaves sent unchanged for this teacher.
                        sent = clerk.send_g_notification() && sent;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This toast appears when every send succeeded, and also when the id list is
                // empty.
                if (sent) {
                    Toast.makeText(Generate_Syllabus_Binded.this, "Notification send Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    clerk.error.handleError(Generate_Syllabus_Binded.this);
                }
            }
        });
    }

    public String create_report_html() {
        // The random suffix gives each opening its own directory name; a repeated one reuses a name,
        // and get_writer_stream then replaces the earlier file. The string form of instid_lst is
        // also part of the name.
        final String randomVal = TrueGuideLibrary.getRandomNum(2);
        this.filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//syllabus_Bind//" + clerk.glbObj.instid_lst + randomVal;
        new File(this.filepath, this.htmlPath).getPath();
        // No separator is added, so the file sits in the syllabus_Bind folder beside the new
        // directory, with that directory's name as a prefix. With instid_lst [12] and suffix R,
        // the result is .../syllabus_Bind//[12]Rsyllabus_Bind.html.
        this.htmlPath = filepath + "syllabus_Bind.html";
        PrintWriter pw = get_writer_stream();
        System.out.println("filepath=" + this.filepath);

        // A null writer means the earlier file could not be replaced or the file could not be
        // opened. In either case no content is written here.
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
     * Builds the whole table as one string and writes it with the page wrapper at the end. For
     * each institution id that has an entry in ttimetblid_map, it reads four lists keyed by that
     * id and stores them in glbObj fields. After the call, those fields hold the last such
     * institution's lists. Rows per institution equal the length of the shortest list, so sizes 3,
     * 3, 2 and 3 give two rows.
     */
    void create_report_rows_html(PrintWriter pw) {
        int i = 0;
        String html = "<table border=\"1\" cellpadding<table border=\"0 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\">";

        html = html + "<p>&nbsp;</p>";
        html = html + "<p align=\"middle\"><strong>&nbsp;TODAY'S SYLLABUS REPORT:-SYLLABUS BINDED</strong></p>";
        html = html + "<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Subject Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Class</FONT></TD></TR>";

        for (i = 0; i < clerk.glbObj.instid_lst.size(); i++) {
            String INST1 = clerk.glbObj.instid_lst.get(i).toString();
            if (clerk.glbObj.ttimetblid_map.get(INST1) == null) continue;
            clerk.glbObj.Today_username = clerk.glbObj.teacher_usrname_map.get(INST1);
            clerk.glbObj.principal_subname = clerk.glbObj.subject_Name.get(INST1);
            clerk.glbObj.sec_nt = clerk.glbObj.sec_map.get(INST1);
            clerk.glbObj.ttimetbl_nt = clerk.glbObj.ttimetblid_map.get(INST1);
            int ind1 = clerk.glbObj.instid_lst.indexOf(INST1);
            String instname = "";
            // The name is read from instname_lst at the id's position in instid_lst, so the two
            // lists must stay aligned.
            instname = clerk.glbObj.instname_lst.get(ind1).toString();
            for (int i1 = 0; i1 < clerk.glbObj.ttimetbl_nt.size() && i1 < clerk.glbObj.principal_subname.size() && i1 < clerk.glbObj.Today_username.size() && i1 < clerk.glbObj.sec_nt.size(); i1++) {
                if (i1 == 0) {
                    // Only the first row of an institution carries its name. htmlEncode escapes
                    // characters such as < and & so the values show as text.
                    html = html + "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.Today_username.get(i1)).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.principal_subname.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.sec_nt.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(instname) + "</TD></TR>";
                }
                if (i1 <= 0) continue;
                html = html + "<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.Today_username.get(i1)).toString()) + "</FONT></<TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.principal_subname.get(i1)).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode((clerk.glbObj.sec_nt.get(i1)).toString()) + "</TD></TR>";
            }
        }
        html = html + "<TR></TR>";

        pw.println("<html><body>");

        pw.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>" + html + "</tbody></table><p><br/>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<strong><br /></strong>&nbsp;</p>");

        pw.println("</body></html>");
    }

    /**
     * Rebuilds filepath without a random suffix and deletes that path plus syllabus_Bind.html. If
     * dir is a directory, each of its direct entries is deleted. dir joins the new filepath with
     * the htmlPath held before this call.
     */
    public void delete_report_html() {
        this.filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//syllabus_Bind//" + clerk.glbObj.instid_lst;
        File dir = new File(this.filepath, this.htmlPath);
        this.htmlPath = dir.getPath();
        this.htmlPath = filepath + "syllabus_Bind.html";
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
     * Creates the directory if needed and deletes an earlier file. Returns null when that file
     * cannot be deleted, and also when opening fails. The caller closes the writer.
     */
    public PrintWriter get_writer_stream() {
        PrintWriter pw = null;
        File file = new File(this.filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(this.htmlPath);
        System.out.println("filepath=" + this.filepath + "  htmlPath=" + this.htmlPath);
        // The delete is tried only when the file exists. If it fails, null is returned before any
        // writer is opened.
        if (file.exists() && !file.delete()) {
            System.out.println("File exists ");
            return null;
        }
        try {
            // This constructor creates or truncates the file. Output is buffered without
            // auto-flush, so it may not reach disk until close.
            pw = new PrintWriter(this.htmlPath, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pw;
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent i = new Intent(Generate_Syllabus_Binded.this, New_Reports.class);
        // NEW_TASK with CLEAR_TASK finishes the activities in the current task, so New_Reports
        // becomes the root and back does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one that follows startActivity in onBackPressed, by
        // which time dont_disconnect has been set.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
