/*
 * Builds and shows a login list of active students for the chosen institution, batch and class.
 * onCreate sets a report folder under the app's files directory and calls student_reports_main,
 * which queries names, mobile numbers and passwords. It escapes them into an HTML table, writes it
 * through clerk.createReport, and returns the file path. The WebView loads that path only when it
 * is non-empty. Back clears the report selection and returns to Reports; onPause closes clerk's
 * connection.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import belnedex.BelneDex;

import trueguidelibrary.TrueGuideLibrary;

public class Student_login_report extends AppCompatActivity {
    public static BelneDex clerk = SplashScreen.clerk;
    WebView view;
    public String htmlPath = "";
    public String filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_login_report);

        view = findViewById(R.id.webvew1);
        filepath = getFilesDir() + "//TrueGuide//Reports//" + "reports//";
        htmlPath = student_reports_main();
        //shows the webview of the contents compiled from the list
        System.out.println("htmlPath=" + htmlPath + "  view=" + view);
        // An empty path means the query failed; a toast has already been shown and the WebView
        // stays blank.
        if (htmlPath.isEmpty()) {
        } else {
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setDisplayZoomControls(false);
            view.loadUrl("file://" + htmlPath);
        }

    }

    public String student_reports_main() {
        TrueGuideLibrary.getRandomNum(2);
        File file_a = new File(filepath);
        if (!file_a.exists()) {
            // mkdirs creates the whole TrueGuide/Reports/reports chain on first use.
            file_a.mkdirs();
        }
        // usrname, mobno and password come back in genMap under "1", "2" and "3"; mobno fills the
        // UserName column of the table.
        clerk.glbObj.tlvStr2 = "select usrname,mobno,password from trueguide.tstudenttbl,trueguide.tusertbl where  ctype='0' and tstudenttbl.usrid=tusertbl.usrid and tstudenttbl.status='1' and instid='" + clerk.glbObj.instid_reg + "' and batchid = '" + clerk.glbObj.batchid_cur_report + "' and classid='" + clerk.glbObj.classid_cur + "' order by usrname";


        clerk.get_generic_ex("");
        // Code 2 means the query found no rows; any other non-zero code is a general failure, and
        // both return an empty path.
        if (clerk.log.error_code == 2) {
            Toast.makeText(clerk, "No Data Found , see if you have missed migration or Teachers didnt bind concepts to questions ", Toast.LENGTH_SHORT).show();
            return "";
        } else if (clerk.log.error_code != 0) {
            Toast.makeText(clerk, "Something went wrong:" + clerk.log.error_code, Toast.LENGTH_SHORT).show();
            return "";
        }
        List name_lst = clerk.glbObj.genMap.get("1");
        List username = clerk.glbObj.genMap.get("2");
        List password = clerk.glbObj.genMap.get("3");
        int n = 0;
        String html_tag = "";
        // n is incremented inside the first cell, so for the first row SLNo shows 1 and get(n-1)
        // reads index 0 for the other cells.
        while (name_lst != null && n < name_lst.size()) {
            html_tag = html_tag + "<tr>";
            html_tag = html_tag + "<td>" + (++n) + "</td>";
            // htmlEncode escapes markup characters so stored values appear as text inside the
            // table cells.
            html_tag = html_tag + "<td>" + TextUtils.htmlEncode(name_lst.get(n - 1).toString()) + "</td>";
            html_tag = html_tag + "<td>" + TextUtils.htmlEncode(username.get(n - 1).toString()) + "</td>";
            html_tag = html_tag + "<td>" + TextUtils.htmlEncode(password.get(n - 1).toString()) + "</td>";
            html_tag = html_tag + "</tr>";
        }
        // The rows are built first and then wrapped in the heading, table tag and header row.
        html_tag = "<br><br>" +
                "<center><b><h1>  Student Login under Counseller  </b></h1></center>" + "\n" +
                "<table  border=\"1\">" + "\n" +
                "<tr>" +
                "<th>SLNo</th>" +
                "<th>Name</th>" +
                "<th>UserName</th>" +
                "<th>Password</th>" +
                "</tr>" +
                html_tag +
                "</table>";


        // The file name is fixed, so every run targets the same path.
        htmlPath = filepath + "itemwise" + ".html";

        // centername is saved and restored around createReport so any change createReport makes to
        // it does not carry over.
        String rptHeading = clerk.glbObj.centername;
        clerk.createReport(html_tag, htmlPath);
        clerk.glbObj.centername = rptHeading;

        return htmlPath;
    }

    /**
     * Opens a UTF-8 PrintWriter on htmlPath after creating the folder; it returns null when the
     * file already exists or cannot be opened, and prints the exception in that case.
     */
    public PrintWriter get_writer_stream() {
        File file_a = new File(filepath);
        if (!file_a.exists()) {
            file_a.mkdirs();
        }
        File file = new File(htmlPath);
        System.out.println("filepath=" + filepath + "  htmlPath=" + htmlPath);
        if (file.exists()) {
            System.out.println("File exists ");
            return null;
        }
        PrintWriter writer = null;
        try {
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
        // The report selectors are reset to the "-Select-" placeholder and id "0" so that Reports
        // starts with nothing chosen.
        clerk.log.dont_disconnect = true;

        clerk.glbObj.batchyear_cur_report = "-Select-";
        clerk.glbObj.classname_cur = "-Select-";
        clerk.glbObj.batchid_cur_report = "0";
        clerk.glbObj.classid_cur = "0";

        Intent i = new Intent(Student_login_report.this, Reports.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // finish removes this screen after Reports has started.
        finish();
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // The connection is closed every time this screen is paused, before super.onPause.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
