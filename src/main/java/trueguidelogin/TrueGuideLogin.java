/*
 * Builds the login and sign-up requests as tag strings, sends them through the shared library
 * object, and copies the answers into tutil or the public lists that callers read. Structured
 * selects go through select, which holds the library lock from the send until the values are read,
 * so no other request on that object replaces them in between. The '#'-joined requests go through
 * special, which switches compression and parsing off for that one call. OTP and login requests
 * read tutil.UserID and the mobile number, so reg_insert_user_details and the user selects must
 * fill those first.
 */
package trueguidelogin;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import trueguidelibrary.TrueGuideLibrary;

/**
 * Sign up, OTP and login requests. Every method leaves log.error_code as its callers test it:
 * 0 success, 2 no rows / new number / wrong OTP, 9 duplicate number, 101 server unreachable.
 */
public class TrueGuideLogin {
    public TrueGuideLibrary log;
    public TGLoginUtil tutil = new TGLoginUtil();
    public TGLoginDB dbhand;
    public String mobno = "";
    public String cnfrmpass = "";
    public String phint = "";
    public String otp = "";
    public String userid = "";
    public String cur_country_id = "";
    public String cur_state_id = "";
    public String cur_district_id = "";
    public String cur_taluk_id = "";
    public String cur_city_id = "";
    /**
     * The get_all_* methods replace these lists; each id list pairs by index with the name list
     * beside it.
     */
    public List all_countries = new ArrayList();
    public List all_country_ids = new ArrayList();
    public List all_states = new ArrayList();
    public List all_state_ids = new ArrayList();
    public List all_districsts = new ArrayList();
    public List all_districst_ids = new ArrayList();
    public List all_taluks = new ArrayList();
    public List all_taluk_ids = new ArrayList();
    public List all_cities = new ArrayList();
    public List all_city_ids = new ArrayList();
    public List all_types = new ArrayList();
    public List all_type_desc = new ArrayList();

    public TrueGuideLogin(TrueGuideLibrary log){
        this.log = log;
    }

    public void InitDbHandler(Context c){
        dbhand = new TGLoginDB(c);
    }

    /** The identity is kept and checked by the library (log.Module_ID, Role_id, version); nothing here reads it. */
    public void SetttingModuleAndRole(String module, String role, String ver){
    }

    public void SetUtilityOpt(String otp){
        tutil.OTP = otp;
    }

    /**
     * An IOException is reported as 101, the same code as an unreachable server.
     */
    private void send(int req, String tlv){
        try {
            log.performFulloperation(req, tlv.length(), tlv);
        } catch (IOException e) {
            log.error_code = 101;
        }
    }

    /** '#'-joined payloads (185, 186, 188): neither compressed nor parsed as records. */
    private void special(int req, String payload){
        log.skip_comp = true;
        log.skip_parsing = true;
        try {
            send(req, payload);
        } finally {
            log.skip_comp = false;
            log.skip_parsing = false;
        }
    }

    /** Structured select; one list per "#?" field, in request order. */
    private List<List> select(int req, String tlv){
        List<List> r = new ArrayList<>();
        log.AppLock();
        try {
            send(req, tlv);
            // Only fields ending in "#?" are read back: for
            // "tusertbl.1_usrid#?&tusertbl.2_status#?&tusertbl.1_mobno_?#='x'" the result is
            // [usrid values, status values]. The values are read before the lock is released.
            for (String f : tlv.split("&"))
                if (f.endsWith("#?")) r.add(log.GetValuesFromTbl(f.substring(0, f.length() - 2)));
        } finally {
            log.AppUnLock();
        }
        return r;
    }

    private static String first(List l){
        // No rows gives "", which callers store as it is.
        return l.isEmpty() ? "" : String.valueOf(l.get(0));
    }

    private List<List> select_user(int req){
        // Request 189 adds the password condition, so a wrong password returns no rows; list 0
        // holds usrid and list 1 holds status.
        return select(req, "tusertbl.1_usrid#?&tusertbl.2_status#?&tusertbl.1_mobno_?#='" + tutil.GetMobileNumber() + "'"
                + (req == 189 ? "&tusertbl.2_password_?$#='" + tutil.GetPassword() + "'" : ""));
    }

    public void check_number_already_registered_or_approved(){
        List<List> r = select_user(7);
        tutil.UserID = first(r.get(0));
        tutil.Status = first(r.get(1));
    }

    public void reg_insert_user_details(){
        send(10, "tusertbl.mobno#'" + mobno + "'&tusertbl.password#'" + cnfrmpass + "'&tusertbl.phint#'" + phint
                + "'&tusertbl.status#'0'&tusertbl.usrname#'" + mobno + "'");
        // The credentials reach tutil only on success, so later requests use the registered
        // number.
        if (log.error_code == 0) {
            tutil.MobileNumber = mobno;
            tutil.Password = cnfrmpass;
        }
    }

    public void reg_get_usrid(){
        userid = first(select_user(7).get(0));
        tutil.UserID = userid;
        // log.userid goes out in the X-TG-User header of every later request.
        log.userid = userid;
    }

    public void set_otpfun(){
        special(185, tutil.GetUserID() + "#" + tutil.GetMobileNumber());
    }

    public boolean confirm_otp(){
        special(188, tutil.GetUserID() + "#" + tutil.GetMobileNumber() + "#" + otp);
        // With parsing off, only a transport code or the reply's ErrorCode field can make this
        // fail.
        return log.error_code == 0;
    }

    public void check_otp_generated(){
        String o = first(select(187, "otptabel.1_otp#?&otptabel.1_usrid_?#='" + tutil.GetUserID()
                + "'&otptabel.mobno_?$#='" + tutil.GetMobileNumber() + "'").get(0));
        // "None" marks that no OTP row was found.
        tutil.OTP = o.isEmpty() ? "None" : o;
    }

    public boolean resend_otp(){
        special(186, tutil.GetUserID() + "#" + tutil.GetMobileNumber());
        return log.error_code == 0;
    }

    public boolean isAutoLogin(){
        // Needs InitDbHandler and a saved number and password; an empty saved usrid still counts
        // as logged in.
        if (dbhand == null || dbhand.get("mobno").isEmpty() || dbhand.get("password").isEmpty())
            return false;
        tutil.MobileNumber = log.MobileNumber = dbhand.get("mobno");
        tutil.Password = log.Password = dbhand.get("password");
        tutil.UserID = log.userid = dbhand.get("usrid");
        return true;
    }

    public void handleLogin_select_user_id(){
        List<List> r = select_user(189);
        userid = tutil.UserID = first(r.get(0));
        tutil.Status = first(r.get(1));
        log.userid = userid;
    }

    public void save_login_details(){
        // InitDbHandler must have run first, or dbhand is null.
        dbhand.save(tutil.GetMobileNumber(), tutil.GetPassword(), tutil.GetUserID());
    }

    public void get_password(){
        tutil.Password = first(select(190, "tusertbl.1_password#?&tusertbl.1_mobno_?#='" + tutil.GetMobileNumber() + "'").get(0));
    }

    public void get_all_countries(){
        List<List> r = select(1, "pcountrytbl.1_countryid#?&pcountrytbl.2_countryname#?&__o__countryname");
        all_country_ids = r.get(0);
        all_countries = r.get(1);
    }

    public void get_all_states(){
        // Each level filters by the id chosen one level up, so cur_country_id must be set before
        // this call; the same holds for each level below.
        List<List> r = select(2, "pstatetbl.1_stateid#?&pstatetbl.2_statename#?&pstatetbl.1_countryid_?#='" + cur_country_id + "'&__o__statename");
        all_state_ids = r.get(0);
        all_states = r.get(1);
    }

    public void get_all_districsts(){
        List<List> r = select(3, "pdisttbl.1_distid#?&pdisttbl.2_distname#?&pdisttbl.1_stateid_?#='" + cur_state_id + "'");
        all_districst_ids = r.get(0);
        all_districsts = r.get(1);
    }

    public void get_all_talukas(){
        List<List> r = select(4, "ptaluktbl.1_talukid#?&ptaluktbl.2_talukname#?&ptaluktbl.1_distid_?#='" + cur_district_id + "'");
        all_taluk_ids = r.get(0);
        all_taluks = r.get(1);
    }

    public void get_all_cities(){
        List<List> r = select(5, "pcitytbl.1_cityid#?&pcitytbl.2_cityname#?&pcitytbl.1_talukid_?#='" + cur_taluk_id + "'");
        all_city_ids = r.get(0);
        all_cities = r.get(1);
    }

    public void get_all_institution_types(){
        List<List> r = select(6, "pinsttypetbl.1_type#?&pinsttypetbl.2_description#?");
        all_types = r.get(0);
        all_type_desc = r.get(1);
    }
}
