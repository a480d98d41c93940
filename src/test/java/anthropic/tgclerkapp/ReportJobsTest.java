package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reports of today's work, login reports and help, as a clerk uses them. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Uses the default locale and is computed once per class load; it fills every date column
     * compared with today.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Overwritten by each periodToday call, so inserts made after a second call attach to the
     * second teacher.
     */
    String teacherUsr, teacherId, periodId;

    /** A clerk logged in, on the institute list, opens the reports. */
    static Activity reports() throws Exception {
        resetDatabase();
        // The clerk logs in with the harness's MOBILE and PASSWORD and belongs to institute 1.
        String usrid = rows("insert into trueguide.tusertbl(usrname,mobno,password,status) values('Clerk One',?,?,1) returning usrid", MOBILE, PASSWORD).get(0).get("usrid");
        rows("insert into trueguide.tclerktbl(usrid,instid,status) values(?,1,1) returning clerkrid", usrid);
        Activity welcome = login(startApp(), MOBILE, PASSWORD);
        RecyclerView list = welcome.findViewById(R.id.instlist);
        // Waits until the institute list shows a row before pressing Reports.
        waitUntil(() -> list.getChildCount() > 0);
        click(welcome, R.id.reports);
        return next(welcome);
    }

    /** Teacher One teaches Mathematics to class 1 A today (active batch 2). */
    void periodToday() throws Exception {
        periodToday("Teacher One", "9000000002");
    }

    void periodToday(String name, String mobno) throws Exception {
        teacherUsr = rows("insert into trueguide.tusertbl(usrname,mobno,status) values(?,?,1) returning usrid", name, mobno).get(0).get("usrid");
        teacherId = rows("insert into trueguide.tteachertbl(usrid,instid) values(?,1) returning teacherid", teacherUsr).get(0).get("teacherid");
        // The day column gets the English short weekday name of today, so the period counts as
        // today's; the period is 09:00 to 10:00 for class 1 A, subject 2, batch 2.
        periodId = rows("insert into trueguide.ttimetbl(teacherid,subid,stime,etime,secdesc,classid,instid,day,batchid) values(?,2,'09:00','10:00','A',1,1,?,2) returning timetblid",
                teacherId, new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date())).get(0).get("timetblid");
    }

    static Activity open(Activity from, int button) throws Exception {
        click(from, button);
        return next(from);
    }

    static String page(Activity a, int webView) throws Exception {
        String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
        return new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), "UTF-8");
    }

    @Test
    public void attendanceNotTakenListsTheTeacherAndRecordsTheWarning() throws Exception {
        Activity menu = reports();
        periodToday();
        Activity report = open(menu, R.id.attd1_stat);
        assertTrue(report instanceof Generate_attendance_status);
        assertTrue(page(report, R.id.webView5).contains("Teacher One"));
        click(report, R.id.warn_sms);
        assertEquals("Notification send Successfully", toast());
        // The warning is stored as a notice to the teacher's usrid, with classid -1 and the
        // clerk's institute 1.
        Map<String, String> sent = rows("select * from trueguide.tacademicnotificationtbl").get(0);
        assertEquals(teacherUsr, sent.get("ntouid"));
        assertEquals("Warning Notification From Management", sent.get("ntype"));
        assertEquals("-1", sent.get("classid"));
        assertEquals("1", sent.get("instid"));
    }

    @Test
    public void attendanceTakenListsTheTeacher() throws Exception {
        Activity menu = reports();
        periodToday();
        // Only Teacher One's period gets an attendance record for today; Teacher Two is added
        // afterwards without one and must stay off the page.
        rows("insert into trueguide.tattendstat(timetblid,instid,attdate,batchid) values(?,1,?,2) returning attendstatid", periodId, TODAY);
        periodToday("Teacher Two", "9000000005"); // a period today without attendance
        Activity report = open(menu, R.id.attd_stat);
        assertTrue(report instanceof Generate_Attendance_Taken);
        String page = page(report, R.id.webView8);
        assertTrue(page.contains("Teacher One") && !page.contains("Teacher Two"));
    }

    @Test
    public void syllabusNotBoundThenBound() throws Exception {
        Activity menu = reports();
        periodToday();
        Activity report = open(menu, R.id.syl1_stat);
        assertTrue(page(report, R.id.webView6).contains("Teacher One"));
        // Binding the syllabus for the period after the first report makes Teacher One move to the
        // bound report.
        rows("insert into trueguide.tsyllabusbindingtable(timetblid,sbdate,secdesc) values(?,?,'A') returning sbid", periodId, TODAY);
        report.onBackPressed();
        report = open(next(report), R.id.syl_stat);
        assertTrue(report instanceof Generate_Syllabus_Binded);
        assertTrue(page(report, R.id.webView9).contains("Teacher One"));
    }

    @Test
    public void teacherLeaveStatus() throws Exception {
        Activity menu = reports();
        periodToday();
        // The leave runs from today to today with status 1, which the page must show as "Leave
        // Approved" with its type.
        rows("insert into trueguide.tteacherleaveapptbl(teacherid,status,leavefrom,leavetill,nodays,usrid,leavetype,instid,applieddate) values(?,1,?,?,1,?,'Casual',1,?) returning leaveid",
                teacherId, TODAY, TODAY, teacherUsr, TODAY);
        String page = page(open(menu, R.id.leave_stat), R.id.webView7);
        assertTrue(page.contains("Teacher One") && page.contains("Casual") && page.contains("Leave Approved"));
    }

    @Test
    public void examMarksOverviewThenMarksEntered() throws Exception {
        Activity menu = reports();
        periodToday();
        // The teacher assignment and an exam with status 1 make the overview list the exam as
        // "MARKS NOT ENTERED".
        rows("insert into trueguide.tteacherdcsstbl(teacherid,instid,classid,secdesc,subid) values(?,1,1,'A',2) returning teacherdcssid", teacherId);
        rows("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status,teacherid,exdate,batchid) values('Unit Test 1',1,1,2,'A',1,?,?,2) returning examid", teacherId, TODAY);
        Activity report = open(menu, R.id.marks_overview);
        assertTrue(report instanceof Generate_Exam_Marks_Details);
        String page = page(report, R.id.webView10);
        assertTrue(page.contains("MARKS NOT ENTERED") && page.contains("Unit Test 1") && page.contains("Teacher One") && page.contains("Mathematics"));
        // Setting the exam to status 2 makes it appear on the marks-entered report opened next.
        rows("update trueguide.texamtbl set status=2 returning examid");
        report.onBackPressed();
        report = open(next(report), R.id.marks_enter);
        assertTrue(page(report, R.id.webView12).contains("Unit Test 1"));
    }

    @Test
    public void studentAndParentLoginReportsOfAClass() throws Exception {
        Activity reports = loginReports("Parent One");
        assertTrue(reports instanceof Reports);
        // Each pass checks one report for the seeded name and password; going back returns to
        // Reports, which the next pass reuses.
        for (String[] job : new String[][]{{"student", "Student One", "spass"}, {"parent", "Parent One", "ppass"}}) {
            Activity r = reports;
            pickFirst(r);
            boolean student = job[0].equals("student");
            Activity report = open(r, student ? R.id.student_login : R.id.parent_login);
            String page = page(report, student ? R.id.webvew1 : R.id.webvew2);
            assertTrue(job[0], page.contains(job[1]) && page.contains(job[2]));
            report.onBackPressed();
            reports = next(report);
        }
    }

    @Test
    public void helpListsTopicsOpensLinksAndDownloadsDocuments() throws Exception {
        Activity home = dashboard();
        // The inserted topic is a link, shown with "[View]"; the first row is a document shown
        // with "[Download]".
        rows("insert into trueguide.thelptbl(topic,link,role) values('Clerk portal','https://example.org/clerk','AdminApp') returning helpid");
        Activity help = open(home, R.id.rlty18);
        ListView list = help.findViewById(R.id.lst1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Using the clerk app[Download]", row(list, 0));
        assertEquals("Clerk portal[View]", row(list, 1));

        // Choosing the link row opens a web screen that loads the stored link as is.
        choose(list, 1);
        Activity web = next(help);
        assertEquals("https://example.org/clerk", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        web.onBackPressed();
        help = next(web);
        ListView again = help.findViewById(R.id.lst1);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        // Choosing the document row downloads it; the label then turns to "[View]" and the file
        // appears under the session's localimagePath.
        choose(again, 0);
        waitUntil(() -> again.getAdapter().getCount() == 2 && row(again, 0).equals("Using the clerk app[View]"));
        File doc = new File(Login.clerk.glbObj.localimagePath, "TrueGuide_Clerk_Help.html");
        assertTrue(new String(Files.readAllBytes(doc.toPath()), "UTF-8").contains("<h1>Using the clerk app</h1>"));
    }

    static String row(ListView list, int i) {
        // Adapter items are maps, and the label sits under the "txt" key.
        return ((Map<?, ?>) list.getAdapter().getItem(i)).get("txt").toString();
    }

    static void choose(ListView list, int i) {
        // Clicks row i with a freshly built row view, then the first entry of the dialog that
        // click raises.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void reportWithoutRowsSaysNoData() throws Exception {
        // No teacher has a period today, so the report has no rows and only shows the toast.
        click(reports(), R.id.attd1_stat);
        waitUntil(() -> "No Data Found...".equals(toast()));
    }

    /** A combined-sections class counts a section once; each period left out takes its own section with it. */
    @Test
    public void attendanceNotTakenInCombinedSectionsKeepsEachPeriodsSection() throws Exception {
        Activity menu = reports();
        // atttype 1 marks class 1 as combined sections.
        rows("update trueguide.tinstclasstbl set atttype=1 where classid=1 returning instclassid");
        String day = new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date());
        Map<String, String> teachers = new java.util.HashMap<>();
        // Four periods all ending 13:00: Teacher One A 09:00, Teacher Two B 10:00, Teacher Two C
        // 11:00, Teacher Three A 12:00; the mobile suffix grows with the number of teachers made
        // so far.
        for (String[] p : new String[][]{{"Teacher One", "A", "09:00"}, {"Teacher Two", "B", "10:00"}, {"Teacher Two", "C", "11:00"}, {"Teacher Three", "A", "12:00"}}) {
            if (!teachers.containsKey(p[0])) {
                String u = rows("insert into trueguide.tusertbl(usrname,mobno,status) values(?,?,1) returning usrid", p[0], "90000000" + (10 + teachers.size())).get(0).get("usrid");
                teachers.put(p[0], rows("insert into trueguide.tteachertbl(usrid,instid) values(?,1) returning teacherid", u).get(0).get("teacherid"));
            }
            rows("insert into trueguide.ttimetbl(teacherid,subid,stime,etime,secdesc,classid,instid,day,batchid) values(?,2,?,'13:00',?,1,1,?,2) returning timetblid",
                    teachers.get(p[0]), p[2], p[1], day);
        }
        String page = page(open(menu, R.id.attd1_stat), R.id.webView5);
        // Every table row naming Teacher One must carry 09:00 and section A, and every row naming
        // Teacher Two must carry 11:00 and section C.
        for (String row : page.split("<TR>"))
            if (row.contains("Teacher One") || row.contains("Teacher Two"))
                assertTrue(row, row.contains(row.contains("Teacher One") ? "09:00" : "11:00") && row.contains(row.contains("Teacher One") ? ";A</TD>" : ";C</TD>"));
        assertTrue(page.contains("Teacher One") && page.contains("Teacher Two"));
    }

    /** A login report that can't be written leaves its screen open and empty instead of crashing it. */
    @Test
    public void loginReportThatCannotBeWrittenLeavesItsScreenOpen() throws Exception {
        Activity reports = loginReports("Parent One");
        // A directory is made where the report file would be written, so writing it fails.
        new File(reports.getFilesDir(), "TrueGuide/Reports/reports/itemwise.html/kept").mkdirs();
        pickFirst(reports);
        assertTrue(open(reports, R.id.student_login) instanceof Student_login_report);
    }

    /** Teacher One bound the syllabus, took attendance and entered marks today; Teacher Two did none. */
    void todaysWorkOfTwoTeachers() throws Exception {
        // Teacher One gets syllabus, attendance and an exam with status 2 today; after the second
        // periodToday call, teacherId is Teacher Two's, whose exam keeps status 1.
        periodToday();
        rows("insert into trueguide.tsyllabusbindingtable(timetblid,sbdate,secdesc) values(?,?,'A') returning sbid", periodId, TODAY);
        rows("insert into trueguide.tattendstat(timetblid,instid,attdate,batchid) values(?,1,?,2) returning attendstatid", periodId, TODAY);
        rows("insert into trueguide.tteacherdcsstbl(teacherid,instid,classid,secdesc,subid) values(?,1,1,'A',2) returning teacherdcssid", teacherId);
        rows("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status,teacherid,exdate,batchid) values('Unit Test 1',1,1,2,'A',2,?,?,2) returning examid", teacherId, TODAY);
        periodToday("Teacher Two", "9000000005");
        rows("insert into trueguide.tteacherdcsstbl(teacherid,instid,classid,secdesc,subid) values(?,1,1,'A',2) returning teacherdcssid", teacherId);
        rows("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status,teacherid,exdate,batchid) values('Unit Test 2',1,1,2,'A',1,?,?,2) returning examid", teacherId, TODAY);
    }

    @Test
    public void reportsReplaceAnEarlierFileOfTheSameName() throws Exception {
        Activity menu = reports();
        todaysWorkOfTwoTeachers();
        // The session's institute list, as text, starts each report file name.
        String inst = Login.clerk.glbObj.instid_lst.toString();
        // button, web view, folder and file name after the two random digits
        Object[][] screens = {{R.id.attd1_stat, R.id.webView5, "Attendance_Summary", "_Attendance_Summary.html"},
                {R.id.syl1_stat, R.id.webView6, "syllabus_Not_Bind", "syllabus_Not_Bind.html"},
                {R.id.syl_stat, R.id.webView9, "syllabus_Bind", "syllabus_Bind.html"},
                {R.id.marks_enter, R.id.webView12, "Exam_Marks", "Exam_Marks.html"}};
        for (Object[] screen : screens) {
            File dir = new File(Environment.getExternalStorageDirectory(), "TrueGuide/Reports/" + screen[2]);
            dir.mkdirs();
            // Writes a stale file for each two-digit number from 00 to 99, so whichever two digits
            // a report picks, a file of that name already exists and must be replaced. For
            // example, the name is inst + "07" + "_Attendance_Summary.html".
            for (int n = 0; n < 100; n++)
                Files.write(new File(dir, inst + String.format("%02d", n) + screen[3]).toPath(), "<html><body>STALE</body></html>".getBytes("UTF-8"));
            Activity report = open(menu, (Integer) screen[0]);
            String page = page(report, (Integer) screen[1]);
            assertTrue(screen[2] + ": " + page, !page.contains("STALE") && page.contains("Teacher"));
            report.onBackPressed();
            menu = next(report);
        }
    }

    /** The hub's Reports, with Student One of class 1 A and his parent of the given name. */
    static Activity loginReports(String parent) throws Exception {
        Activity home = dashboard();
        // Student One is in class 1 A with password "spass", and the parent with "ppass" is linked
        // to him; the login reports must show these passwords.
        String stud = rows("insert into trueguide.tusertbl(usrname,mobno,password,status) values('Student One','9000000003','spass',1) returning usrid").get(0).get("usrid");
        rows("insert into trueguide.tstudenttbl(usrid,instid,classid,secdesc,rollno,status,batchid,ctype) values(?,1,1,'A','1',1,1,0) returning studid", stud);
        String par = rows("insert into trueguide.tusertbl(usrname,mobno,password,status) values(?,'9000000004','ppass',1) returning usrid", parent).get(0).get("usrid");
        String parentId = rows("insert into trueguide.tparenttbl(usrid,status) values(?,1) returning parentid", par).get(0).get("parentid");
        rows("insert into trueguide.tparentstudtbl(parentid,usrid,mobno,status) values(?,?,'9000000004',1) returning psid", parentId, stud);
        // The first open reaches the hub through rlty5, the second its Reports screen.
        return open(open(home, R.id.rlty5), R.id.reports);
    }

    /** Chooses the first batch and class on Reports. */
    static void pickFirst(Activity reports) throws Exception {
        Spinner batch = reports.findViewById(R.id.spnbatch), cls = reports.findViewById(R.id.spnclass1);
        // Waits until both spinners hold more than one entry, then selects the second of each.
        waitUntil(() -> batch.getAdapter().getCount() > 1 && cls.getAdapter().getCount() > 1);
        batch.setSelection(1);
        cls.setSelection(1);
    }

    @Test
    public void aParentLoginReportShowsMarkupInNamesAsText() throws Exception {
        Activity reports = loginReports("Raj & Sons");
        pickFirst(reports);
        // A name holding "&" must reach the page escaped as "&amp;" inside its cell.
        assertTrue(page(open(reports, R.id.parent_login), R.id.webvew2).contains("<td>Raj &amp; Sons</td>"));
    }

    @Test
    public void loginReportsAreWrittenToTheAppsOwnFiles() throws Exception {
        Activity reports = loginReports("Parent One");
        for (boolean student : new boolean[]{true, false}) {
            pickFirst(reports);
            Activity report = open(reports, student ? R.id.student_login : R.id.parent_login);
            String url = shadowOf((WebView) report.findViewById(student ? R.id.webvew1 : R.id.webvew2)).getLastLoadedUrl();
            // Each report URL must point under the activity's own files directory.
            assertTrue(url, url.startsWith("file://" + report.getFilesDir().getPath()));
            report.onBackPressed();
            reports = next(report);
        }
    }

    @Test
    public void noticesSentWithTheServerDownAreNotReportedAsSent() throws Exception {
        Activity menu = reports();
        todaysWorkOfTwoTeachers();
        // Pairs each report button with that report's notice button.
        int[][] screens = {{R.id.attd1_stat, R.id.warn_sms}, {R.id.attd_stat, R.id.thanks_sms}, {R.id.syl1_stat, R.id.syl_ntbndsms},
                {R.id.syl_stat, R.id.taken_sylsms}, {R.id.marks_overview, R.id.mrks_warnsms}, {R.id.marks_enter, R.id.mrks_entrsms}};
        for (int[] screen : screens) {
            Activity report = open(menu, screen[0]);
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // With the server unreachable, the notice click must raise a new dialog carrying
            // UNREACHABLE and must not show the success toast.
            offline(() -> click(report, screen[1]));
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(report.getLocalClassName(), shown != null && shown != before
                    && UNREACHABLE.equals(shadowOf(shown).getMessage().toString()));
            assertNotEquals("Notification send Successfully", toast());
            report.onBackPressed();
            menu = next(report);
        }
    }

    @Test
    public void aLoginReportWithoutTheServerSaysSo() throws Exception {
        Activity reports = loginReports("Parent One");
        for (boolean student : new boolean[]{true, false}) {
            pickFirst(reports);
            ShadowToast.reset();
            // The one-element array lets the lambda hand the opened screen back; "from" is a fixed
            // copy the lambda can capture.
            Activity from = reports, report[] = {null};
            offline(() -> report[0] = open(from, student ? R.id.student_login : R.id.parent_login));
            assertEquals("Something went wrong:101", toast());
            // The offline report shows "Something went wrong:101" and its WebView never loads a
            // page.
            assertNull(shadowOf((WebView) report[0].findViewById(student ? R.id.webvew1 : R.id.webvew2)).getLastLoadedUrl());
            report[0].onBackPressed();
            reports = next(report[0]);
        }
    }

    @Test
    public void helpDocumentStoredEarlierStaysViewableAfterAnotherDownload() throws Exception {
        Activity home = dashboard();
        rows("insert into trueguide.thelptbl(topic,link,role) values('Old notes','old_notes.html','AdminApp') returning helpid");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Stores a file at the path built from the picture folder, the session's sub_index_id_cur
        // and the link twice, so the topic is already downloaded.
        File old = new File(pictures, "TRUGUIDE/SYLSUBIND/" + Login.clerk.glbObj.sub_index_id_cur + "/old_notes.html/old_notes.html");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "<h1>Old notes</h1>".getBytes("UTF-8"));
        Activity help = open(home, R.id.rlty18);
        ListView list = help.findViewById(R.id.lst1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        choose(list, 0);
        // Downloading the other document must leave the stored one's row at "[View]".
        waitUntil(() -> list.getAdapter().getCount() == 2 && row(list, 0).equals("Using the clerk app[View]"));
        assertEquals("Old notes[View]", row(list, 1));
        choose(list, 1);
        // The started intent wraps a viewer intent in EXTRA_INTENT, whose data must be the stored
        // file's URI.
        Intent viewer = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(old), viewer.getData());
    }

    @Test
    public void aLoginReportWithoutAChosenBatchAndClassIsRefused() throws Exception {
        Activity hub = open(dashboard(), R.id.rlty5);
        // Creates a student through the admin screen so the batch and class spinners have entries.
        AdminJobsTest.submitStudent(open(open(hub, R.id.create_student), R.id.crt_stu), "Asha Rao", "9100000001");
        waitUntil(() -> "STUDENT INSERTED Sucessfully".equals(toast()));
        Activity reports = open(hub, R.id.reports);
        Spinner batch = reports.findViewById(R.id.spnbatch), cls = reports.findViewById(R.id.spnclass1);
        waitUntil(() -> batch.getAdapter().getCount() > 1 && cls.getAdapter().getCount() > 1);
        // Neither spinner is chosen, so the login report is refused with the batch toast.
        click(reports, R.id.student_login);
        assertEquals("Please Select The Current batch form spinner1", toast());
    }

    @Test
    public void loadedBatchesAndClassesReachTheReportSpinners() throws Exception {
        Activity reports = open(open(dashboard(), R.id.rlty5), R.id.reports);
        Spinner batch = reports.findViewById(R.id.spnbatch), cls = reports.findViewById(R.id.spnclass1);
        // Passes once both report spinners hold more than one entry.
        waitUntil(() -> batch.getCount() > 1 && cls.getCount() > 1);
    }
}
