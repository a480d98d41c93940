/*
 * Shows which classes had attendance taken today and lets the clerk thank their teachers. onCreate
 * writes an HTML report to external storage from per-institution maps in clerk.glbObj, keyed by
 * institution id, and loads that file into a WebView; those maps and Today_usrid must already be
 * filled before this screen opens. The button removes duplicate ids from Today_usrid. For each
 * teacher it then fills the shared notification fields in glbObj and calls set_sms and
 * send_g_notification on the UI thread, showing one toast only if every send returned true. Back
 * returns to New_Reports.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import belnedex.BelneDex;

/**
 * Today's classes whose attendance was taken, as an HTML table in a WebView; the button thanks
 * each teacher in Today_usrid.
 */
public class Generate_Attendance_Taken extends AppCompatActivity {
    public static BelneDex clerk = Login.clerk;
    WebView view;
    Button btn;
    public String htmlPath = "";
    public String filepath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session, restart1 exits the process, so nothing below runs without a clerk;
        // super.onCreate has already run by this point.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        setContentView(R.layout.activity_generate_attendance_taken);
        view = findViewById(R.id.webView8);
        btn = findViewById(R.id.thanks_sms);
        // Run before the report is built and again before sending; the thanks message appends
        // glbObj.sysDate.
        clerk.set_system_date_and_time();
        htmlPath = create_report_html();
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);
        // Loads the file just written, so the view shows this visit's data.
        view.loadUrl("file://" + htmlPath);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing through a HashSet drops repeats, so a teacher who took attendance for
                // three classes gets one notification; the list's order is not kept.
                Set<String> items = new HashSet<>();
                items.addAll(clerk.glbObj.Today_usrid);
                clerk.glbObj.Today_usrid.clear();
                clerk.glbObj.Today_usrid.addAll(items);
                clerk.set_system_date_and_time();
                // Starts true and is ANDed with each result; send_g_notification is called before
                // the &&, so a failed send does not stop later teachers from being tried.
                boolean sent = true;
                for (int i = 0; i < clerk.glbObj.Today_usrid.size(); i++) {
                    // Every field below is overwritten per teacher, since the send calls read them
                    // from glbObj.
                    clerk.glbObj.teacher_usrid_cur = clerk.glbObj.Today_usrid.get(i).toString();
                    clerk.glbObj.nepoch = "" + new Date().getTime();
                    clerk.glbObj.notification_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    clerk.glbObj.noti_subject_cur = "Thanks Notification From Management";
                    clerk.glbObj.noti_message_cur = "Thanks For Taking Todays Attendance From Management " + clerk.glbObj.sysDate;
                    clerk.glbObj.notification_from = "Management";
                    clerk.glbObj.classid = "-1";
                    clerk.glbObj.SecIds_cur = "-";
                    clerk.glbObj.notification_to = "teacher";
                    clerk.glbObj.ntouid = clerk.glbObj.teacher_usrid_cur;
                    try {
                        // A set_sms failure is only printed; the notification is still attempted.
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
                if (sent) {
                    Toast.makeText(Generate_Attendance_Taken.this, "Notification send Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    // On any failed send, the error from clerk is shown instead of the toast.
                    clerk.error.handleError(Generate_Attendance_Taken.this);
                }
            }
        });
    }

    /** Writes the report afresh on each opening and returns its path. */
    public String create_report_html() {
        // The doubled slashes resolve like single ones, giving TrueGuide/Reports/Attendance_Taken
        // under external storage.
        filepath = Environment.getExternalStorageDirectory() + "//TrueGuide//Reports//Attendance_Taken//";
        // mkdirs creates any missing folders; its result is not checked, a failed open below is
        // only printed, and the path is still returned.
        new File(filepath).mkdirs();
        htmlPath = new File(filepath, "Attendance_Taken.html").getPath();
        // try-with-resources closes the writer, which flushes the page to disk.
        try (PrintWriter writer = new PrintWriter(htmlPath, "utf-8")) {
            create_report_rows_html(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmlPath;
    }

    /**
     * Builds all rows into one string, then writes a single page. An institution with no
     * ttimetblid_map entry is skipped; the others copy their lists into glbObj fields and emit one
     * row per index.
     */
    void create_report_rows_html(PrintWriter writer) {
        String html = "<p align=\"middle\"><strong>&nbsp;TODAY'S ATTENDANCE REPORT:-TAKEN</strong></p>";
        html += "<TR BGCOLOR=#096734><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Teacher Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Subject Name</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Stime</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Etime</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Class</FONT></TD><TD><FONT COLOR=#FEFFFE>&nbsp;&nbsp;Institution Name</FONT></TD></TR>";
        // instname_lst must follow instid_lst index for index, since both are read with k.
        for (int k = 0; k < clerk.glbObj.instid_lst.size(); k++) {
            String instid_c = clerk.glbObj.instid_lst.get(k).toString();
            if (clerk.glbObj.ttimetblid_map.get(instid_c) == null)
                continue;
            clerk.glbObj.Today_username = clerk.glbObj.teacher_usrname_map.get(instid_c);
            clerk.glbObj.principal_subname = clerk.glbObj.subject_Name.get(instid_c);
            clerk.glbObj.stime_nt = clerk.glbObj.stime_map.get(instid_c);
            clerk.glbObj.etime_nt = clerk.glbObj.etime_map.get(instid_c);
            clerk.glbObj.sec_nt = clerk.glbObj.sec_map.get(instid_c);
            clerk.glbObj.ttimetbl_nt = clerk.glbObj.ttimetblid_map.get(instid_c);
            String instname = clerk.glbObj.instname_lst.get(k).toString();
            // Stops at the shortest of the six lists: with five lists of 3 entries and one of 2,
            // only two rows are written.
            for (int i = 0; i < clerk.glbObj.ttimetbl_nt.size() && i < clerk.glbObj.principal_subname.size() && i < clerk.glbObj.Today_username.size() && i < clerk.glbObj.stime_nt.size() && i < clerk.glbObj.etime_nt.size() && i < clerk.glbObj.sec_nt.size(); i++) {
                // only the first row of an institution shows its name
                html += "<TR><TD><FONT COLOR=#096734>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.Today_username.get(i).toString()) + "</FONT></TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.principal_subname.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.stime_nt.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.etime_nt.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + TextUtils.htmlEncode(clerk.glbObj.sec_nt.get(i).toString()) + "</TD><TD>&nbsp;&nbsp;" + (i == 0 ? TextUtils.htmlEncode(instname) : "") + "</TD></TR>";
            }
        }
        // Header, rows and table are written only once all institutions are done.
        writer.println("<html><body>");
        writer.println("<table border=\"1\" cellpadding=\"1\" cellspacing=\"1\" style=\"width: 1000px;\"><tbody><p>&nbsp;</p>" + html + "</tbody></table>");
        writer.println("</body></html>");
    }

    /**
     * Schedules SplashScreen delay milliseconds ahead through AlarmManager, then exits with status
     * 2.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent restartIntent1 = new Intent(Generate_Attendance_Taken.this, SplashScreen.class);
        restartIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent1, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        // Sets dont_disconnect before the jump to New_Reports, which clears the task.
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(Generate_Attendance_Taken.this, New_Reports.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by Back.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
