/*
 * Drives the clerk's notice screens through the app's real activities: notices() walks from the
 * dashboard to one notice form, and the tests fill in its spinners and message, then send. Each
 * send is checked in two places: the row written to trueguide.tacademicnotificationtbl, flattened
 * by line() into one comparable string, and the sent list that listed() opens. Failure cases wrap
 * the send or the list load in offline() and wait for the error toast. The fees helpers register
 * roll 7 after the form opens, so the roll spinner has an entry to pick.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static anthropic.tgclerkapp.RecipientJobsTest.student;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clerk notices from the admin hub: fees per class or student, other notices. */
@RunWith(RobolectricTestRunner.class)
public class ClerkNoticeJobsTest {

    /** Dashboard → admin hub → Clerk notices → row. */
    static Activity notices(int row) throws Exception {
        // Each click is followed by next(), which hands back the activity that click started, so
        // the path is dashboard, admin hub, notice menu, then the chosen form.
        Activity home = dashboard();
        click(home, R.id.rlty5);
        Activity hub = next(home);
        click(hub, R.id.notices);
        Activity menu = next(hub);
        RecyclerView list = menu.findViewById(R.id.clerknoti);
        // The menu list fills in asynchronously, so waiting for more than row children is what
        // makes getChildAt(row) non-null. Row 0 opens the fees form and row 1 the academic event
        // form.
        waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        return next(menu);
    }

    /**
     * Any failure of the query is wrapped in a RuntimeException, so the method declares no checked
     * exception and can be called inside the waitUntil conditions below.
     */
    static List<Map<String, String>> sent() {
        try {
            return rows("select ntype,info,classid,secdesc,ntorole,ntouid,nfrom from trueguide.tacademicnotificationtbl");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fields are joined with "|" in a fixed order, and a null column prints as "null". For
     * example, a whole-class fees notice becomes "Fees|Pay the term fees|1|0|allstud|-1|clerk".
     */
    static String line(Map<String, String> n) {
        return n.get("ntype") + "|" + n.get("info") + "|" + n.get("classid") + "|" + n.get("secdesc") + "|" + n.get("ntorole") + "|" + n.get("ntouid") + "|" + n.get("nfrom");
    }

    /** Opens the sent list and waits for a row holding the text. */
    static void listed(Activity a, int list, int view, String text) throws Exception {
        click(a, R.id.sent);
        Activity s = next(a);
        RecyclerView rv = s.findViewById(list);
        // Only the first row's text view is compared, so these tests expect the new notice to be
        // the only or topmost entry.
        waitUntil(() -> rv.getChildCount() > 0 && text.equals(((TextView) rv.getChildAt(0).findViewById(view)).getText().toString()));
    }

    /** With student roll 7 registered, a fees notice to Class 1, the given section and, unless null, one roll. */
    static Activity fees(String sec, String roll, String msg) throws Exception {
        Activity fees = notices(0);
        // Roll 7 is registered after the form opens but before Class 1 is picked, so the roll list
        // loaded for that class can offer 7.
        student("7");
        pick(fees, R.id.spin_cls1, "Class 1");
        pick(fees, R.id.spin_sec1, sec);
        if (roll != null) pick(fees, R.id.spin_roll1, roll);
        type(fees, R.id.edt_msg, msg);
        click(fees, R.id.snd);
        // Waiting for exactly one stored row shows that the send has reached the database before
        // callers inspect it.
        waitUntil(() -> sent().size() == 1);
        return fees;
    }

    @Test
    public void feesNoticeToAWholeClassIsListed() throws Exception {
        Activity fees = fees("All", null, "Pay the term fees");
        // With section "All" and no roll, the stored row has secdesc 0, role allstud and uid -1.
        assertEquals("Fees|Pay the term fees|1|0|allstud|-1|clerk", line(sent().get(0)));
        listed(fees, R.id.fees_noti, R.id.tx, "Message:Pay the term fees");
    }

    @Test
    public void feesNoticeToOneRollIsListed() throws Exception {
        fees("A", "7", "Your fees are due");
        // Roll 7 resolves to the usrid of the single student row, and that usrid is what lands in
        // ntouid.
        String usrid = rows("select usrid from trueguide.tstudenttbl").get(0).get("usrid");
        assertEquals("Fees|Your fees are due|1|A|student|" + usrid + "|clerk", line(sent().get(0)));
    }

    @Test
    public void academicEventNoticeToAllIsListed() throws Exception {
        Activity ev = notices(1);
        pick(ev, R.id.spin_cls1, "All");
        type(ev, R.id.edt_msg, "Sports day on Friday");
        click(ev, R.id.snd);
        waitUntil(() -> "Notification Successfully Sent!!".equals(toast()));
        assertEquals("Academic Event|Sports day on Friday|0|0|all|-1|clerk", line(sent().get(0)));
        listed(ev, R.id.clerkothnoti, R.id.tx, "Message:Sports day on Friday");
    }

    @Test
    public void feesNoticeThatFailsIsReported() throws Exception {
        Activity fees = notices(0);
        pick(fees, R.id.spin_cls1, "All");
        type(fees, R.id.edt_msg, "Pay the term fees");
        offline(() -> {
            click(fees, R.id.snd);
            waitUntil(() -> "Something went wrong".equals(toast()));
        });
    }

    @Test
    public void sentOtherNoticesThatFailToLoadAreReported() throws Exception {
        Activity ev = notices(1);
        offline(() -> {
            click(ev, R.id.sent);
            next(ev);
            waitUntil(() -> "something went wrong error_code101".equals(toast()));
        });
    }

    @Test
    public void sentFeesNoticesThatFailToLoadAreReported() throws Exception {
        Activity fees = notices(0);
        offline(() -> {
            click(fees, R.id.sent);
            next(fees);
            waitUntil(() -> "something went wrong error_code101".equals(toast()));
        });
    }

    @Test
    public void noticeMenuWithoutSessionRestarts() throws Exception {
        RecipientJobsTest.restartsWithoutSession(Clerk_Notification.class);
    }

    @Test
    public void feesNoticeWithTheRollPutBackGoesToNoStudent() throws Exception {
        Activity fees = notices(0);
        student("7");
        pick(fees, R.id.spin_cls1, "Class 1");
        pick(fees, R.id.spin_sec1, "A");
        pick(fees, R.id.spin_roll1, "7");
        ((Spinner) fees.findViewById(R.id.spin_roll1)).setSelection(0);
        // Idling the main looper runs the spinner's selection callback for position 0 before the
        // message is typed and sent.
        shadowOf(Looper.getMainLooper()).idle();
        type(fees, R.id.edt_msg, "Your fees are due");
        click(fees, R.id.snd);
        waitUntil(() -> sent().size() == 1);
        // Putting the roll back to the first entry still stores role student, but with an empty
        // ntouid.
        assertEquals("Fees|Your fees are due|1|A|student||clerk", line(sent().get(0)));
    }

    @Test
    public void feesRollsOfTheOldClassGoWithANewClass() throws Exception {
        Activity fees = notices(0);
        student("7");
        pick(fees, R.id.spin_cls1, "Class 1");
        pick(fees, R.id.spin_sec1, "A");
        pick(fees, R.id.spin_roll1, "7");
        pick(fees, R.id.spin_cls1, "Class 2");
        // settled() lets the class change finish, after which the roll spinner holds no entries
        // from Class 1.
        RecipientJobsTest.settled();
        assertEquals(0, ((Spinner) fees.findViewById(R.id.spin_roll1)).getAdapter().getCount());
    }
}
