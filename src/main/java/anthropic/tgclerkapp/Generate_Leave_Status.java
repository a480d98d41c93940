/*
 * Shows a leave report for the clerk's institutions: onCreate stamps the system date, deletes any
 * report already saved under today's path, writes a fresh HTML table from the leave data held in
 * clerk.glbObj, and loads that file into a WebView. delete_report_html and create_report_html both
 * set the filepath and htmlPath fields, and get_writer_stream reads them, so the path must be
 * built before the writer is requested. Back opens New_Reports in a new task, and onPause closes
 * the clerk's connection.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import belnedex.BelneDex;

public class Generate_Leave_Status extends AppCompatActivity {
    /**
     * Read from Login.clerk when this class is initialised, so a later reassignment of Login.clerk
     * is not seen here.
     */
    public static BelneDex clerk=Login.clerk;
    WebView view;
    /**
     * Filled by delete_report_html or create_report_html; get_writer_stream relies on them naming
     * the current report's folder and file.
     */
    public String htmlPath=""; public  String filepath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate__leave__status);
        view= this.findViewById(R.id.webView7);
        // sysDate must be set first because it forms the last folder of the report path.
        clerk.set_system_date_and_time();
        // Deleting must come first: get_writer_stream returns null for an existing file, and
        // create_report_html would then return the old file's path without rewriting it.
        delete_report_html();
        htmlPath=create_report_html();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);


        view.getSettings().setDisplayZoomControls(false);
            // The page shows whatever the file holds at this path, including an earlier report if
            // it could not be rewritten.
            view.loadUrl("file://"+htmlPath);
    }
    public String create_report_html() {

        // One folder per institution list text and date, e.g. ...//Leave_Status//<instid_lst
        // text>//<sysDate>//, so each day's report has its own folder.
        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Leave_Status//" +
                clerk.glbObj.instid_lst+"//" + clerk.glbObj.sysDate+"//";

        File file = new File(filepath, htmlPath);
        htmlPath = file.getPath();
        htmlPath =filepath +"Leave_Status.html";
        PrintWriter writer= get_writer_stream();
        System.out.println("filepath="+filepath);
        // Null means the file still exists or could not be opened; the path is still returned so
        // the WebView shows what is on disk.
        if(writer==null)
        {System.out.println("File Exists");return htmlPath;}
        // Closing flushes the HTML before onCreate passes the path to loadUrl.
        create_report_rows_html(writer);writer.close();
        System.out.println("filepath=+++++++++++++"+filepath+"  htmlPath=+++++++++"+htmlPath);

        return  htmlPath;
    }
    /**
     * For each institution id that has an entry in teacherid_map, points the shared glbObj lists
     * at that institution's lists and adds one row per leave. All lists of one institution are
     * read by the same index j, so each must be at least as long as leave_teacherid_lst.
     */
    void create_report_rows_html( PrintWriter writer)
    {

        String   msg="<table border=\"1\" cellpadding" +
                "<table border=\"0 \" bordercolor=#096734   \" cellpadding=\"3\" cellspacing=\"3\" style=\"width: 1000px;\">" +"<p>&nbsp;</p>";
        msg+= "<p align=\"middle\"><strong>&nbsp;FACULTIES APPLIED FOR THE LEAVES</strong></p>";
        msg+="<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Leave From</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Leave Till</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;No. Days</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Leave Type</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Status</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Institution Name</FONT></TD></TR>";
        for(int i1=0;i1<clerk.glbObj.instid_lst.size();i1++)
        {
            String instid=clerk.glbObj.instid_lst.get(i1).toString();
            if(clerk.glbObj.teacherid_map.get(instid)==null)
                continue;
            // These glbObj fields act as scratch references and still hold the last institution's
            // lists after the loop.
            clerk.glbObj.Today_username=clerk.glbObj.teacher_usrname_map.get(instid);
            clerk.glbObj.leave_frm_lst=clerk.glbObj.leave_frm_map.get(instid);
            clerk.glbObj.leave_till_lst=clerk.glbObj.leave_till_map.get(instid);
            clerk.glbObj.leave_nodays_lst=clerk.glbObj.leave_nodays_map.get(instid);
            clerk.glbObj.leave_type_lst=clerk.glbObj.leave_type_map.get(instid);
            clerk.glbObj.leave_teacherid_lst=clerk.glbObj.teacherid_map.get(instid);
            clerk.glbObj.leave_status_lst=clerk.glbObj.leave_status_map.get(instid);
            // indexOf returns the first match, which equals i1 unless the id appears twice;
            // instname_lst must line up with instid_lst by position.
            int instid_index=clerk.glbObj.instid_lst.indexOf(instid);
            // htmlEncode makes characters such as < or & show as text instead of being read as
            // markup.
            String instname=TextUtils.htmlEncode(clerk.glbObj.instname_lst.get(instid_index).toString());
            for(int j=0;j<clerk.glbObj.leave_teacherid_lst.size();j++) {


                // Status 0 gives a pending row, 1 approved, -1 rejected; the checks exclude each
                // other, so a leave gives at most one row and any other status gives none.
                if(clerk.glbObj.leave_status_lst.get(j).toString().equals("0"))
                {
                    msg+="<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.Today_username.get(j).toString())+"</FONT></<TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_frm_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_till_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_nodays_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_type_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;Leave Approval Pending</TD><TD>&nbsp;&nbsp;"+instname+"</TD></TR>";
                }
                if(clerk.glbObj.leave_status_lst.get(j).toString().equals("1"))
                {
                    msg+="<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.Today_username.get(j).toString())+"</FONT></<TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_frm_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_till_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_nodays_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_type_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;Leave Approved</TD><TD>&nbsp;&nbsp;"+instname+"</TD></TR>";
                }
                if(clerk.glbObj.leave_status_lst.get(j).toString().equals("-1"))
                {
                    msg+="<TR><TD><FONT COLOR=#C61717>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.Today_username.get(j).toString())+"</FONT></<TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_frm_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_till_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_nodays_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;"+TextUtils.htmlEncode(clerk.glbObj.leave_type_lst.get(j).toString())+"</TD><TD>&nbsp;&nbsp;Leave Rejected</TD><TD>&nbsp;&nbsp;"+instname+"</TD></TR>";
                }
            }
        }
        msg+="<TR></TR>";
        writer.println("<html><body>");
        writer.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>"+msg+"</tbody></table>"+"<p><br/>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;<strong><br /></strong>&nbsp;</p>");
        writer.println("</body></html>");

    }
    /**
     * Builds the same path as create_report_html, so the next write replaces
     * today's report.
     */
    public void delete_report_html()
    {

        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Leave_Status//" +
                clerk.glbObj.instid_lst+"//" + clerk.glbObj.sysDate+"//";

        File file = new File(filepath, htmlPath);
        htmlPath = file.getPath();
        htmlPath =filepath +"Leave_Status.html";
        File file1 = new File(htmlPath);
        // If delete fails the file stays, and get_writer_stream will then refuse to write, leaving
        // the old report on screen.
        if(file1.exists())
            file1.delete();
    }
    public PrintWriter get_writer_stream()
    {
        File f=new File(filepath);
        // mkdirs creates every missing folder down to the date folder; its result is not checked,
        // so a failure appears as FileNotFoundException below.
        if(!f.exists())
            f.mkdirs();
        File file = new File(htmlPath);
        System.out.println("filepath="+filepath+"  htmlPath="+htmlPath);
        // An existing file is never overwritten here, which is why onCreate deletes it first.
        if(file.exists()) {
            System.out.println("File exists ");
            return null;
        }
        PrintWriter writer= null;
        // On either exception the trace is printed and null is returned, which create_report_html
        // handles the same as an existing file.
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
