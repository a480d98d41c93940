/*
 * Sends notices from the dashboard's Notifications tile and checks where they go. open() walks
 * dashboard, menu row and delivery button to the recipient screen. teacher() adds recipient rows
 * straight into the user and teacher tables. sendInApp() finishes an in-app send and checks the
 * sent list, and notice() reads back the single stored notification so each test can assert its
 * role, uid and text. SMS cases also depend on the institute's quota in trueguide.pinsttbl: no
 * quota means a warning toast and no active send button.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notifications from the dashboard's Notifications tile. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    static final String QUOTA_MSG = "quota not yet allocated please contact customer care";

    /**
     * Adds an active user and then a teacher at institute 1 linked to it, returning the usrid.
     * That usrid is the value a one-teacher notice stores in ntouid.
     */
    static String teacher(String name, String mobno) throws Exception {
        String usrid = rows("insert into trueguide.tusertbl(usrname,mobno,status) values(?,?,1) returning usrid", name, mobno)
                .get(0).get("usrid");
        rows("insert into trueguide.tteachertbl(usrid,instid,status) values(?,1,1) returning teacherid", Integer.valueOf(usrid));
        return usrid;
    }

    /** Dashboard → Notifications → menu row → delivery button; returns the screen after the delivery type. */
    static Activity open(int row, int delivery) throws Exception {
        Activity home = dashboard();
        click(home, R.id.rlty1);
        Activity menu = next(home);
        RecyclerView list = menu.findViewById(R.id.welcome_features);
        waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        Activity types = next(menu);
        click(types, delivery);
        return next(types);
    }

    /**
     * Waits until the list holds more than i rows and returns the same activity, so a call can be
     * chained into next() or findViewById.
     */
    static Activity row(Activity a, int list, int i) throws Exception {
        RecyclerView rv = a.findViewById(list);
        waitUntil(() -> rv.getChildCount() > i);
        return a;
    }

    /** Sends subject/message on Send_Notification and checks the sent list shows it. */
    static void sendInApp(Activity send, String subject) throws Exception {
        assertTrue(send instanceof Send_Notification);
        type(send, R.id.noti_subject, subject);
        type(send, R.id.noti_message, "Staff meeting at 4");
        click(send, R.id.send_noti);
        waitUntil(() -> "Notification Successfully Sent!!".equals(toast()));
        RecyclerView sent = row(send, R.id.sent_noti, 0).findViewById(R.id.sent_noti);
        // The sent list may first show without the new entry, so the test waits until its first
        // row's subject matches.
        waitUntil(() -> subject.equals(((TextView) sent.getChildAt(0).findViewById(R.id.noti_sub)).getText().toString()));
    }

    static Map<String, String> notice() throws Exception {
        List<Map<String, String>> r = rows("select ntype,info,ntorole,ntouid from trueguide.tacademicnotificationtbl");
        // Exactly one notification must exist, so each test sends a single notice.
        assertEquals(1, r.size());
        return r.get(0);
    }

    @Test
    public void inAppNoticeToAllTeachers() throws Exception {
        Activity welcome = open(1, R.id.app_noti);
        teacher("Teacher One", "9100000001");
        click(welcome, R.id.to_allteacher);
        sendInApp(next(welcome), "Meeting");
        Map<String, String> n = notice();
        assertEquals("allteacher", n.get("ntorole"));
        assertEquals("-1", n.get("ntouid"));
        assertEquals("Staff meeting at 4", n.get("info"));
    }

    @Test
    public void inAppNoticeToOneTeacher() throws Exception {
        Activity welcome = open(1, R.id.app_noti);
        teacher("Teacher One", "9100000001");
        String two = teacher("Teacher Two", "9100000002");
        click(welcome, R.id.to_teacher);
        // Rows follow insertion order here, so row 1 is Teacher Two and the send screen must name
        // that teacher.
        Activity faculty = row(next(welcome), R.id.faculty, 1);
        ((RecyclerView) faculty.findViewById(R.id.faculty)).getChildAt(1).performClick();
        Activity send = next(faculty);
        assertEquals("Teacher Two", ((TextView) send.findViewById(R.id.to_txt)).getText().toString());
        sendInApp(send, "Timetable");
        assertEquals("teacher", notice().get("ntorole"));
        assertEquals(two, notice().get("ntouid"));
    }

    @Test
    public void inAppNoticeToTwoChosenTeachers() throws Exception {
        Activity welcome = open(1, R.id.app_noti);
        String one = teacher("Teacher One", "9100000001");
        teacher("Teacher Two", "9100000002");
        String three = teacher("Teacher Three", "9100000003");
        click(welcome, R.id.multi_teacher);
        Activity pick = row(next(welcome), R.id.multiteacher, 2);
        RecyclerView list = pick.findViewById(R.id.multiteacher);
        // Ticking rows 0 and 2 picks Teacher One and Teacher Three. Their usrids are stored joined
        // by a comma in that order, as in "one,three".
        list.getChildAt(0).findViewById(R.id.chk).performClick();
        list.getChildAt(2).findViewById(R.id.chk).performClick();
        click(pick, R.id.teacher_btn);
        sendInApp(next(pick), "Duty");
        assertEquals("teacher", notice().get("ntorole"));
        assertEquals(one + "," + three, notice().get("ntouid"));
    }

    @Test
    public void feesPendingToAllStudentsNeedsSmsQuota() throws Exception {
        Activity fees = open(2, R.id.sms_noti);
        String usrid = rows("insert into trueguide.tusertbl(usrname,mobno,status) values('Student One','9200000001',1) returning usrid")
                .get(0).get("usrid");
        rows("insert into trueguide.tstudenttbl(usrid,instid,classid,secdesc,status,batchid) values(?,1,1,'A',1,1) returning studid",
                Integer.valueOf(usrid));
        click(fees, R.id.to_allinststud);
        Activity compose = next(fees);
        // Without quota the compose screen still opens but first shows the quota warning, and the
        // send made on it is only tried.
        assertTrue(toast().startsWith(QUOTA_MSG));
        type(compose, R.id.msg_sms, "Please pay the fees");
        click(compose, R.id.send_textsms);

        // Quota is granted by updating institute 1. After going back, next() returns the screen
        // that back opens, and the send is retried from there.
        rows("update trueguide.pinsttbl set smsquota=100, remsms=50 where instid=1");
        compose.onBackPressed();
        Activity again = next(compose);
        click(again, R.id.to_allinststud);
        compose = next(again);
        type(compose, R.id.msg_sms, "Please pay the fees");
        click(compose, R.id.send_textsms);
        waitUntil(() -> "Notification Successfully Sent!!".equals(toast()));
        assertEquals("allinststud", notice().get("ntorole"));
        // A successful SMS send writes one outbox row for the student's mobile number.
        assertEquals(1, rows("select 1 from trueguide.tsmsoutbox where mobno='9200000001'").size());
    }

    @Test
    public void smsNoticeWithoutQuotaIsRefused() throws Exception {
        Activity welcome = open(1, R.id.sms_noti);
        teacher("Teacher One", "9100000001");
        click(welcome, R.id.to_allteacher);
        Activity sms = next(welcome);
        waitUntil(() -> QUOTA_MSG.equals(toast()));
        // Without quota the send button gets no click listener, which is how the refusal is
        // checked.
        assertFalse(sms.findViewById(R.id.send_noti).hasOnClickListeners());
    }

    @Test
    public void feesPendingQuotaFetchFailureIsReported() throws Exception {
        Activity fees = open(2, R.id.sms_noti);
        offline(() -> {
            click(fees, R.id.to_allinststud);
            Activity compose = next(fees);
            // When the quota fetch fails offline, the error toast appears as soon as the compose
            // screen opens, and its send button stays without a listener.
            assertEquals("something went wrong error_code101", toast());
            assertFalse(compose.findViewById(R.id.send_textsms).hasOnClickListeners());
        });
    }

    @Test
    public void facultyListLoadingSaysItLoads() throws Exception {
        Activity welcome = open(1, R.id.app_noti);
        click(welcome, R.id.to_teacher);
        next(welcome);
        // The loading dialog is recognised by the title text "ProgressDialog" on the latest
        // dialog.
        assertEquals("ProgressDialog", String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
    }
}
