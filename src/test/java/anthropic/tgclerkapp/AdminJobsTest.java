/*
 * Drives the admin hub's jobs under Robolectric, reached from a fresh logged-in dashboard, by
 * typing and tapping as a user would, then checks toasts and rows in the server's database.
 * Helpers chain screens: a click that starts an activity is followed by next(), a list dialog by
 * choose(), and a search by the toolbar's SearchView. Tests seed users, students and teachers
 * straight into the database with rows() before a screen loads them, and assert on the same tables
 * afterwards. The assertions expect batch 1 to be 2025-2026, class 1 to have section B and subject
 * 2 to be Mathematics.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin hub's jobs, from the dashboard's Support tile. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

    /**
     * Clicks the view, then returns the activity that click starts; next() waits while background
     * tasks run and fails on timeout if nothing starts.
     */
    static Activity open(Activity a, int id) throws Exception {
        click(a, id);
        return next(a);
    }

    /**
     * dashboard() resets the database on every call, so each test that starts here sees none of
     * the rows earlier tests added.
     */
    static Activity hub() throws Exception {
        return open(dashboard(), R.id.rlty5);
    }

    /** Picks an item of the list dialog the screen shows and returns the screen it opens. */
    static Activity choose(Activity a, int item) throws Exception {
        // The item index picks the job. In the student list, 0 edits and 1 creates a parent. In
        // the faculty list, 0 binds and 1 unbinds. From the teacher tile, 0 opens details and 1
        // opens logins.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return next(a);
    }

    /**
     * Submitting (true) fires the query-submit listener; clearSearch sets an empty query without
     * submitting.
     */
    static void search(Activity a, String text) {
        Toolbar bar = a.findViewById(R.id.toolbar2);
        ((SearchView) bar.getMenu().findItem(R.id.search_action).getActionView()).setQuery(text, true);
    }

    /**
     * The null check matters because the adapter is set only after the background load; waiting
     * for an exact count also catches a list that filters too little.
     */
    static void listed(Activity a, int id, int count) throws Exception {
        ListView list = a.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /**
     * Checked exceptions from rows() are rethrown unchecked so has() can run inside waitUntil's
     * BooleanSupplier lambdas.
     */
    static boolean has(String sql, Object... params) {
        try {
            return !rows(sql, params).isEmpty();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The user's password is the mobile number and the parent contact is 9200000001. The student
     * goes into institute 1, batch 1, roll 1. rows() returns strings, so usrid is parsed before
     * the second insert.
     */
    static void student(String name, String mobno, int classid, String sec) throws Exception {
        String u = rows("insert into trueguide.tusertbl(usrname,mobno,password,status,fathername,fcontact) values(?,?,?,1,'Raj Rao','9200000001') returning usrid",
                name, mobno, mobno).get(0).get("usrid");
        rows("insert into trueguide.tstudenttbl(usrid,instid,classid,secdesc,status,rollno,batchid,ctype) values(?,1,?,?,1,'1',1,0) returning studid",
                Integer.parseInt(u), classid, sec);
    }

    /**
     * stafftype1 '0' is what the faculty list shows as Teaching, and the password 'pw' is what the
     * logins list is expected to show.
     */
    static void teacher(String name, String mobno) throws Exception {
        String u = rows("insert into trueguide.tusertbl(usrname,mobno,password,status,stafftype1) values(?,?,'pw',1,'0') returning usrid", name, mobno).get(0).get("usrid");
        rows("insert into trueguide.tteachertbl(usrid,instid,classteacher) values(?,1,'0') returning teacherid", Integer.parseInt(u));
    }

    /** Searches, taps the first row of the list and returns the screen chosen in its dialog. */
    static Activity tapFirst(Activity a, int listId, String text, int item) throws Exception {
        // A null text skips the search; callers pass null only when one teacher exists, so the
        // list already has one row.
        if (text != null) search(a, text);
        // The wait for exactly one row makes a search that matches two fail here rather than tap
        // the wrong person; the item click needs no view.
        listed(a, listId, 1);
        ((ListView) a.findViewById(listId)).performItemClick(null, 0, 0);
        return choose(a, item);
    }

    /**
     * Teacher tile, dialog item 0 (details), then the assign button, which opens the faculty list.
     */
    static Activity loadTeachers(Activity hub) throws Exception {
        click(hub, R.id.teacher);
        return open(choose(hub, 0), R.id.rlt1_assign);
    }

    /**
     * Children exist only once the adapter is filled and laid out, hence the wait for all three.
     * Row 0 registers principals, 1 teachers and 2 students.
     */
    static Activity authRow(Activity hub, int row) throws Exception {
        RecyclerView list = hub.findViewById(R.id.auth);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(row).performClick();
        return next(hub);
    }

    /** Fills the new-student form (class 1 B, batch 2025-2026) and submits it. */
    static void submitStudent(Activity crt, String name, String mobno) throws Exception {
        // Text goes in first; pick() then waits for each spinner's items to load before selecting.
        typeStudent(crt, name, mobno);
        pick(crt, R.id.spnclass, "B");
        pick(crt, R.id.spnbatch1, "2025-2026");
        click(crt, R.id.submit_student);
    }

    /** Types the new-student form's names and numbers (parent Raj, roll 7). */
    static void typeStudent(Activity crt, String name, String mobno) throws Exception {
        type(crt, R.id.edtusrname, name);
        type(crt, R.id.edtcontact, mobno);
        type(crt, R.id.edtparentname, "Raj");
        type(crt, R.id.edtparentnumber, "9200000001");
        type(crt, R.id.edtrollno, "7");
    }

    @Test
    public void createsAStudentAndKeepsOneRecordPerNumber() throws Exception {
        Activity crt = open(open(hub(), R.id.create_student), R.id.crt_stu);
        String[][] input = {{"Asha Rao", "9100000001"}, {"Asha Again", "9100000001"}};
        // The second entry reuses the first's mobile number under a new name.
        for (String[] s : input) {
            submitStudent(crt, s[0], s[1]);
            // the same number again finds the student already there (its id in psid_cur) and adds nothing
            waitUntil(() -> s[0].startsWith("Asha Again") ? !Login.clerk.glbObj.psid_cur.isEmpty()
                    : has("select 1 from trueguide.tstudenttbl t join trueguide.tusertbl using(usrid) where mobno=?", s[1]));
        }
        assertEquals("STUDENT INSERTED Sucessfully", toast());
        // Both submissions together leave exactly one student in class 1 B, batch 1.
        assertEquals(1, rows("select 1 from trueguide.tstudenttbl where classid=1 and secdesc='B' and batchid=1").size());
    }

    @Test
    public void searchesAStudentByPartOfTheNameAndEditsTheClass() throws Exception {
        Activity hub = hub();
        student("Asha Rao", "9100000001", 2, "A");
        student("Ravi Kumar", "9100000002", 2, "A");
        // "sha" matches Asha Rao but not Ravi Kumar, so a part of the name is enough; both start
        // in class 2 A.
        Activity edit = tapFirst(open(open(hub, R.id.create_student), R.id.rlt1), R.id.studentlist, "sha", 0);
        pick(edit, R.id.spnclass1, "B"); // Class 1's section B
        click(edit, R.id.submit);
        waitUntil(() -> "Data updated Sucessfully".equals(toast()));
        // The student moved from class 2 A to class 1 B.
        assertEquals(1, rows("select 1 from trueguide.tstudenttbl join trueguide.tusertbl using(usrid) where classid=1 and secdesc='B'").size());
    }

    @Test
    public void createsAParentForAStudentOnce() throws Exception {
        Activity hub = hub();
        student("Asha Rao", "9100000001", 1, "B");
        // Item 1 opens the parent form; its create button returns to the student list.
        Activity parent = tapFirst(open(open(hub, R.id.create_student), R.id.rlt1), R.id.studentlist, "Asha", 1);
        click(parent, R.id.crt);
        Activity search = next(parent);
        assertEquals("Data updated Sucessfully", toast());
        // The parent's mobile is the student's parent contact set by student().
        assertTrue(has("select 1 from trueguide.tparentstudtbl p join trueguide.tparenttbl using(parentid) where p.mobno='9200000001'"));
        // The same student a second time, from the list the first creation returned to.
        parent = tapFirst(search, R.id.studentlist, "Asha", 1);
        click(parent, R.id.crt);
        waitUntil(() -> "Parent already Created".equals(toast()));
    }

    @Test
    public void createsATeacher() throws Exception {
        Activity ct = teacherForm(hub());
        pick(ct, R.id.spn_type, "Teaching");
        click(ct, R.id.crtteacher);
        next(ct);
        assertEquals("Teacher Created Sucessfully", toast());
        // stafftype1 '0' is the value the Teaching choice stores.
        assertEquals(1, rows("select 1 from trueguide.tteachertbl join trueguide.tusertbl using(usrid) where instid=1 and stafftype1='0'").size());
    }

    @Test
    public void listsAndSearchesTeachers() throws Exception {
        Activity hub = hub();
        teacher("Meena Joshi", "9300000001");
        teacher("Kiran Rao", "9300000002");
        Activity load = loadTeachers(hub);
        listed(load, R.id.facultylist, 2);
        // Each row is a map whose value repeats its key as a label prefix.
        assertEquals("FACULTY TYPE : Teaching", ((Map<?, ?>) ((ListView) load.findViewById(R.id.facultylist)).getAdapter().getItem(0)).get("FACULTY TYPE"));
        search(load, "Meena");
        listed(load, R.id.facultylist, 1);
    }

    @Test
    public void bindsASubjectToATeacherAndUnbindsIt() throws Exception {
        Activity hub = hub();
        teacher("Meena Joshi", "9300000001");
        Activity bind = tapFirst(loadTeachers(hub), R.id.facultylist, null, 0);
        // Each load button fills the next spinner from the choice before it, so the order batch,
        // class, subject, division cannot change.
        click(bind, R.id.loadsubjects);
        pick(bind, R.id.spnsubjects, "2025-2026- LATEST BATCH");
        click(bind, R.id.loadclass);
        pick(bind, R.id.spnclassdiv, "Class 1(2025-2026)");
        click(bind, R.id.loadsubject);
        pick(bind, R.id.spnsubjectname, "Mathematics");
        click(bind, R.id.loaddivisions);
        pick(bind, R.id.spndivisions, "B");
        click(bind, R.id.bind);
        waitUntil(() -> "Subject Binded Sucessfully".equals(toast()));
        // Class 1, Mathematics (subid 2), section B, batch 2025-2026 (batchid 1).
        String bound = "select 1 from trueguide.tteacherdcsstbl where classid=1 and subid=2 and secdesc='B' and batchid=1";
        assertTrue(has(bound));

        // Going back starts the faculty list again, which next(bind) picks up.
        bind.onBackPressed();
        Activity unbind = tapFirst(next(bind), R.id.facultylist, null, 1);
        click(unbind, R.id.loadsubjects1);
        pick(unbind, R.id.spnsubjects1, "2025-2026- LATEST BATCH");
        click(unbind, R.id.loadclass1);
        pick(unbind, R.id.spnclassdiv1, "Class 1(2025-2026)");
        click(unbind, R.id.binded);
        // Bound subjects are listed as subject-section.
        pick(unbind, R.id.spnbinded, "Mathematics-B");
        click(unbind, R.id.unbind);
        waitUntil(() -> "Subject Un-Binded Sucessfully".equals(toast()));
        assertFalse(has(bound));
    }

    @Test
    public void registersAStudentsLogin() throws Exception {
        Activity hub = hub();
        // A student row with no user and status 0 is a roll number still waiting for a login.
        rows("insert into trueguide.tstudenttbl(instid,classid,secdesc,status,rollno,batchid) values(1,1,'A',0,'5',1) returning studid");
        Activity cs = authRow(hub, 2);
        pick(cs, R.id.spin_cls, "Class 1");
        pick(cs, R.id.spin_sec, "A");
        pick(cs, R.id.spin_roll, "5");
        type(cs, R.id.stud_mbl, "9400000001");
        type(cs, R.id.parnt_mbl, "9400000009");
        click(cs, R.id.add_stud);
        // The parent's mobile becomes the password, and the roll's row is now active and linked to
        // the student's number.
        waitUntil(() -> has("select 1 from trueguide.tstudenttbl s join trueguide.tusertbl u using(usrid) where u.mobno='9400000001' and u.password='9400000009' and s.rollno='5' and s.status=1"));
    }

    @Test
    public void registersAPrincipalsAndATeachersLogin() throws Exception {
        Activity screen = hub();
        String[] mobiles = {"9500000001", "9500000002"};
        for (int row = 0; row < 2; row++) {
            Activity auth = authRow(screen, row);
            // Built fresh each turn so the lambda captures an effectively final value.
            String done = "Login created for " + mobiles[row];
            type(auth, R.id.auth_mbl, mobiles[row]);
            type(auth, R.id.auth_pass, "pw" + row);
            click(auth, R.id.add_auth);
            waitUntil(() -> done.equals(toast()));
            auth.onBackPressed();
            // Back starts the hub again, so the next row is tapped on the new instance.
            screen = next(auth);
        }
        assertTrue(has("select 1 from trueguide.tprincipaltbl join trueguide.tusertbl using(usrid) where mobno=? and password='pw0' and instid=1", mobiles[0]));
        assertTrue(has("select 1 from trueguide.tteachertbl join trueguide.tusertbl using(usrid) where mobno=? and password='pw1' and instid=1", mobiles[1]));
    }

    @Test
    public void showsTheTeacherLoginsList() throws Exception {
        Activity hub = hub();
        teacher("Meena Joshi", "9300000001");
        teacher("Kiran Rao", "9300000002");
        click(hub, R.id.teacher);
        Activity list = choose(hub, 1);
        search(list, "Meena");
        listed(list, R.id.teacher_list, 1);
        Map<?, ?> row = (Map<?, ?>) ((ListView) list.findViewById(R.id.teacher_list)).getAdapter().getItem(0);
        // The keys carry a trailing space; 'pw' is the password teacher() stored.
        assertEquals("LOGIN ID : 9300000001", row.get("LOGIN ID "));
        assertEquals("PASSWORD : pw", row.get("PASSWORD "));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        Activity crt = open(open(hub(), R.id.create_student), R.id.crt_stu);
        // With every field empty, the student name is the first check reported.
        click(crt, R.id.submit_student);
        assertEquals("Please enter the student name", toast());
    }

    /** The binding screen of a new teacher (after the given rows are added), its batch and class loaded and chosen. */
    static Activity bindClass(boolean practical, String cls, String... sql) throws Exception {
        Activity hub = hub();
        // These rows are inserted after hub() has reset the database, so they survive into the
        // screen's loads.
        for (String q : sql) rows(q);
        teacher("Meena Joshi", "9300000001");
        Activity bind = tapFirst(loadTeachers(hub), R.id.facultylist, null, 0);
        // The checkbox switches the screen to practical subjects, whose divisions come from their
        // own load button and spinner.
        if (practical) click(bind, R.id.checkbox1);
        click(bind, R.id.loadsubjects);
        pick(bind, R.id.spnsubjects, "2025-2026- LATEST BATCH");
        click(bind, R.id.loadclass);
        pick(bind, R.id.spnclassdiv, cls);
        return bind;
    }

    /** Loads the practical subjects and divisions, picks them and binds; returns the toast shown. */
    static String bindPractical(Activity bind, String subject, String division) throws Exception {
        click(bind, R.id.loadsubject);
        pick(bind, R.id.spnsubjectname, subject);
        click(bind, R.id.loaddivisionsprac);
        pick(bind, R.id.spndivisions_prac, division);
        // Clearing earlier toasts, such as those from the loads, leaves the wait to see only the
        // bind's answer.
        ShadowToast.reset();
        click(bind, R.id.bind);
        waitUntil(() -> toast() != null);
        return toast();
    }

    @Test
    public void bindsAPracticalSubjectToTheDivisionChosen() throws Exception {
        Activity bind = bindClass(true, "Class 2(2025-2026)",
                "insert into trueguide.tsecdivisiontbl(subid,division,classid,batchid,instid,ctype) values(5,'Lab 2',2,1,1,0)");
        assertEquals("Subject Binded Sucessfully", bindPractical(bind, "Science Practical", "Lab 2"));
        assertTrue(has("select 1 from trueguide.tteacherdcsstbl where classid=2 and subid=5 and division='Lab 2' and subtype=1"));
    }

    @Test
    public void aBindWithoutADivisionIsRefused() throws Exception {
        Activity bind = bindClass(false, "Class 1(2025-2026)");
        click(bind, R.id.loadsubject);
        pick(bind, R.id.spnsubjectname, "Mathematics");
        click(bind, R.id.loaddivisions);
        // Waiting for the division load to end without picking leaves no division chosen when bind
        // is pressed.
        waitUntil(() -> !Login.clerk.log.async_on);
        click(bind, R.id.bind);
        assertEquals("Select the year from Comobo division", toast());
        // Not even a partial binding row was written.
        assertFalse(has("select 1 from trueguide.tteacherdcsstbl"));
    }

    @Test
    public void loadingTheBindingAndUnbindingBatchesTwiceListsEachOnce() throws Exception {
        Activity hub = hub();
        teacher("Meena Joshi", "9300000001");
        Activity teachers = loadTeachers(hub);
        // the binding and the unbinding screen: the placeholder and the two batches
        for (int[] screen : new int[][]{{0, R.id.loadsubjects, R.id.spnsubjects}, {1, R.id.loadsubjects1, R.id.spnsubjects1}}) {
            Activity a = tapFirst(teachers, R.id.facultylist, null, screen[0]);
            loadsOnce(a, screen[1], screen[2], 3);
            // Back starts the faculty list again for the second screen.
            a.onBackPressed();
            teachers = next(a);
        }
    }

    /** Binds Mathematics of Class 1 B as the binding job does and opens the unbinding screen on its class. */
    static Activity unbindClass() throws Exception {
        Activity bind = bindClass(false, "Class 1(2025-2026)");
        click(bind, R.id.loadsubject);
        pick(bind, R.id.spnsubjectname, "Mathematics");
        click(bind, R.id.loaddivisions);
        pick(bind, R.id.spndivisions, "B");
        click(bind, R.id.bind);
        waitUntil(() -> "Subject Binded Sucessfully".equals(toast()));
        bind.onBackPressed();
        Activity unbind = tapFirst(next(bind), R.id.facultylist, null, 1);
        click(unbind, R.id.loadsubjects1);
        pick(unbind, R.id.spnsubjects1, "2025-2026- LATEST BATCH");
        click(unbind, R.id.loadclass1);
        pick(unbind, R.id.spnclassdiv1, "Class 1(2025-2026)");
        return unbind;
    }

    @Test
    public void anUnbindWithoutASubjectIsRefused() throws Exception {
        Activity unbind = unbindClass();
        // The bound subjects load, but none is picked.
        click(unbind, R.id.binded);
        waitUntil(() -> !Login.clerk.log.async_on);
        click(unbind, R.id.unbind);
        assertEquals("Please Select the Subject", toast());
        // The binding made in unbindClass is still there.
        assertTrue(has("select 1 from trueguide.tteacherdcsstbl where classid=1 and subid=2 and secdesc='B'"));
    }

    static void clearSearch(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar2);
        ((SearchView) bar.getMenu().findItem(R.id.search_action).getActionView()).setQuery("", false);
    }

    /** The new-teacher form of the hub, filled in but for the staff type. */
    static Activity teacherForm(Activity hub) throws Exception {
        click(hub, R.id.teacher);
        Activity details = choose(hub, 0);
        click(details, R.id.rlt1_teacher);
        Activity ct = choose(details, 0);
        type(ct, R.id.edtteachername, "Meena Joshi");
        type(ct, R.id.edtteachernumber, "9300000001");
        // Each remaining required text field gets "x", enough to pass the form's empty checks.
        for (int id : new int[]{R.id.edtteacherfather, R.id.edtteacher_qualification, R.id.edtteacher_post,
                R.id.edtteacher_address, R.id.edtteacher_adhar, R.id.edtteacher_pan})
            type(ct, id, "x");
        for (int id : new int[]{R.id.joining_date, R.id.teacher_dateof_birth}) {
            click(ct, id);
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).onClick(null, DialogInterface.BUTTON_POSITIVE);
        }
        return ct;
    }

    @Test
    public void clearingASearchListsEveryoneAgain() throws Exception {
        Activity hub = hub();
        teacher("Meena Joshi", "9300000001");
        teacher("Kiran Rao", "9300000002");
        student("Meena Rao", "9100000001", 2, "A");
        student("Kiran Kumar", "9100000002", 2, "A");
        int[] lists = {R.id.facultylist, R.id.teacher_list, R.id.studentlist};
        for (int i = 0; i < lists.length; i++) {
            // Only the logins list needs the teacher tile tapped first, because choose() answers
            // the dialog that tap shows.
            if (i == 1) click(hub, R.id.teacher);
            // Every list is opened from the same hub instance, which stays usable after the other
            // screens start.
            Activity a = i == 0 ? loadTeachers(hub) : i == 1 ? choose(hub, 1) : open(open(hub, R.id.create_student), R.id.rlt1);
            search(a, "Meena");
            listed(a, lists[i], 1);
            clearSearch(a);
            // With the query emptied, both teachers or both students show again.
            listed(a, lists[i], 2);
        }
    }

    @Test
    public void aParentCreatedWithoutTheServerSaysNoInternet() throws Exception {
        Activity hub = hub();
        student("Asha Rao", "9100000001", 2, "A");
        // Item 1 opens the parent form, whose create button runs the network task.
        saysNoInternet(tapFirst(open(open(hub, R.id.create_student), R.id.rlt1), R.id.studentlist, "Asha", 1), R.id.crt);
    }

    /** Presses the button with the server out of reach; the form's task says so. */
    static void saysNoInternet(Activity a, int button) throws Exception {
        // Port 1 on localhost refuses the connection. The finally restores the real address even
        // when the wait times out, so later tests still reach the server.
        offline(() -> {
            click(a, button);
            waitUntil(() -> "NO INTERNET Connection".equals(toast()));
        });
    }

    @Test
    public void aTeacherCreatedWithoutTheServerSaysNoInternet() throws Exception {
        Activity ct = teacherForm(hub());
        pick(ct, R.id.spn_type, "Teaching");
        saysNoInternet(ct, R.id.crtteacher);
    }

    @Test
    public void aTeacherWhoseTypeIsPutBackToSelectIsRefused() throws Exception {
        Activity ct = teacherForm(hub());
        pick(ct, R.id.spn_type, "Teaching");
        // Choosing the placeholder again after Teaching must be refused, not kept as Teaching.
        pick(ct, R.id.spn_type, "Select");
        click(ct, R.id.crtteacher);
        assertEquals("please select the teachers role form combo", toast());
    }

    @Test
    public void aStudentWithoutClassOrBatchIsRefused() throws Exception {
        Activity crt = open(open(hub(), R.id.create_student), R.id.crt_stu);
        typeStudent(crt, "Asha Rao", "9100000001");
        // The batch is set but the class is not, and the class is checked first.
        pick(crt, R.id.spnbatch1, "2025-2026");
        click(crt, R.id.submit_student);
        assertEquals("Please select the student class", toast());
        pick(crt, R.id.spnclass, "B");
        // Putting the batch back to its placeholder makes it the only missing field.
        pick(crt, R.id.spnbatch1, "-Select-");
        click(crt, R.id.submit_student);
        assertEquals("Please select the student batch", toast());
    }

    @Test
    public void editingAStudentWithoutChoosingAClassKeepsTheClass() throws Exception {
        Activity hub = hub();
        student("Asha Rao", "9100000001", 2, "A");
        Activity edit = tapFirst(open(open(hub, R.id.create_student), R.id.rlt1), R.id.studentlist, "Asha", 0);
        Spinner cls = edit.findViewById(R.id.spnclass1);
        // Waiting until more than the placeholder is loaded keeps the spinner's initial selection;
        // no class is picked.
        waitUntil(() -> cls.getAdapter().getCount() > 1);
        type(edit, R.id.edtsfathername, "Raj Rao K");
        click(edit, R.id.submit);
        waitUntil(() -> "Data updated Sucessfully".equals(toast()));
        // Only the father's name changed; the class and section stay 2 A.
        assertTrue(has("select 1 from trueguide.tstudenttbl join trueguide.tusertbl using(usrid) where fathername='Raj Rao K' and classid=2 and secdesc='A'"));
    }

    @Test
    public void loadedClassesAndBatchesReachTheSpinners() throws Exception {
        Activity hub = hub();
        student("Asha Rao", "9100000001", 2, "A");
        Activity crt = open(open(hub, R.id.create_student), R.id.crt_stu);
        Spinner cls = crt.findViewById(R.id.spnclass), batch = crt.findViewById(R.id.spnbatch1);
        // The spinner's own count matching its adapter's shows the loaded items reached the
        // spinner, not just the adapter's list.
        waitUntil(() -> cls.getCount() == cls.getAdapter().getCount() && cls.getCount() > 1
                && batch.getCount() == batch.getAdapter().getCount() && batch.getCount() > 1);
        Activity edit = tapFirst(open(open(hub, R.id.create_student), R.id.rlt1), R.id.studentlist, "Asha", 0);
        Spinner cls1 = edit.findViewById(R.id.spnclass1);
        // The edit screen's class spinner must show its loaded classes the same way.
        waitUntil(() -> cls1.getCount() == cls1.getAdapter().getCount() && cls1.getCount() > 1);
    }
}
