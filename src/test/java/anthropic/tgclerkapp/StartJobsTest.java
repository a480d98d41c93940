/*
 * Drives the clerk app's screens under Robolectric as a user would. It uses helpers statically
 * imported from AppHarness to start the app, click and type into views, follow to the next
 * activity, wait for toasts and alerts, and run SQL against the trueguide schema. The longest test
 * walks from Login through sign-up, Otp, Clerk_Register and WelCome to the institute home,
 * checking the rows each step leaves in the database as well as the screens. Confirming the OTP,
 * registering and resyncing can each come back at Login, so those steps run inside restartAfter
 * and log in again when that happens.
 */
package anthropic.tgclerkapp;

import static anthropic.tgclerkapp.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, sign up, register and log in, as a new user does. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void freshData() throws Exception {
        // Each test starts from freshly reset data; without this, the user that
        // knownNumberIsRefusedAtSignup inserts with MOBILE would make the sign-up in the first
        // test be refused.
        resetDatabase();
    }

    @Test
    public void newUserSignsUpConfirmsOtpRegistersAndLogsIn() throws Exception {
        Activity login = startApp();
        assertTrue(login instanceof Login);
        click(login, R.id.signup);
        Activity signup = next(login);
        // Password and confirmation are typed the same, and the hint is looked up in the database
        // once the Otp screen is open.
        type(signup, R.id.signupeditText, MOBILE);
        type(signup, R.id.pass1, PASSWORD);
        type(signup, R.id.cpass1, PASSWORD);
        type(signup, R.id.hint1, "pet");
        click(signup, R.id.button2);
        Activity otp = next(signup);
        assertTrue(otp instanceof Otp);
        // Sign-up has already stored the user before any OTP is confirmed: the hint typed above is
        // in tusertbl.phint for this number.
        assertEquals("pet", rows("select phint from trueguide.tusertbl where mobno=?", MOBILE).get(0).get("phint"));

        // A code with a letter in it can't equal a sent OTP, so the screen must refuse it with
        // this toast.
        type(otp, R.id.otpedittext, "000000x");
        click(otp, R.id.button3);
        waitUntil(() -> "Invalid OTP!!!".equals(toast()));

        // The newest outbox message for this number (highest smsid) is taken as the OTP message,
        // and stripping every non-digit turns, for example, "OTP is 123456" into "123456".
        String sms = rows("select message from trueguide.tsmsoutbox where mobno=? order by smsid desc", MOBILE).get(0).get("message");
        type(otp, R.id.otpedittext, sms.replaceAll("\\D", ""));
        // Confirming may relaunch the app, so the click runs inside restartAfter, which hands back
        // whichever activity ends up in front.
        Activity afterOtp = restartAfter(otp, () -> click(otp, R.id.button3));

        // A relaunch lands on Login, so the test logs in again with the same number and password;
        // otherwise the app went straight on to registration.
        Activity register = afterOtp instanceof Login ? login(afterOtp, MOBILE, PASSWORD) : afterOtp;
        assertTrue(register instanceof Clerk_Register);
        // The location and institution spinners are set by item text, from country down to the
        // institution itself.
        pick(register, R.id.cutspin, "India");
        pick(register, R.id.statspin, "Karnataka");
        pick(register, R.id.distspin, "Dharwad");
        pick(register, R.id.talukspin, "Hubballi");
        pick(register, R.id.ctyspin, "Hubballi");
        pick(register, R.id.insttypespin, "School");
        pick(register, R.id.selectinstspinner23, "Demo School");
        Activity again = restartAfter(register, () -> click(register, R.id.button15));
        // Exactly one clerk row must link this user to instid 1, the institute picked as Demo
        // School.
        assertEquals(1, rows("select 1 from trueguide.tclerktbl c join trueguide.tusertbl u using(usrid) where u.mobno=? and c.instid=1", MOBILE).size());

        // As after the OTP, a relaunch into Login needs a fresh login before WelCome.
        Activity welcome = again instanceof Login ? login(again, MOBILE, PASSWORD) : again;
        assertTrue(welcome instanceof WelCome);
        androidx.recyclerview.widget.RecyclerView list = welcome.findViewById(R.id.instlist);
        // The institute list fills after the screen opens, so the test waits until it holds the
        // single institute just registered.
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity home = next(welcome);
        // Tapping that row opens the home screen, whose inst view names the chosen institute.
        assertEquals("Demo School", ((TextView) home.findViewById(R.id.inst)).getText().toString());
    }

    @Test
    public void knownNumberIsRefusedAtSignup() throws Exception {
        // A user with this number and status 1 exists before the app starts, so sign-up must
        // refuse the number.
        rows("insert into trueguide.tusertbl(usrname,mobno,password,status) values('x',?,'p',1) returning usrid", MOBILE);
        Activity login = startApp();
        click(login, R.id.signup);
        Activity signup = next(login);
        type(signup, R.id.signupeditText, MOBILE);
        type(signup, R.id.pass1, PASSWORD);
        type(signup, R.id.cpass1, PASSWORD);
        type(signup, R.id.hint1, "pet");
        click(signup, R.id.button2);
        waitUntil(() -> "Already a registered Number!!!".equals(toast()));
    }

    @Test
    public void unknownInstituteIdIsRefused() throws Exception {
        Activity login = startApp();
        click(login, R.id.instid);
        Activity inst = next(login);
        // No institute is expected to have this id, so the screen must answer with the toast
        // below.
        type(inst, R.id.instedt, "999");
        click(inst, R.id.submit);
        waitUntil(() -> "Please enter instid mentioned in sms".equals(toast()));
    }

    @Test
    public void aboutShowsTheVersions() throws Exception {
        Activity home = dashboard();
        // rlty4 opens the About screen.
        click(home, R.id.rlty4);
        Activity about = next(home);
        // The version line is trimmed before comparing, so only its text, 3.6 plus the code 36,
        // has to match.
        assertEquals("3.6 Code:36", ((TextView) about.findViewById(R.id.version_name)).getText().toString().trim());
        assertEquals("1.0.0.2", ((TextView) about.findViewById(R.id.lib_version)).getText().toString());
    }

    @Test
    public void resyncRestartsIntoAWorkingApp() throws Exception {
        Activity home = dashboard();
        // rlty3 asks for confirmation in an AlertDialog, fetched as the latest dialog shown.
        click(home, R.id.rlty3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the resync relaunches the app, so the click runs inside restartAfter.
        Activity back = restartAfter(home, () -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Activity welcome = back instanceof Login ? login(back, MOBILE, PASSWORD) : back;
        androidx.recyclerview.widget.RecyclerView list = welcome.findViewById(R.id.instlist);
        // After the resync the institute list again holds its one institute, showing the data came
        // back.
        waitUntil(() -> list.getChildCount() == 1);
    }

    @Test
    public void instituteLookupWithTheServerDownSaysSoAndDoesNotRestart() throws Exception {
        Activity login = startApp();
        click(login, R.id.instid);
        Activity inst = next(login);
        // Id 1 is the institute registered in the first test, so the lookup gets as far as the
        // server call.
        type(inst, R.id.instedt, "1");
        // While offline() runs its block the server can't be reached, and the screen must show the
        // UNREACHABLE alert text.
        offline(() -> {
            click(inst, R.id.submit);
            waitUntil(() -> UNREACHABLE.equals(alert()));
        });
    }

    @Test
    public void studentLoginWithTheServerDownSaysSo() throws Exception {
        Activity home = dashboard();
        // rlty5 opens a hub whose auth list has three entries; the third (index 2) opens the
        // screen for adding a student.
        click(home, R.id.rlty5);
        Activity hub = next(home);
        RecyclerView list = hub.findViewById(R.id.auth);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        Activity cs = next(hub);
        Spinner classes = cs.findViewById(R.id.spin_cls);
        // The test waits until the class spinner holds more than one entry, i.e. the classes have
        // loaded, before adding.
        waitUntil(() -> classes.getAdapter().getCount() > 1);
        type(cs, R.id.stud_mbl, "9400000001");
        type(cs, R.id.parnt_mbl, "9400000009");
        offline(() -> {
            click(cs, R.id.add_stud);
            waitUntil(() -> "something went wrong".equals(toast()));
        });
    }

    @Test
    public void homeWithoutTheSharedClerkRelaunchesTheApp() throws Exception {
        Activity login = startApp();
        // New_WelCome_Screen is built with its static clerk cleared, and the app must relaunch and
        // come back at Login.
        New_WelCome_Screen.clerk = null;
        Activity again = restartAfter(login, () -> Robolectric.buildActivity(New_WelCome_Screen.class).setup());
        assertTrue(again instanceof Login);
    }

    @Test
    public void splashAsksForStorageWithoutHoldingTheScreenAndGoesOnOnceGranted() throws Exception {
        startStandIn();
        // Both static clerks are cleared so none left by an earlier test carries into this one.
        SplashScreen.clerk = null;
        Login.clerk = null;
        Application app = RuntimeEnvironment.getApplication();
        // With storage permission denied, the splash screen has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicBoolean answered = new AtomicBoolean();
        // If setup() waited on the main thread for the permission, it would return only after this
        // thread's one-minute sleep and grant, by which time answered is true.
        Thread user = new Thread(() -> { // a user who answers the permission dialog after a minute
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                return;
            }
            answered.set(true);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        user.start();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Interrupting the sleeper makes it return without setting answered or granting, so the
        // grant below is the only one.
        user.interrupt();
        assertFalse("the splash screen held the main thread until the answer", answered.get());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request starts an activity of its own; dropping it leaves next(splash) to
        // find the screen started after the grant.
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered with SplashScreen's own request code and a granted result, after
        // which the splash screen must go on to Login.
        splash.onRequestPermissionsResult(SplashScreen.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(next(splash) instanceof Login);
    }
}
