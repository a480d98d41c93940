/*
 * Holds the current user's login fields as plain public strings, which TrueGuideLogin also sets
 * directly; each getter returns "" for null, so callers can concatenate the values into requests
 * without checks.
 */
package trueguidelogin;

public class TGLoginUtil {
    public String MobileNumber = "";
    public String Password = "";
    public String UserID = "";
    public String Status = "";
    public String OTP = "";

    public void SetMobileNumber(String mobno){
        MobileNumber = mobno;
    }

    public void SetPassword(String password){
        Password = password;
    }

    public String GetMobileNumber(){
        return nn(MobileNumber);
    }

    public String GetPassword(){
        return nn(Password);
    }

    public String GetUserID(){
        return nn(UserID);
    }

    public String GetStatus(){
        return nn(Status);
    }

    public String GetOTP(){
        return nn(OTP);
    }

    static String nn(String s){
        return s == null ? "" : s;
    }
}
