/*
 * Runs the login library through BelneDex's wrappers under Robolectric against freshly reset data.
 * It covers a repeated sign-up, a wrong password, saved login details and relogin, checking
 * log.error_code after each call.
 */
package trueguidelogin;

import static anthropic.tgclerkapp.AppHarness.MOBILE;
import static anthropic.tgclerkapp.AppHarness.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anthropic.tgclerkapp.AppHarness;
import belnedex.BelneDex;

/** The login library through BelneDex's own wrappers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrueGuideLoginTest {
    BelneDex clerk;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetDatabase();
        clerk = newClerk();
    }

    /**
     * Builds a BelneDex on the application context with its module and role ids set; calling it
     * again acts as a restart of the app.
     */
    static BelneDex newClerk() throws Exception {
        BelneDex c = new BelneDex(RuntimeEnvironment.getApplication());
        c.Set_ModuleIDAndRoleID();
        return c;
    }

    /** The branches no screen test reaches: a second sign-up of a number, a wrong password, and relogin. */
    @Test
    public void duplicateSignUpWrongPasswordAndRelogin() throws Exception {
        // The number is set both on loginobj and on its tutil, and the password is also used as
        // the hint.
        clerk.loginobj.mobno = clerk.loginobj.tutil.MobileNumber = MOBILE;
        clerk.loginobj.cnfrmpass = clerk.loginobj.phint = PASSWORD;
        clerk.Reg_InsertDetails();
        assertEquals(0, clerk.log.error_code);
        // Signing up the same number a second time gives error code 9.
        clerk.Reg_InsertDetails();
        assertEquals(9, clerk.log.error_code);

        clerk.Set_MobileNumber(MOBILE);
        clerk.Set_passWord("wrong1");
        // A wrong password gives error code 2, the right one 0.
        clerk.handleLogin_select_user_id();
        assertEquals(2, clerk.log.error_code);
        clerk.Set_passWord(PASSWORD);
        clerk.handleLogin_select_user_id();
        assertEquals(0, clerk.log.error_code);
        // Saving the login details is what makes a fresh BelneDex report auto-login.
        clerk.save_login_details();

        BelneDex restarted = newClerk();
        assertTrue(restarted.isAutoLogin());
        // After relogin_db, a fresh BelneDex no longer reports auto-login.
        restarted.loginobj.dbhand.relogin_db();
        assertFalse(newClerk().isAutoLogin());
    }
}
