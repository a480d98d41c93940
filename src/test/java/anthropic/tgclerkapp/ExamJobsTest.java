/*
 * Exercises three exam flows through real screens: exam names added per class, the timetable that
 * schedules and views those exams, and master exams built from a batch and class on the admin hub.
 * The shared helpers chain screens: examMenu() opens the Exams row, scheduleMidterm() and
 * timetableMidterm() leave a screen with class, section, subject and exam already picked, and
 * masterExamOfClass2() leaves batch and class picked. Results are checked through toasts and
 * through has() queries on trueguide.texamtbl and trueguide.pexamtbl. Several tests wait for
 * Login.clerk.log.async_on to drop before they assert, so no background load is still running.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AdminJobsTest.has;
import static anthropic.tgclerkapp.AdminJobsTest.hub;
import static anthropic.tgclerkapp.AdminJobsTest.open;
import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Exam names, their timetable and master exams. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    /**
     * Toast text a successful exam-name insert must show, and the signal the add helpers wait for.
     */
    static final String ADDED = "Exam inserted successfully for all subjects and sections of the class";

    /** The notification menu's Exams row (row 6). */
    static Activity examMenu() throws Exception {
        // rlty1 opens the notification menu. The Exams row may lie off screen, so it is scrolled
        // into place and its view holder awaited before the click.
        Activity menu = open(dashboard(), R.id.rlty1);
        RecyclerView list = menu.findViewById(R.id.welcome_features);
        list.scrollToPosition(6);
        waitUntil(() -> list.findViewHolderForAdapterPosition(6) != null);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        return next(menu);
    }

    static void addExam(Activity add, String name) throws Exception {
        pick(add, R.id.cls, "Class 1");
        type(add, R.id.examedit, name);
        click(add, R.id.exambtn);
    }

    /**
     * Text of a view in the first row of a list only, so callers expect a single matching row.
     */
    static String row(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void addsAnExamNameToAClassAndSeesItInTheAddedList() throws Exception {
        Activity add = open(examMenu(), R.id.ad_exm);
        addExam(add, "Midterm");
        waitUntil(() -> ADDED.equals(toast()));
        // A freshly added name is stored with status 0 for class 1. Scheduling later finds it with
        // status 1, as the next test checks.
        assertTrue(has("select 1 from trueguide.texamtbl where examname='Midterm' and classid=1 and status=0"));
        RecyclerView list = open(add, R.id.view_exam).findViewById(R.id.viee_exam);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Exam Name:Midterm", row(list, R.id.title));
    }

    @Test
    public void theAddedListIsEmptyWhenNoClassIsChosen() throws Exception {
        RecyclerView list = open(open(examMenu(), R.id.ad_exm), R.id.view_exam).findViewById(R.id.viee_exam);
        // With no class chosen the list still gets an adapter, so the test waits for the adapter
        // and then expects it to hold 0 items.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theSameExamNameAgainIsRefused() throws Exception {
        Activity add = open(examMenu(), R.id.ad_exm);
        addExam(add, "Midterm");
        waitUntil(() -> ADDED.equals(toast()));
        addExam(add, "Midterm");
        // A second identical name for the same class is refused with this toast.
        waitUntil(() -> "Duplicate exam name for the class not allowed!!!!".equals(toast()));
    }

    /** Midterm added to Class 1 A English, and the scheduling screen with it chosen. */
    static Activity scheduleMidterm() throws Exception {
        Activity menu = examMenu();
        addExam(open(menu, R.id.ad_exm), "Midterm");
        waitUntil(() -> ADDED.equals(toast()));
        Activity sch = open(menu, R.id.crt_exm);
        pick(sch, R.id.sp_cls, "Class 1");
        pick(sch, R.id.sp_sec, "A");
        pick(sch, R.id.sp_sub, "English");
        pick(sch, R.id.sp_exm, "Midterm");
        return sch;
    }

    /** Sets the start and end times, 10:30 and 11:30. */
    static void times(Activity sch) {
        // The start picker gets hour 10 and the end picker hour 11, both at minute 30, because
        // hour is post-incremented per button. They are stored as "10:30:0" and "11:30:0".
        int hour = 10;
        for (int id : new int[]{R.id.selecttime1, R.id.selecttime2}) {
            click(sch, id);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(hour++, 30);
            // Pressing the positive button through onClick is what hands the chosen time back to
            // the screen.
            time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void schedulesAnExamAndRefusesMissingMarksOrDate() throws Exception {
        Activity sch = scheduleMidterm();
        times(sch);
        // The first Add is made with no marks and no date, so the marks check is reached before
        // the date check.
        click(sch, R.id.addtoexam);
        waitUntil(() -> "Please Enter Marks".equals(toast()));
        type(sch, R.id.totalmarks, "50");
        type(sch, R.id.pass_marks, "18");
        click(sch, R.id.addtoexam);
        waitUntil(() -> "Please Select Date".equals(toast()));
        // The date picker is accepted with its preset date, so the assertion below only requires
        // exdate to be non-empty.
        click(sch, R.id.selectdate1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).onClick(null, DialogInterface.BUTTON_POSITIVE);
        click(sch, R.id.addtoexam);
        waitUntil(() -> "Added Successfully".equals(toast()));
        // A scheduled exam carries status 1, section A, subject 1, both times and the marks typed
        // above.
        assertTrue(has("select 1 from trueguide.texamtbl where examname='Midterm' and classid=1 and secdesc='A' and subid=1"
                + " and status=1 and stime='10:30:0' and etime='11:30:0' and totmarks='50' and passingmarks='18' and exdate<>''"));
    }

    /** The timetable screen with Class 1, section A, English and its exam Midterm chosen. */
    static Activity timetableMidterm() throws Exception {
        Activity menu = examMenu();
        // The scheduled Midterm row is written straight into the table (status 1, date
        // 2026-03-10), so the timetable screen has something to list without going through
        // scheduling.
        rows("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status,teacherid,exdate,stime,etime,totmarks)"
                + " values('Midterm',1,1,1,'A',1,-1,'2026-03-10','10:30:0','11:30:0','50') returning examid");
        Activity classes = open(menu, R.id.view_exm);
        pick(classes, R.id.sp_cls, "Class 1");
        pick(classes, R.id.sp_sec, "A");
        pick(classes, R.id.sp_sub, "English");
        pick(classes, R.id.sp_exm, "Midterm");
        return classes;
    }

    @Test
    public void viewsTheTimetableOfAClassSectionAndSubject() throws Exception {
        Activity classes = timetableMidterm();
        RecyclerView list = open(classes, R.id.get_exm).findViewById(R.id.newexamtbl);
        waitUntil(() -> list.getChildCount() == 1);
        // Each field is shown with its label prefix, for example "Date:2026-03-10" and "Start
        // Time:10:30:0".
        assertEquals("Exam Name:Midterm", row(list, R.id.exaname));
        assertEquals("Date:2026-03-10", row(list, R.id.examdate));
        assertEquals("Start Time:10:30:0", row(list, R.id.examstime));
    }

    /** The master-exam screen with the latest batch and Class 2 chosen. */
    static Activity masterExamOfClass2() throws Exception {
        // The batch and class spinners are filled only after their load buttons are pressed, so
        // each load click comes before its pick.
        Activity exam = open(hub(), R.id.edit_stud);
        click(exam, R.id.loadsubjects2);
        pick(exam, R.id.spnsubjects2, "2025-2026- LATEST BATCH");
        click(exam, R.id.loadclass2);
        pick(exam, R.id.spnclassdiv2, "Class 2(2025-2026)");
        return exam;
    }

    @Test
    public void createsAMasterExamForABatchAndClass() throws Exception {
        Activity exam = masterExamOfClass2();
        click(exam, R.id.loaddivisions2);
        pick(exam, R.id.spndivisions2, "A");
        type(exam, R.id.edtexam_name, "Annual");
        click(exam, R.id.create_exam);
        waitUntil(() -> "Exam Created Sucessfully".equals(toast()));
        // Picking "2025-2026- LATEST BATCH" and "Class 2(2025-2026)" stores batchid 1 and classid
        // 2 for instid 1, with status 0.
        assertTrue(has("select 1 from trueguide.pexamtbl where examname='Annual' and instid=1 and batchid=1 and classid=2 and status=0"));
    }

    @Test
    public void loadingTheMasterExamBatchesTwiceListsEachOnce() throws Exception {
        // the placeholder and the two batches
        loadsOnce(open(hub(), R.id.edit_stud), R.id.loadsubjects2, R.id.spnsubjects2, 3);
    }

    @Test
    public void aMasterExamWithoutBatchAndClassIsRefused() throws Exception {
        Activity exam = open(hub(), R.id.edit_stud);
        type(exam, R.id.edtexam_name, "Annual");
        click(exam, R.id.create_exam);
        // The toast is asserted right after the click with no wait, so the refusal happens on the
        // click itself, and no pexamtbl row may exist.
        assertEquals("Please Select the Batch and Class", toast());
        assertFalse(has("select 1 from trueguide.pexamtbl"));
    }

    @Test
    public void aMasterExamTakesTheClassChosenWithoutLoadingSections() throws Exception {
        Activity exam = masterExamOfClass2();
        type(exam, R.id.edtexam_name, "Annual");
        click(exam, R.id.create_exam);
        // Sections are never loaded here; the test waits for the async work to end and then
        // expects the exam stored for batch 1 and class 2.
        waitUntil(() -> !Login.clerk.log.async_on);
        assertEquals("Exam Created Sucessfully", toast());
        assertTrue(has("select 1 from trueguide.pexamtbl where examname='Annual' and batchid=1 and classid=2"));
    }

    /** The scheduled online exams of Class 1, as create_exam leaves its class chosen (its Schedule exam button is not wired yet). */
    static Activity scheduledExams() throws Exception {
        dashboard();
        // The class id is set on the shared session before the screen is built, because the screen
        // reads it from there.
        Login.clerk.glbObj.classid_cur = "1";
        Activity list = Robolectric.buildActivity(load_scheduled_exam.class).setup().get();
        waitUntil(() -> !Login.clerk.log.async_on);
        return list;
    }

    @Test
    public void loadingTheScheduledExamSubjectsTwiceListsEachOnce() throws Exception {
        // the placeholder, English and Mathematics
        loadsOnce(scheduledExams(), R.id.loadsubject3, R.id.spnsubjectname3, 3);
    }

    @Test
    public void schedulingAnOnlineExamWithoutASubjectIsRefused() throws Exception {
        Activity list = scheduledExams();
        click(list, R.id.loadsubject3);
        waitUntil(() -> !Login.clerk.log.async_on);
        click(list, R.id.Create);
        assertEquals("Please Select the Subject", toast());
    }

    @Test
    public void theTimetableScreenRestartsWhenTheSessionIsGone() throws Exception {
        startStandIn();
        // Both session holders are cleared so the screen finds no session. The restart then shows
        // up as Exit thrown out of setup(), and reaching fail means no restart happened.
        SplashScreen.clerk = null;
        Login.clerk = null;
        try {
            Robolectric.buildActivity(New_Class_Name_List.class).setup();
            fail("no restart");
        } catch (Exit restarted) {
        }
    }

    @Test
    public void anotherClassEmptiesTheTimetableSubjectAndExamLists() throws Exception {
        Activity classes = timetableMidterm();
        pick(classes, R.id.sp_cls, "Class 2");
        waitUntil(() -> !Login.clerk.log.async_on);
        // After switching to Class 2, the subject and exam spinners must hold no entries left from
        // Class 1.
        assertEquals(0, ((Spinner) classes.findViewById(R.id.sp_sub)).getAdapter().getCount());
        assertEquals(0, ((Spinner) classes.findViewById(R.id.sp_exm)).getAdapter().getCount());
    }

    @Test
    public void anotherClassBeforeSchedulingDoesNotReportTheOldExamScheduled() throws Exception {
        Activity sch = scheduleMidterm();
        pick(sch, R.id.sp_cls, "Class 2");
        waitUntil(() -> !Login.clerk.log.async_on);
        times(sch);
        type(sch, R.id.totalmarks, "50");
        type(sch, R.id.pass_marks, "18");
        click(sch, R.id.selectdate1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).onClick(null, DialogInterface.BUTTON_POSITIVE);
        click(sch, R.id.addtoexam);
        // Waiting until no progress dialog is showing marks the end of the add attempt, whatever
        // its outcome.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertNotEquals("Added Successfully", toast());
        // No exam row may have reached status 1, so the Midterm of the old class stays
        // unscheduled.
        assertFalse(has("select 1 from trueguide.texamtbl where status=1"));
    }

    @Test
    public void aTimeChosenAfterTheScreenIsRecreatedShowsOnIt() throws Exception {
        examMenu();
        ActivityController<New_Schedule_Exam> sch = Robolectric.buildActivity(New_Schedule_Exam.class).setup();
        // The class spinner holds more than its first entry only once the class list has loaded,
        // both before and after recreate().
        waitUntil(() -> ((Spinner) sch.get().findViewById(R.id.sp_cls)).getAdapter().getCount() > 1);
        click(sch.get(), R.id.selecttime1);
        sch.recreate();
        waitUntil(() -> ((Spinner) sch.get().findViewById(R.id.sp_cls)).getAdapter().getCount() > 1);
        // After recreation the picker opened before it may still be showing, so the last showing
        // TimePickerDialog among all shown dialogs is the one used.
        TimePickerDialog time = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof TimePickerDialog && d.isShowing()) time = (TimePickerDialog) d;
        time.updateTime(10, 30);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        // The time must appear on the recreated screen's view, not only on the one the picker was
        // opened from.
        assertEquals("10:30:0", ((TextView) sch.get().findViewById(R.id.selecttime1)).getText().toString());
    }

    @Test
    public void theAddedListReportsAnUnreachableServer() throws Exception {
        Activity add = open(examMenu(), R.id.ad_exm);
        // Waiting for the classes to load first keeps that load out of the offline window, so only
        // the list load meets the unreachable server.
        waitUntil(() -> ((Spinner) add.findViewById(R.id.cls)).getAdapter().getCount() > 1);
        offline(() -> {
            open(add, R.id.view_exam);
            waitUntil(() -> UNREACHABLE.equals(alert()));
        });
    }
}
