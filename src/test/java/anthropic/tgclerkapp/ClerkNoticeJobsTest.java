package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static anthropic.tgclerkapp.RecipientJobsTest.student;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clerk notices from the admin hub: fees per class or student, other notices (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class ClerkNoticeJobsTest {

    /** Dashboard → admin hub → Clerk notices → row. */
    static Activity notices(int row) throws Exception {
        Activity home = dashboard();
        click(home, R.id.rlty5);
        Activity hub = next(home);
        click(hub, R.id.notices);
        Activity menu = next(hub);
        RecyclerView list = menu.findViewById(R.id.clerknoti);
        waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        return next(menu);
    }

    static List<Map<String, String>> sent() {
        try {
            return rows("select ntype,info,classid,secdesc,ntorole,ntouid,nfrom from trueguide.tacademicnotificationtbl");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String line(Map<String, String> n) {
        return n.get("ntype") + "|" + n.get("info") + "|" + n.get("classid") + "|" + n.get("secdesc") + "|" + n.get("ntorole") + "|" + n.get("ntouid") + "|" + n.get("nfrom");
    }

    /** Opens the sent list and waits for a row holding the text. */
    static void listed(Activity a, int list, int view, String text) throws Exception {
        click(a, R.id.sent);
        Activity s = next(a);
        RecyclerView rv = s.findViewById(list);
        waitUntil(() -> rv.getChildCount() > 0 && text.equals(((TextView) rv.getChildAt(0).findViewById(view)).getText().toString()));
    }

    /** With student roll 7 registered, a fees notice to Class 1, the given section and, unless null, one roll. */
    static Activity fees(String sec, String roll, String msg) throws Exception {
        Activity fees = notices(0);
        student("7");
        pick(fees, R.id.spin_cls1, "Class 1");
        pick(fees, R.id.spin_sec1, sec);
        if (roll != null) pick(fees, R.id.spin_roll1, roll);
        type(fees, R.id.edt_msg, msg);
        click(fees, R.id.snd);
        waitUntil(() -> sent().size() == 1);
        return fees;
    }

    @Test
    public void feesNoticeToAWholeClassIsListed() throws Exception {
        Activity fees = fees("All", null, "Pay the term fees");
        assertEquals("Fees|Pay the term fees|1|0|allstud|-1|clerk", line(sent().get(0)));
        listed(fees, R.id.fees_noti, R.id.tx, "Message:Pay the term fees");
    }

    @Test
    public void feesNoticeToOneRollIsListed() throws Exception {
        fees("A", "7", "Your fees are due");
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
}
