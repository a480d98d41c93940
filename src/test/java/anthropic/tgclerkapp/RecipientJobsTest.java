/*
 * Drives the clerk app's notice screens under Robolectric against the test database and checks
 * what each send stores. Most tests seed students and parents through rows(), open a recipient
 * screen with target(), pick batch, class and section, send an in-app notice with send(), and read
 * the first row of tacademicnotificationtbl back. Other tests check that a screen refuses to go on
 * without a class, section or student, that whole-institute boxes toggle buttons back, and that
 * ticked parent lists stay paired with rolls. Further tests check that a screen started with both
 * static clerk fields cleared throws an Exit somewhere in its cause chain. The helpers share only
 * the database and those static session fields.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** In-app notices to students and parents, and the completed-exam notice. */
@RunWith(RobolectricTestRunner.class)
public class RecipientJobsTest {

    /**
     * Returns the generated usrid of the first returned row, as a string; callers convert it with
     * Integer.valueOf when it goes into a later insert.
     */
    static String user(String name, String mobno) throws Exception {
        return rows("insert into trueguide.tusertbl(usrname,mobno,status) values(?,?,1) returning usrid", name, mobno).get(0).get("usrid");
    }

    /** A registered student of Class 1 section A in the batch holding the classes. */
    static String student(String roll) throws Exception {
        // The mobile number appends the roll to a fixed prefix, so roll "2" and roll "3" get
        // different numbers and the inserts stay distinct.
        String usrid = user("Student " + roll, "920000000" + roll);
        // Puts the student in institute 1, class 1, section A and batch 1 with status 1, so the
        // screens' "Class 1" and "A" picks list them; the roll is stored as text, which is why
        // later lookups compare rollno='1'.
        rows("insert into trueguide.tstudenttbl(usrid,instid,classid,secdesc,rollno,status,batchid,ctype) values(?,1,1,'A',?,1,1,0) returning studid",
                Integer.valueOf(usrid), roll);
        return usrid;
    }

    static String parent(String studUsrid) throws Exception {
        // The parent's mobile appends the student's usrid to another prefix, so each student gets
        // at most one distinct parent number from this helper.
        String usrid = user("Parent of " + studUsrid, "93000000" + studUsrid);
        String pid = rows("insert into trueguide.tparenttbl(usrid,status) values(?,1) returning parentid", Integer.valueOf(usrid)).get(0).get("parentid");
        // Links the parent to the student through the student's usrid; the parent's own usrid is
        // returned because that is what a parent notice carries in ntouid.
        rows("insert into trueguide.tparentstudtbl(parentid,usrid,status) values(?,?,1) returning psid", Integer.valueOf(pid), Integer.valueOf(studUsrid));
        return usrid;
    }

    /** Notification_Welcome button → recipient screen. */
    static Activity target(int button) throws Exception {
        // Roll 1 is seeded after the welcome screen opens but before the recipient screen starts,
        // so the recipient screen's loads already see it; later tests look roll 1 up instead of
        // creating it.
        Activity welcome = NotificationJobsTest.open(1, R.id.app_noti);
        student("1");
        click(welcome, button);
        return next(welcome);
    }

    /**
     * The class and section labels carry the batch in parentheses, so the batch must be picked
     * first. The class and section spinner ids are passed because some screens use the first pair
     * and others the second.
     */
    static Activity section(Activity a, int cls, int sec) throws Exception {
        pick(a, R.id.spin_batch, "2025-2026");
        pick(a, cls, "Class 1(2025-2026)");
        pick(a, sec, "A(2025-2026)");
        return a;
    }

    /** Presses the screen's button, sends on Send_Notification, returns the stand-in's row. */
    static Map<String, String> send(Activity a, int button) throws Exception {
        // The button opens the send screen; sendInApp types "Notice" there, and the row read
        // afterwards is the first one, so each test sends a single notice.
        click(a, button);
        NotificationJobsTest.sendInApp(next(a), "Notice");
        NotificationJobsTest.notice();
        return rows("select ntorole,ntouid,classid,secdesc,ntype from trueguide.tacademicnotificationtbl").get(0);
    }

    /**
     * Waits for exactly n laid-out rows, so the count doubles as a check of how many entries the
     * screen listed.
     */
    static RecyclerView list(Activity a, int id, int n) throws Exception {
        RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getChildCount() == n);
        return rv;
    }

    static String label(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void toAllStudentsOfASection() throws Exception {
        // Group notices store -1 as ntouid; class 1 and section A come from the picks.
        Map<String, String> n = send(section(target(R.id.to_allstudent), R.id.spin_cls1, R.id.spin_sec1), R.id.set_noti);
        assertEquals("allstudent|-1|1|A", n.get("ntorole") + "|" + n.get("ntouid") + "|" + n.get("classid") + "|" + n.get("secdesc"));
    }

    @Test
    public void toTheWholeInstitute() throws Exception {
        // The whole-institute box switches the send to set_all_noti, and both ntouid and classid
        // come out as -1.
        Activity all = target(R.id.to_allstudent);
        click(all, R.id.to_allinst);
        Map<String, String> n = send(all, R.id.set_all_noti);
        assertEquals("allinststud|-1|-1", n.get("ntorole") + "|" + n.get("ntouid") + "|" + n.get("classid"));
    }

    /** A class-wise notice without a batch (Other_Noti_*): Class 1 A, then the send button; returns ntorole|classid|secdesc. */
    static String other(int target, int button) throws Exception {
        Activity other = target(target);
        pick(other, R.id.spin_cls1, "Class 1");
        pick(other, R.id.spin_sec1, "A");
        Map<String, String> n = send(other, button);
        return n.get("ntorole") + "|" + n.get("classid") + "|" + n.get("secdesc");
    }

    @Test
    public void feesPaidNoticeToAClassWithoutBatch() throws Exception {
        assertEquals("allstudent|1|A", other(R.id.other_student, R.id.send_feespaid));
    }

    @Test
    public void feesPendingNoticeToParentsOfAClassWithoutBatch() throws Exception {
        assertEquals("allparent|1|A", other(R.id.other_parents, R.id.send_feespend));
    }

    @Test
    public void toOneStudent() throws Exception {
        // The single-student screen uses the second spinner set; roll labels read "name[Roll
        // No:n]", and ntouid must be the chosen student's usrid.
        Activity one = target(R.id.to_student);
        String two = student("2");
        pick(section(one, R.id.spin_cls2, R.id.spin_sec2), R.id.spin_roll2, "Student 2[Roll No:2]");
        Map<String, String> n = send(one, R.id.send_tostud);
        assertEquals("student|" + two, n.get("ntorole") + "|" + n.get("ntouid"));
    }

    @Test
    public void toOneParent() throws Exception {
        Activity one = target(R.id.to_parent);
        // Student 2 is given a parent; the stored ntouid is the parent's usrid, not the student's.
        String p = parent(student("2"));
        pick(section(one, R.id.spin_cls2, R.id.spin_sec2), R.id.spin_roll2, "Student 2[Roll No:2]");
        Map<String, String> n = send(one, R.id.send_tostud);
        assertEquals("parent|" + p, n.get("ntorole") + "|" + n.get("ntouid"));
    }

    @Test
    public void toAllParentsOfASection() throws Exception {
        Map<String, String> n = send(section(target(R.id.to_allparents), R.id.spin_cls1, R.id.spin_sec1), R.id.set_noti);
        assertEquals("allparent|-1|1|A", n.get("ntorole") + "|" + n.get("ntouid") + "|" + n.get("classid") + "|" + n.get("secdesc"));
    }

    @Test
    public void toTwoTickedStudents() throws Exception {
        // Students 2 and 3 are seeded after the section pick but before set_noti, so the tick list
        // shows rolls 1, 2 and 3 in that order.
        Activity pickr = section(target(R.id.to_multi_student), R.id.spin_cls1, R.id.spin_sec1);
        student("2");
        String three = student("3");
        click(pickr, R.id.set_noti);
        Activity ticks = next(pickr);
        RecyclerView rv = list(ticks, R.id.multistud, 3);
        assertEquals("Student 3[Roll No:3]", label(rv, 2));
        // Ticking rows 0 and 2 picks rolls 1 and 3, and ntouid joins their usrids with a comma in
        // that order.
        rv.getChildAt(0).findViewById(R.id.chk).performClick();
        rv.getChildAt(2).findViewById(R.id.chk).performClick();
        Map<String, String> n = send(ticks, R.id.stud_btn);
        String one = rows("select usrid from trueguide.tstudenttbl where rollno='1'").get(0).get("usrid");
        assertEquals("student|" + one + "," + three, n.get("ntorole") + "|" + n.get("ntouid"));
    }

    @Test
    public void toTwoTickedParentsSkippingAStudentWithout() throws Exception {
        // Rolls 1 and 3 get parents and roll 2 does not, so the parent tick list has two rows,
        // with roll 3 second.
        Activity pickr = section(target(R.id.multi_parent), R.id.spin_cls1, R.id.spin_sec1);
        String p1 = parent(rows("select usrid from trueguide.tstudenttbl where rollno='1'").get(0).get("usrid"));
        student("2");
        String p3 = parent(student("3"));
        click(pickr, R.id.set_noti);
        Activity ticks = next(pickr);
        RecyclerView rv = list(ticks, R.id.multiparent, 2);
        assertEquals("Student 3[Roll No:3]", label(rv, 1));
        rv.getChildAt(0).findViewById(R.id.chk).performClick();
        rv.getChildAt(1).findViewById(R.id.chk).performClick();
        // parent_text shows the ticked rolls, "1,3", while ntouid holds those rolls' parent
        // usrids.
        assertEquals("1,3", ((TextView) ticks.findViewById(R.id.parent_text)).getText().toString());
        Map<String, String> n = send(ticks, R.id.parent_btn);
        assertEquals("parent|" + p1 + "," + p3, n.get("ntorole") + "|" + n.get("ntouid"));
    }

    @Test
    public void completedExamNoticeForAClass() throws Exception {
        // Opens the exam-notice screen, then seeds a teacher assignment for class 1 A subject 1
        // and an exam with status 3 for the same class, so "Unit Test 1" can be picked.
        Activity exams = NotificationJobsTest.open(3, R.id.app_noti);
        rows("insert into trueguide.tteacherdcsstbl(teacherid,instid,classid,secdesc,subid) values(1,1,1,'A',1) returning teacherdcssid");
        rows("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status) values('Unit Test 1',1,1,1,'A',3) returning examid");
        pick(exams, R.id.spin_cls1, "Class 1");
        pick(exams, R.id.spin_sec1, "A");
        pick(exams, R.id.exam_name, "Unit Test 1");
        click(exams, R.id.set_noti);
        Activity send = next(exams);
        type(send, R.id.noti_message, "Results are out");
        click(send, R.id.send_noti);
        waitUntil(() -> "Notification Successfully Sent!!".equals(toast()));
        Map<String, String> n = rows("select ntype,ntorole,classid,secdesc,nfrom,batchid from trueguide.tacademicnotificationtbl").get(0);
        // The exam name is stored as ntype, with role allstudent, sender "Admin" and batchid -1.
        assertEquals("Unit Test 1|allstudent|1|A|Admin|-1", n.get("ntype") + "|" + n.get("ntorole") + "|" + n.get("classid") + "|" + n.get("secdesc") + "|" + n.get("nfrom") + "|" + n.get("batchid"));
    }

    /** Waits until no progress dialog shows, so the loads a pick started have filled their spinners. */
    static void settled() throws Exception {
        // Passes once no dialog exists, the latest is hidden, or the latest is not a
        // ProgressDialog.
        waitUntil(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing() || !(d instanceof android.app.ProgressDialog);
        });
    }

    static void nothingStarted() {
        // Fails if the refused click started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts a screen as a restored process would, with no session: it must restart the app. */
    static void restartsWithoutSession(Class<? extends Activity> screen) throws Exception {
        // Both static clerk fields are cleared after startStandIn, so the screen finds no session.
        startStandIn();
        Login.clerk = null;
        SplashScreen.clerk = null;
        try {
            // If setup and pause finish without throwing, fail's AssertionError is not a
            // RuntimeException and so escapes the catch.
            Robolectric.buildActivity(screen).setup().pause();
            fail("no restart");
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t != null && !(t instanceof Exit)) t = t.getCause();
            if (t == null) throw e;
        }
    }

    @Test
    public void parentNoticeWithoutSessionRestarts() throws Exception {
        restartsWithoutSession(Notification_To_A_Parent.class);
    }

    @Test
    public void completedExamNeedsTheSectionOfTheNewClass() throws Exception {
        Activity exams = NotificationJobsTest.open(3, R.id.app_noti);
        pick(exams, R.id.spin_cls1, "Class 1");
        pick(exams, R.id.spin_sec1, "A");
        // Changing the class after picking a section must drop that section, so set_noti is
        // refused until a section of Class 2 is picked.
        pick(exams, R.id.spin_cls1, "Class 2");
        settled();
        click(exams, R.id.set_noti);
        assertEquals("Please Select The Class And Section", toast());
        nothingStarted();
    }

    @Test
    public void allStudentsNeedTheSectionOfTheNewClass() throws Exception {
        Activity all = section(target(R.id.to_allstudent), R.id.spin_cls1, R.id.spin_sec1);
        pick(all, R.id.spin_cls1, "Class 2(2025-2026)");
        settled();
        click(all, R.id.set_noti);
        assertEquals("Please Select The Class And Section", toast());
        nothingStarted();
    }

    @Test
    public void severalStudentsNeedAClass() throws Exception {
        Activity pickr = target(R.id.to_multi_student);
        // Only the batch is picked, so the tick-list screen must not open.
        pick(pickr, R.id.spin_batch, "2025-2026");
        settled();
        click(pickr, R.id.set_noti);
        assertEquals("Please Select The Class And Section", toast());
        nothingStarted();
    }

    @Test
    public void uncheckingTheWholeInstituteRestoresTheParentButtons() throws Exception {
        Activity all = target(R.id.to_allparents);
        // Ticking the box twice returns it to unticked; set_noti must be enabled again and
        // set_all_noti disabled.
        click(all, R.id.to_allinst1);
        click(all, R.id.to_allinst1);
        assertTrue(all.findViewById(R.id.set_noti).isEnabled());
        assertFalse(all.findViewById(R.id.set_all_noti).isEnabled());
    }

    @Test
    public void uncheckingTheWholeInstituteRestoresTheStudentButton() throws Exception {
        Activity all = target(R.id.to_allstudent);
        click(all, R.id.to_allinst);
        click(all, R.id.to_allinst);
        assertTrue(all.findViewById(R.id.set_noti).isEnabled());
    }

    /** Class 1 A picked, then the whole-institute box; returns ntorole|classid|secdesc of the notice sent. */
    static String wholeInstitute(int target, int box, int button) throws Exception {
        Activity other = target(target);
        pick(other, R.id.spin_cls1, "Class 1");
        pick(other, R.id.spin_sec1, "A");
        // Waits for the loads started by the picks before ticking the box, so a late load cannot
        // overwrite what the box set.
        settled();
        click(other, box);
        Map<String, String> n = send(other, button);
        return n.get("ntorole") + "|" + n.get("classid") + "|" + n.get("secdesc");
    }

    @Test
    public void otherNoticeToTheWholeInstituteKeepsItsIds() throws Exception {
        // Even with Class 1 A picked first, the whole-institute send stores classid -1 and section
        // "-".
        assertEquals("allinststud|-1|-", wholeInstitute(R.id.other_student, R.id.to_allinst, R.id.send_feespaid));
    }

    @Test
    public void otherNoticeToAllParentsOfTheInstituteKeepsItsIds() throws Exception {
        assertEquals("allinstparent|-1|-", wholeInstitute(R.id.other_parents, R.id.to_allinst1, R.id.send_feespend));
    }

    @Test
    public void untickingASiblingKeepsRollsAndParentsPaired() throws Exception {
        Activity pickr = section(target(R.id.multi_parent), R.id.spin_cls1, R.id.spin_sec1);
        // Roll 1 and roll 3 share parent p1 and roll 2 has p2, so the list shows three rows, one
        // for each student with a parent.
        String p1 = parent(rows("select usrid from trueguide.tstudenttbl where rollno='1'").get(0).get("usrid"));
        String p2 = parent(student("2"));
        String pid1 = rows("select parentid from trueguide.tparenttbl where usrid=?", Integer.valueOf(p1)).get(0).get("parentid");
        rows("insert into trueguide.tparentstudtbl(parentid,usrid,status) values(?,?,1) returning psid", Integer.valueOf(pid1), Integer.valueOf(student("3")));
        click(pickr, R.id.set_noti);
        Activity ticks = next(pickr);
        RecyclerView rv = list(ticks, R.id.multiparent, 3);
        // Ticks all three rows, then unticks roll 3; the remaining rolls are "1,2" and the parents
        // p1,p2, so removing roll 3 must not remove p1 from roll 1's place.
        for (int i = 0; i < 3; i++) rv.getChildAt(i).findViewById(R.id.chk).performClick();
        rv.getChildAt(2).findViewById(R.id.chk).performClick();
        assertEquals("1,2", ((TextView) ticks.findViewById(R.id.parent_text)).getText().toString());
        Map<String, String> n = send(ticks, R.id.parent_btn);
        assertEquals(p1 + "," + p2, n.get("ntouid"));
    }

    @Test
    public void parentsTickedBeforeGoingBackAreNotSentAgain() throws Exception {
        Activity pickr = section(target(R.id.multi_parent), R.id.spin_cls1, R.id.spin_sec1);
        parent(rows("select usrid from trueguide.tstudenttbl where rollno='1'").get(0).get("usrid"));
        click(pickr, R.id.set_noti);
        Activity ticks = next(pickr);
        list(ticks, R.id.multiparent, 1).getChildAt(0).findViewById(R.id.chk).performClick();
        click(ticks, R.id.parent_btn);
        Activity compose = next(ticks);
        // Going back from the compose screen reopens the tick list, which next(compose) returns.
        compose.onBackPressed();
        Activity again = next(compose);
        list(again, R.id.multiparent, 1);
        // No box is ticked on the reopened list, so the earlier ticks must not carry over and the
        // send is refused.
        click(again, R.id.parent_btn);
        assertEquals("No Student Found", toast());
        nothingStarted();
    }

    @Test
    public void severalParentsWithoutSessionRestarts() throws Exception {
        restartsWithoutSession(Send_Multiple_Parent.class);
    }

    @Test
    public void oneStudentNeedsAStudentPicked() throws Exception {
        Activity one = section(target(R.id.to_student), R.id.spin_cls2, R.id.spin_sec2);
        settled();
        // Class and section are picked but no student, so the send is refused and nothing opens.
        click(one, R.id.send_tostud);
        assertEquals("Please Select The Student", toast());
        nothingStarted();
    }
}
