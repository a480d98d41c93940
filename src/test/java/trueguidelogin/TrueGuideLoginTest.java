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

    static BelneDex newClerk() throws Exception {
        BelneDex c = new BelneDex(RuntimeEnvironment.getApplication());
        c.Set_ModuleIDAndRoleID();
        return c;
    }

    @Test
    public void signUpConfirmOtpLoginAndAutoLogin() throws Exception {
        clerk.loginobj.mobno = clerk.loginobj.tutil.MobileNumber = MOBILE;
        clerk.loginobj.cnfrmpass = clerk.loginobj.phint = PASSWORD;
        clerk.check_number_already_registered_or_approved();
        assertEquals(2, clerk.log.error_code);
        clerk.Reg_InsertDetails();
        assertEquals(0, clerk.log.error_code);
        clerk.check_number_already_registered_or_approved();
        assertEquals(0, clerk.log.error_code);
        assertEquals("0", clerk.glbObj.status_cur);
        clerk.Reg_InsertDetails();
        assertEquals(9, clerk.log.error_code);

        assertTrue(clerk.Reg_Get_UserID());
        assertEquals(clerk.glbObj.clerkusrid_cur, clerk.log.userid);
        clerk.Set_OtpFun();
        assertEquals(0, clerk.log.error_code);
        clerk.loginobj.otp = "000000x";
        assertFalse(clerk.ConfirmOtp());
        assertEquals(2, clerk.log.error_code);
        String sms = AppHarness.rows("select message from trueguide.tsmsoutbox where mobno=? order by smsid desc", MOBILE)
                .get(0).get("message");
        clerk.loginobj.otp = sms.replaceAll("\\D", "");
        assertTrue(clerk.check_otp_generated());
        assertEquals(clerk.loginobj.otp, clerk.glbObj.checkOpt);
        assertTrue(clerk.ConfirmOtp());

        assertFalse(clerk.isAutoLogin());
        clerk.Set_MobileNumber(MOBILE);
        clerk.Set_passWord("wrong1");
        clerk.handleLogin_select_user_id();
        assertEquals(2, clerk.log.error_code);
        clerk.Set_passWord(PASSWORD);
        clerk.handleLogin_select_user_id();
        assertEquals(0, clerk.log.error_code);
        assertEquals("1", clerk.glbObj.otp_status);
        clerk.save_login_details();

        BelneDex restarted = newClerk();
        assertTrue(restarted.isAutoLogin());
        assertEquals(MOBILE, restarted.glbObj.clerkMbl_cur);
        assertEquals(PASSWORD, restarted.glbObj.password);
        assertEquals(clerk.log.userid, restarted.log.userid);
        restarted.loginobj.dbhand.relogin_db();
        assertFalse(newClerk().isAutoLogin());
    }

    @Test
    public void locationListsFollowTheChoices() {
        clerk.loginobj.get_all_countries();
        assertEquals(0, clerk.log.error_code);
        int india = clerk.loginobj.all_countries.indexOf("India");
        clerk.loginobj.cur_country_id = clerk.loginobj.all_country_ids.get(india).toString();
        clerk.loginobj.get_all_states();
        assertTrue(clerk.loginobj.all_states.contains("Karnataka"));
        clerk.loginobj.get_all_institution_types();
        assertTrue(clerk.loginobj.all_type_desc.contains("School"));
    }
}
