/*
 * Turns clerk actions into server requests through the TrueGuideLibrary instance log, and copies
 * reply columns, read with log.GetValuesFromTbl, into the shared TGClerkGLB object glbObj. A
 * typical call is tlvObj.setTlv(n), then log.check_startup_credentials, then do_all_network, then
 * a test of log.error_code. Many lookups first try the local SyvaRix store through get_from_db and
 * afterwards pass the reply to PostDBExec. Methods hand results on through glbObj lists and
 * per-institution maps, so producers such as handleLogin_select_clerkid_instid and
 * get_all_inst_batchid must run before the methods that read their output. Generic queries are
 * paged into genMap with a per-screen cache, and HTML reports are written under filepath.
 */
package belnedex;

import syvarix.SyvaRix;

import mellarex.MellaRex;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import sqliteDB.sqliteDB_2;

import trueguidelibrary.TrueGuideLibrary;

import trueguidelogin.TrueGuideLogin;

/**
 * Wraps the Context passed to the constructor; the same Context also reaches SyvaRix and
 * loginobj.InitDbHandler. Every method works on the one glbObj, log and tlvObj held by the
 * instance, so a value one method leaves in glbObj is what the next method reads.
 */
public class BelneDex extends ContextWrapper{
    
   /**
    * Registered together with version_id through TrueGuideLibrary.addVersionInfo, as the last step
    * of the constructor.
    */
   public static String libname ="ClerkLib";
   public static String version_id ="TGA-W-14thDec18";
   /**
    * Receives copies of req_type and tlvStr in non_select and get_generic_data_ex, next to the
    * same values set on tlvObj.glbObj.
    */
   public CommonVars comm = new CommonVars();
   /**
    * Per-uid cache map that isOptimised picks out of TGClerkGLB.opt_map; get_generic_data_ex adds
    * its "records" entry and column lists to it. It keeps the map chosen by the last isOptimised
    * call that had a non-empty screen and uid.
    */
   Map<String, List>  ListMap =null;
   /**
    * Shared request and result state. Request methods read their inputs from it and leave their
    * results in it, and tlvObj is built on it.
    */
   public   TGClerkGLB glbObj = new TGClerkGLB();
   /**
    * Built on glbObj. Every request method calls its setTlv(n) before sending, and do_all_network
    * reads tlvObj.glbObj.req_type and tlvStr.
    */
   public TGClerkTLV tlvObj =new TGClerkTLV(glbObj);    
   /**
    * Location of config.txt under external storage, handed to the TrueGuideLibrary constructor;
    * the same location is written into TrueGuideLibrary.configFileName before save_config.
    */
   String path = Environment.getExternalStorageDirectory()+"/TrueGuide/Databases/config.txt";
   /**
    * Built in a field initializer, so it already exists when the constructor body passes it to
    * SyvaRix and MellaRex.
    */
   public TrueGuideLibrary log =new TrueGuideLibrary(path);
   /**
    * Wraps log. The login, OTP and password methods delegate to it and read their results back
    * from loginobj.tutil.
    */
   public TrueGuideLogin loginobj =new TrueGuideLogin(log);
   public int teacher_lib_errcode=0;
   public int error_code=0;
   /**
    * Replaced by Set_ModuleIDAndRoleID, which also copies it into log.version.
    */
   public String version ="0";
   public String[] feature = {"",""};
   /**
    * The same handler as dblib.dbhand, copied once in the constructor after SyvaRix is built.
    */
   public sqliteDB_2 db=null;
   /**
    * Serves local lookups through get_from_db and receives replies through PostDBExec; its dbhand
    * also runs the direct SQL in the notification and iptable code.
    */
   public SyvaRix dblib=null;
   /**
    * CSS text inserted into the body rule of each report. Only the three-argument createReport
    * sets it, and that method resets it to "" afterwards.
    */
   private String transform="";
   public String basePath="";
   /**
    * Full path of the report being written; createReport sets it from filepath and the file name
    * before get_writer_stream opens it.
    */
   public String htmlPath="";
   /**
    * Folder for reports, which get_writer_stream creates when it is missing. With the default "",
    * the report path becomes "/" followed by the file name.
    */
   public String filepath ="";
   /**
    * One-shot switch: when true, the next do_all_network goes through do_all_network_thread and
    * then sets the switch back to false.
    */
   public boolean thread_call = false;
   public MellaRex error ;
   /**
    * DBfile is static, so setting it here chooses the database file for every TrueGuideLibrary
    * user in the process. It is set before SyvaRix is built.
    */
   public BelneDex(Context baseContext){
       super(baseContext);
       TrueGuideLibrary.DBfile="clerkDB.db";
       // SyvaRix gets the same Context and log. The next steps take its dbhand and prepare its
       // parser and schema before any request method can run.
       dblib =new SyvaRix(baseContext, log);
       // loginobj gets its own database handler from the same Context.
       loginobj.InitDbHandler(baseContext);
       db = dblib.dbhand;
       dblib.initParser(log);
       dblib.CreateAcademicSchema();
       error =new MellaRex(log);
       TrueGuideLibrary.addVersionInfo(libname, version_id);
       
       
   }
   
   
   /**
    * Passes the value straight to loginobj.SetUtilityOpt; nothing is stored in glbObj.
    */
   public void setotp(String otp) throws IOException{
       loginobj.SetUtilityOpt(otp);
   }
   
 
   /**
    * Requests institution details with request 8 under log.AppLock and fills pinstid, Tinstname
    * and pinsttype. Returns true only when the credentials check passes and error_code is 0; a
    * failed check skips both the lock and the request.
    */
   public boolean get_all_institutedetails() throws IOException
   {
        boolean ok =false;
        tlvObj.setTlv(8);
        boolean startup_check =log.check_startup_credentials(glbObj.req_type);
        if(startup_check)
        {
             log.AppLock();
             // do_all_network returns true whenever it completes, so the outcome is read from
             // log.error_code on the next step.
             do_all_network();
             if(log.error_code==0)
             {   
                  tlvObj.glbObj.pinstid =log.GetValuesFromTbl("pinsttbl.1_instid"); 
                  System.out.println("tlvObj.glbObj.pinstid=:"+ tlvObj.glbObj.pinstid);
                  tlvObj.glbObj.Tinstname =log.GetValuesFromTbl("pinsttbl.2_instname"); 
                  tlvObj.glbObj.pinsttype =log.GetValuesFromTbl("pinsttbl.3_type");         
                  ok =true;
             }
             // The lock is released after the values are read, on both the success and error_code
             // paths, so the three lists are filled while it is held.
             log.AppUnLock();
        }   
        return ok;
   }
   
   
   
   
    /**
     * ok starts as true but always takes the value of loginobj.confirm_otp.
     */
    public boolean ConfirmOtp() throws IOException{
        boolean ok =true;
        ok =loginobj.confirm_otp();
        return ok;
    }
   
   
   
   
    
   /**
    * Sends whatever request tlvObj.glbObj currently holds. With thread_call set, the reply from
    * do_all_network_thread is stored in log.rcv_buff; otherwise performFulloperation gets the
    * type, the text length and the text. The method returns true whenever it completes, so callers
    * test log.error_code instead.
    */
   public boolean do_all_network() throws IOException
   {
      System.out.println("TlvString Is =:"+tlvObj.glbObj.tlvStr+"tlv type=:"+tlvObj.glbObj.req_type);
      if(thread_call==true){
        log.rcv_buff=log.do_all_network_thread(tlvObj.glbObj.req_type,tlvObj.glbObj.tlvStr);
        // Clearing the flag here limits the threaded path to one call; every later call goes
        // through performFulloperation until thread_call is set again.
        thread_call=false;
      }else{
        log.performFulloperation(tlvObj.glbObj.req_type, tlvObj.glbObj.tlvStr.length(), tlvObj.glbObj.tlvStr);
      }
      System.out.println("The received buffer is =:"+log.rcv_buff);
      return true;
      
   }
   
   
   
   
    /**
     * Fetches the password through loginobj and copies it into glbObj.password. It then sets
     * log.error_code to 0, whatever get_password left there.
     */
    public void GetPassword() throws IOException{
      loginobj.get_password();
      glbObj.password=loginobj.tutil.GetPassword();
      log.error_code =0;
      System.out.println("Get password func--->"+glbObj.password);
      
    } 
   
   
   
    /**
     * Downloads a file listing with request 558, then fetches each image it names that is not yet
     * in glbObj.localimagePath. Returns false only when the listing request fails; errors while
     * fetching single images do not change the result.
     */
    public boolean download_image_syllabus_data_docs() throws IOException
    {
      tlvObj.setTlv(558);
      String fileName=glbObj.ToteachFilename;
      String splChars="#";
      boolean hasHash=fileName.contains(splChars);
      if(hasHash){
       // Both substitutions replace every occurrence, so "a#b^c#d" becomes
       // "a--hash--b--cap--c--hash--d" in the request path.
       fileName=fileName.replace("#", "--hash--");// substitute # with --hash--
      }
      String capChars="^";
      boolean hasCap=fileName.contains(capChars);
      if(hasCap){
          
       fileName=fileName.replace("^", "--cap--");// substitute ^ with --cap--
    
      }
      
      // The request text becomes the server path
      // "/var/trueguide/<instid_reg>/SYLSUBIND/<sub_index_id_cur>/<name>", written over whatever
      // setTlv left in tlvStr.
      glbObj.tlvStr="/var/trueguide/"+glbObj.instid_reg+"/SYLSUBIND/"+glbObj.sub_index_id_cur+"/"+ fileName;
       
      // skip_comp is on only for this one request and is switched off right after, so later
      // requests run without it.
      log.skip_comp=true;
      do_all_network();
      log.skip_comp=false;
     if(log.error_code!=0){
            return false;
     }
            // The listing reply in log.rcv_buff is turned into a list of image names. An empty
            // list skips the loop, and the method returns true.
            List imagenames=log.GetImageFileNames(log.rcv_buff);
            for (int i=0; i<imagenames.size();i++){
                // setTlv is called again for every image, and its tlvStr is then replaced by that
                // image's path.
                tlvObj.setTlv(558);
                String imageName=imagenames.get(i).toString().trim();
                glbObj.tlvStr="/var/trueguide/"+glbObj.instid_reg+"/SYLSUBIND/"+glbObj.sub_index_id_cur+"/"+ imageName; 
                // Only the last path segment names the local copy, so
                // "/var/trueguide/9/SYLSUBIND/4/p.png" is checked and saved as
                // "<localimagePath>/p.png".
                String fname =new File(glbObj.tlvStr).getName().trim();
                boolean fileexist =log.checkIfFileExists(glbObj.localimagePath+"/"+fname);
               // Images already on disk are skipped, so a repeat call fetches only the missing
               // ones.
               if(fileexist==false){
                   log.skip_comp=true;
                   do_all_network();
                   log.skip_comp=false; 
                   new File(glbObj.localimagePath,fname);  
                   System.out.println("this.log.error_code"+fname);
                   
                   // The image is saved by log.save_image under the same local name that the
                   // existence check used.
                   log.save_image(559, glbObj.localimagePath+"/"+fname);
               }
               
           }    
       return true;
    }

    
   
    /**
     * Runs the check in loginobj and copies its user id and status into clerkusrid_cur and
     * status_cur. It always returns false, so callers read those two fields rather than the return
     * value.
     */
    public boolean check_number_already_registered_or_approved() throws IOException{
      loginobj.check_number_already_registered_or_approved();
      glbObj.clerkusrid_cur=loginobj.tutil.GetUserID();
      glbObj.status_cur=loginobj.tutil.GetStatus();
      return false;
   }
    
    
    
    public void GetFutureDates(int days){
        Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        // Calendar.add on DAY_OF_YEAR carries into the next month and year: adding 10 days to the
        // 28th of a 30-day month gives the 8th of the next month. A negative count moves
        // backwards.
        cal.add(Calendar.DAY_OF_YEAR, days);
        cal.getTime();
    }
    
    
    
    
    
    
   /**
    * Sends request 17 under log.AppLock. Returns true only when the credentials check passes and
    * error_code is 0.
    */
   public boolean reg_insert_clerk() throws IOException
   {
      boolean ok =false;
      tlvObj.setTlv(17);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check)
      {
            log.AppLock();
            do_all_network();
            ok=(log.error_code==0?true:false);
            log.AppUnLock();
      }   
      return ok;
         
   }
   
   
   
    /**
     * Returns the result of loginobj.resend_otp; the initial true is always overwritten.
     */
    public boolean resend_otp() throws IOException{
    boolean ok =true;
   
     ok =loginobj.resend_otp();
    
     return ok;
   
    
  }
 
   
   
   
   
    
    /**
     * Always returns true, whatever loginobj.save_login_details does.
     */
    public boolean save_login_details(){
        boolean ok=true;
        loginobj.save_login_details();
        return ok;
    }
    
    
    
   
    
    /**
     * When loginobj reports auto-login, the mobile number and password held in log are copied into
     * glbObj for the calls that follow.
     */
    public boolean isAutoLogin(){
       boolean autologin=loginobj.isAutoLogin();
       if(autologin==true) {
           glbObj.clerkMbl_cur=log.MobileNumber;
           glbObj.password=log.Password;
       }
       return autologin;
    }
    
    
    
    
   
    
     /**
      * Copies the user id and status found by loginobj into clerkusrid_cur and otp_status. Always
      * returns false; callers read the two fields instead.
      */
     public boolean handleLogin_select_user_id() throws IOException{
   
     loginobj.handleLogin_select_user_id();
     glbObj.clerkusrid_cur=loginobj.tutil.GetUserID();
     glbObj.otp_status=loginobj.tutil.GetStatus();
     
     return false;
    }
     
     
     
     
     
     
     
     
     
         
    /**
     * Sends request 186 under log.AppLock, without the check_startup_credentials step that most
     * request methods run first.
     */
    public boolean re_sendOtp() throws IOException{
    boolean ok =true;
    tlvObj.setTlv(186);
    log.AppLock();
    do_all_network();
    ok=(log.error_code==0?true:false);
    log.AppUnLock();
   return ok;
   
}
     
     
     
     
    
   
    /**
     * Pushes clerkMbl_cur into loginobj.tutil, runs the check, and stores the value from GetOTP in
     * checkOpt. Returns false only when that value is "None".
     */
    public boolean check_otp_generated() throws IOException{
    boolean ok =true;
    loginobj.tutil.SetMobileNumber(glbObj.clerkMbl_cur);
    loginobj.check_otp_generated();
    glbObj.checkOpt=loginobj.tutil.GetOTP();
    if(glbObj.checkOpt.equals("None")){
        ok=false;
    }
   
    return ok;
    }
  
    
   
    
    /**
     * Sets module "academic", role "clerk" and this class's version string on log, then passes the
     * same three values to loginobj.
     */
    public void Set_ModuleIDAndRoleID() throws IOException{
        log.Module_ID="academic";
        log.Role_id="clerk";
        version="1.0.0.2";
        log.version=version;
        loginobj.SetttingModuleAndRole(log.Module_ID, log.Role_id, version);
       
   }
     
  
    
    public void Set_MobileNumber(String mobile_num){
        loginobj.tutil.SetMobileNumber(mobile_num);
    }
  
    
    
    
   
    
    
    public void Set_passWord(String password){
        loginobj.tutil.SetPassword(password);
    }
   
    
  
   
   
    
    
    
    /**
     * After reg_get_usrid, success is judged by log.error_code; only then is loginobj.userid
     * copied into clerkusrid_cur.
     */
    public boolean Reg_Get_UserID() throws IOException{
    boolean ok =true;
    loginobj.reg_get_usrid();
    ok=(log.error_code==0?true:false);
    if(ok){
        glbObj.clerkusrid_cur=loginobj.userid;
    }
    
    return ok;
    }
    
    
    
    
    
    
    
    
    
    
    
    public void Set_OtpFun() throws IOException{
        
        loginobj.set_otpfun();
        
    }
    
    
    
    
     
    
    
    
    
    
    
    /**
     * After the registration call, copies the mobile number and password left in loginobj.tutil
     * back into glbObj.
     */
    public void Reg_InsertDetails() throws IOException{
        
        loginobj.reg_insert_user_details();
        glbObj.clerkMbl_cur= loginobj.tutil.GetMobileNumber();
        glbObj.password=loginobj.tutil.GetPassword();
        
    }
    
 
    
    
    
    
    
    
    
    
    
   /**
    * Sends request 11 under log.AppLock and fills three parallel lists: status_lst,
    * ClerkID_Cur_lst and instid_lst. instid_lst drives every per-institution loop below, so this
    * call comes first in that chain.
    */
   public boolean handleLogin_select_clerkid_instid() throws IOException{
    boolean ok =false;
    tlvObj.setTlv(11);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check){   
        log.AppLock();
        do_all_network();
        if(log.error_code==0){
           tlvObj.glbObj.status_lst =log.GetValuesFromTbl("tclerktbl.3_status");
           tlvObj.glbObj.ClerkID_Cur_lst =log.GetValuesFromTbl("tclerktbl.1_clerkrid");
           tlvObj.glbObj.instid_lst =log.GetValuesFromTbl("tclerktbl.2_instid");
           ok=true;
        }
        log.AppUnLock();
    }
   return ok;
}
   
   

    
   
   
 
   
   
   
   
  /**
   * For each institution in instid_lst, sends request 23 and appends name, type, expiry, status
   * and adv to five parallel lists, then updates the stored server address from ip1. A failed
   * credentials check returns false at once, leaving the lists partly filled; otherwise the result
   * is that of the last institution's request.
   */
  public boolean handleLogin_get_institute_names() throws IOException{
    boolean ok =false;
    glbObj.instname_lst.clear();
    if(glbObj.insttype_lst!=null) glbObj.insttype_lst.clear();
    if(glbObj.inst_expiry_lst!=null) glbObj.inst_expiry_lst.clear();
    if(glbObj.inst_status_lst!=null)glbObj.inst_status_lst.clear();
    if(glbObj.adv_lst!=null) glbObj.adv_lst.clear();
    
    // A failed request appends nothing, so position i in the five lists matches instid_lst only
    // while every request succeeds.
    for(int i=0; i<this.glbObj.instid_lst.size(); i++){
      glbObj.instid_cur=this.glbObj.instid_lst.get(i).toString();
      tlvObj.setTlv(23);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;   
      do_all_network();
      ok=(log.error_code==0?true:false);
   
      if(ok){
        // get(0) takes only the first row of each column, so a reply with several rows still adds
        // one value per list.
        glbObj.instname_lst.add(log.GetValuesFromTbl("pinsttbl.1_instname").get(0).toString());
        glbObj.insttype_lst.add(log.GetValuesFromTbl("pinsttbl.2_type").get(0).toString());
        glbObj.inst_expiry_lst.add(log.GetValuesFromTbl("pinsttbl.3_expiry").get(0).toString());
        glbObj.inst_status_lst.add(log.GetValuesFromTbl("pinsttbl.4_status").get(0).toString());
        glbObj.adv_lst.add(log.GetValuesFromTbl("pinsttbl.5_adv").get(0).toString());
        
        // ip1 is overwritten on every successful pass, so the address acted on below is that of
        // the last institution that answered.
        glbObj.ip1=log.GetValuesFromTbl("pinsttbl.9a_ip1").get(0).toString();
        String instname=log.GetValuesFromTbl("pinsttbl.1_instname").get(0).toString();
        String instid=glbObj.instid_cur;
     
            
      }
       
    }


   // A "None" address, when addresses were already fetched, deletes the config and sets
   // glbObj.restart.
   if(glbObj.ip1.equals("None") && log.ips_fetched)
   {
          
        glbObj.restart=true;
        TrueGuideLibrary.deleteConfig();
       
   }
      
      
      
      
      
      
   else if (!glbObj.ip1.equals("None") && !log.ips_fetched) {
              
              
          
            // With fileOp set, the address goes into the config map under "IP" and is saved, and
            // the method returns true before the local table is touched.
            if (TrueGuideLibrary.fileOp == true) {
                 // Splitting and rejoining two or three parts keeps their order but drops trailing
                 // empty parts, so "a,b," becomes "a,b"; four or more parts are left as they are.
                 String ips[]=glbObj.ip1.split(",");
                 if(ips.length==2) glbObj.ip1=ips[0]+","+ips[1];
                 if(ips.length==3) glbObj.ip1=ips[0]+","+ips[1]+","+ips[2];
                 
                 TrueGuideLibrary.configMap.put("IP",glbObj.ip1);
                 TrueGuideLibrary.configFileName=Environment.getExternalStorageDirectory()+"/TrueGuide/Databases/config.txt";
                 TrueGuideLibrary.save_config();
                 glbObj.restart=true;
                 return true;
            }
            
            // Without fileOp, only one value is stored. Two parts are swapped, so "a,b" gives
            // "b,a"; any other count keeps just the first part.
            String ips[]=glbObj.ip1.split(",");
            String ip="";
            if(ips.length==2) ip=ips[1]+","+ips[0];
            else ip=ips[0];
            // Only ip1 is inserted here; rows already in iptable are kept.
            String query = "insert into iptable (ip1) values('" + sqlEscape(ip)+ "')";
            dblib.dbhand.SendQuery(query);
            glbObj.restart=true;
   }
   return ok;
}
    

  
    
    
/**
 * Looks up the name and address of the single institution in instid_for_det with request 708, then
 * stores the address either in the config file or in iptable. Returns false on a failed
 * credentials check or a request error, and true otherwise, whichever branch ran.
 */
public boolean handleLogin_get_institute_name_and_ip() throws IOException{
    log.error_code=0;
    tlvObj.setTlv(708);
    // The text from setTlv is replaced by a tag list that includes instid_for_det and the status
    // value '1'; tags named here, such as pinsttbl.7_ip1, are the ones read back below.
    tlvObj.glbObj.tlvStr ="pinsttbl.1_type#?&pinsttbl.2_instname#?&pinsttbl.3_expiry#?&pinsttbl.4_status#?&pinsttbl.5_adv#?&pinsttbl.6_smsquota#?&pinsttbl.7_ip1#?&pinsttbl.1_instid_?#='"+glbObj.instid_for_det+"'&pinsttbl.2_status_?$#='1'";
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;   
    do_all_network();
    if(log.error_code!=0){
        return false;
    }
        glbObj.instname_ref=log.GetValuesFromTbl("pinsttbl.2_instname").get(0).toString(); 
        glbObj.ip1=log.GetValuesFromTbl("pinsttbl.7_ip1").get(0).toString();
        System.out.println("this.glbObj.ip1==="+this.glbObj.ip1);
        // "None" or "NA" means there is no address, and iptable is emptied.
        if(glbObj.ip1.equals("None") || glbObj.ip1.equals("NA")){
           dblib.dbhand.SendQuery("delete from iptable");             
        }

        else{
                // With fileOp set, the parts are reversed: "a,b" gives "b,a" and "a,b,c" gives
                // "c,b,a". The result is saved under "IP", and the method returns true before
                // iptable is changed.
                if (TrueGuideLibrary.fileOp == true) {
                 String ips[]=glbObj.ip1.split(",");
                 if(ips.length==2) glbObj.ip1=ips[1]+","+ips[0];
                 if(ips.length==3) glbObj.ip1=ips[2]+","+ips[1]+","+ips[0];
                 
                 TrueGuideLibrary.configMap.put("IP",glbObj.ip1);
                 TrueGuideLibrary.configFileName=Environment.getExternalStorageDirectory()+"/TrueGuide/Databases/config.txt";
                 TrueGuideLibrary.save_config();
                 glbObj.restart=true;
                 return true;
                }
                // Without fileOp, iptable is emptied and refilled with one row holding one
                // address, instname_ref and instid_for_det. Two parts are swapped; any other count
                // keeps only the first part.
                String ips[]=glbObj.ip1.split(",");
                String ip="";
                if(ips.length==2) ip=ips[1]+","+ips[0];
                else ip=ips[0];
                dblib.dbhand.SendQuery("delete from iptable");
                String query = "insert into iptable (ip1,instname,instid) values('" + sqlEscape(ip)+ "','"+sqlEscape(glbObj.instname_ref)+"','"+sqlEscape(glbObj.instid_for_det)+"')";
                dblib.dbhand.SendQuery(query); 
                glbObj.restart=true;
           }  
        
    return true;
    
}
    
    
    
    
    


  /**
   * Registers through request 12 with dblib.skip_db_exec set. get_from_db sees the request first,
   * the server call follows, and PostDBExec runs with "tprincipaltbl.1_pplid" only after
   * error_code is 0.
   */
  public boolean reg_insert_principal() throws IOException{
    boolean ok =false;
    tlvObj.setTlv(12);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    // skip_db_exec is set to true here and is not set back in this method.
    dblib.skip_db_exec =true;
    dblib.get_from_db(tlvObj.glbObj.tlvStr);
    do_all_network();
    ok=(log.error_code==0?true:false);
    if(ok){
        dblib.PostDBExec("tprincipaltbl.1_pplid");
    }
   return ok;
    
   
    
}
  
  
  
  

  /**
   * Sends request 13 without a credentials check and without consulting the local store.
   */
  public boolean  do_reg_pricipal_user() throws IOException{
    boolean ok =true;
    tlvObj.setTlv(13); 
    do_all_network();
    ok=(log.error_code==0?true:false);
   
    return ok;
    
}
      
  
  
  
  
  
  /**
   * Reads the server clock through request 606 with skip_comp on, and stores the first "time.time"
   * value in server_epoch as text.
   */
  public  boolean get_epoch_from_server() throws IOException{
        boolean ok=true;
        tlvObj.setTlv(606);
        boolean startup_check =log.check_startup_credentials(glbObj.req_type);
        if(startup_check==false) return false;
        log.skip_comp=true;
        // The return value of do_all_network is replaced two steps later by the error_code test.
        ok=do_all_network();
        log.skip_comp=false;
        ok=(log.error_code==0?true:false);
       if(ok){
        glbObj.server_epoch=log.GetValuesFromTbl("time.time").get(0).toString();
      
       }
        return ok;
       
   
 } 
  
  
  
  
    
  /**
   * Local-first lookup for request 14. When get_from_db returns false the server is asked; on
   * success, the first "tusertbl.1_usrid" value becomes principal_userid and the reply buffer goes
   * to PostDBExec.
   */
  public  boolean do_principal_getuserid() throws IOException{
      boolean ok=true;
      tlvObj.setTlv(14);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;
      ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
      System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
      if(ok==false)do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
        glbObj.principal_userid=log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
        dblib.PostDBExec(log.rcv_buff);  
     }
      return ok;
      
}
      
 
    

     
 /**
  * Sends request 15 straight to the server, with no credentials check and no local lookup.
  */
 public boolean  do_reg_teacher_user() throws IOException{
    boolean ok=true;
    tlvObj.setTlv(15); 
    do_all_network();
    ok=(log.error_code==0?true:false);
    return ok;
    
}   
      
  
 
  
  
  
  
      
  
  
  /**
   * Same local-first sequence as do_principal_getuserid, for request 16, storing the id in
   * Teacher_userid.
   */
  public boolean  do_teacher_getuserid() throws IOException{
      boolean ok=true;
      tlvObj.setTlv(16);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;
      ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
      System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
      if(ok==false)do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
        glbObj.Teacher_userid=log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
        dblib.PostDBExec(log.rcv_buff);  
     }
      return ok;
      
}  
 

 
  
   
  
   
   
     /**
      * Same write sequence as reg_insert_principal, for request 18, except that the server call
      * and PostDBExec run between log.AppLock and AppUnLock.
      */
     public boolean reg_insert_teacher() throws IOException{
    boolean ok =false;
    tlvObj.setTlv(18);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    dblib.skip_db_exec =true;
    dblib.get_from_db(tlvObj.glbObj.tlvStr);
    log.AppLock();
    do_all_network();
    ok=(log.error_code==0?true:false);
    if(ok){
        dblib.PostDBExec("tteachertbl.1_teacherid");
     }
    log.AppUnLock();
    return ok;
   
   
      }
   
 
     
     
     
   /**
    * Sends request 19 straight to the server and fills tlvObj.glbObj.ClassIds, which
    * get_classname_from_classid walks.
    */
   public boolean select_classids_clerk() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(19);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              tlvObj.glbObj.ClassIds=log.GetValuesFromTbl("tinstclasstbl.1_classid");  
          }
          return ok;
           
   }
    
   
   
      
     
     
     
    
   
   
     /**
      * Sends request 20; SecIds receives the values of the tclasectbl.1_secdesc column.
      */
     public boolean select_secids_for_classid_clerk() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(20);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.SecIds=log.GetValuesFromTbl("tclasectbl.1_secdesc");  
          }
          return ok;
           
   }
 
     
     
     
   
     /**
      * Builds one combined request from all ClassIds instead of one request per id, then answers
      * it locally or from the server under the app lock.
      */
     public boolean get_classname_from_classid() throws IOException {
       
          boolean ok =true;
          String newTlvStr ="";
          // For each id, ClassIds_cur is set and the tlvStr left by setTlv(21) is appended; pieces
          // are joined with "~", so three ids give "t1~t2~t3". An empty ClassIds leaves the
          // combined text empty.
          for (int i=0; i<this.glbObj.ClassIds.size();i++){
              glbObj.ClassIds_cur=this.glbObj.ClassIds.get(i).toString();
              tlvObj.setTlv(21);
              if(i>0) newTlvStr=newTlvStr+"~"+tlvObj.glbObj.tlvStr;
              else newTlvStr=newTlvStr+tlvObj.glbObj.tlvStr;
                         
          }
          tlvObj.glbObj.tlvStr="";
          tlvObj.glbObj.tlvStr=newTlvStr;
          
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.AppLock();
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              // classname gets the whole column list from the combined reply, not one value per
              // id.
              glbObj.classname=log.GetValuesFromTbl("pclasstbl.1_classname");
              System.out.println("classname------------>"+glbObj.classname);
              dblib.PostDBExec(log.rcv_buff);  
          }
          // AppUnLock comes after PostDBExec, so the local store update also happens inside the
          // lock.
          log.AppUnLock();
          return ok;     
           
   }
  
   
              
      
 
   
      
   
      /**
       * Local-first lookup for request 22; roll numbers and student ids arrive as two parallel
       * lists.
       */
      public boolean select_rolls_reg_student() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(22);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.roll_list=log.GetValuesFromTbl("tstudenttbl.1_rollno"); 
              glbObj.studid_list=log.GetValuesFromTbl("tstudenttbl.2_studid");
              dblib.PostDBExec(log.rcv_buff);
              
          }
          return ok;
           
   }
 
   
   
   
    
 
      
   /**
    * Sends request 24 straight to the server, with no credentials check.
    */
   public boolean do_reg_student_user() throws IOException{
    boolean ok=true;
    tlvObj.setTlv(24); 
    do_all_network();
    ok=(log.error_code==0?true:false);
    return ok;
    
}   
  
   
   
 
   
 
     /**
      * Local-first lookup for request 25; the first "tusertbl.1_usrid" value becomes stud_userid.
      */
     public boolean do_student_getuserid() throws IOException{
      boolean ok=true;
      tlvObj.setTlv(25);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;
      ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
      System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
      if(ok==false)do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
          glbObj.stud_userid=log.GetValuesFromTbl("tusertbl.1_usrid").get(0).toString();
          dblib.PostDBExec(log.rcv_buff);  
      }
      return ok;
}  
      
   
 
  
  
  
   
       /**
        * Write sequence for request 26 with skip_db_exec set; after success, PostDBExec gets an
        * empty tag.
        */
       public boolean update_student() throws IOException{
    boolean ok =false;
    tlvObj.setTlv(26);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    dblib.skip_db_exec =true;
    dblib.get_from_db(tlvObj.glbObj.tlvStr);
    do_all_network();
    ok=(log.error_code==0?true:false);
    if(ok){
      dblib.PostDBExec("");
    }
    return ok;
    
       }
   

         
     
      
      
      
   /**
    * Write sequence for request 27; after success, PostDBExec is given
    * "tacademicnotificationtbl.1_nid".
    */
   public boolean reg_insert_notification() throws IOException{
    boolean ok =false;
    tlvObj.setTlv(27);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    dblib.skip_db_exec =true;
    dblib.get_from_db(tlvObj.glbObj.tlvStr);
    
     do_all_network();
    ok=(log.error_code==0?true:false);
    if(ok){
    dblib.PostDBExec("tacademicnotificationtbl.1_nid");
     }
    
    
   return ok;
   
   
      }
   
        

 
   
         /**
          * Local-first lookup for request 28. The stud_usrid_list set here feeds
          * get_usernames_from_userids and get_all_parentid_parentstudtbl.
          */
         public boolean select_fees_rolls_reg_student() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(28);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.roll_list=log.GetValuesFromTbl("tstudenttbl.1_rollno");
              glbObj.stud_usrid_list=log.GetValuesFromTbl("tstudenttbl.2_usrid"); 
              dblib.PostDBExec(log.rcv_buff);
             
          }
          return ok;
           
   }
 
   
   
   
   
    
           /**
            * Parses "yyyy-MM-dd" as midnight in the default time zone and stores the milliseconds
            * since the epoch as text in nepoch, which the notification senders put in their epoch
            * field.
            */
           public void get_my_current_epoch(String systemDate ){
               Date d = null;
               try{  
                    d=new SimpleDateFormat("yyyy-MM-dd").parse(systemDate);
               }catch (ParseException ex) 
                {
                    Logger.getLogger(BelneDex.class.getName()).log(Level.SEVERE, null, ex);
                }
                glbObj.nepoch=""+d.getTime();
               
   }
  
    
    
            /**
             * Local-first lookup for request 29, filling four parallel lists: info, date, target
             * user and target role.
             */
            public boolean get_all_send_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(29);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.noti_info_lst=log.GetValuesFromTbl("tacademicnotificationtbl.1_info");
              glbObj.notification_date_lst=log.GetValuesFromTbl("tacademicnotificationtbl.2_ndate");
              glbObj.noti_touid_lst=log.GetValuesFromTbl("tacademicnotificationtbl.3_ntouid");
              glbObj.noti_to_role_lst=log.GetValuesFromTbl("tacademicnotificationtbl.4_ntorole");
              dblib.PostDBExec(log.rcv_buff);
          }

          return ok;

   }
    
         

           
           
             /**
              * Sends a notification to the server with request 602. Only after error_code is 0
              * does it record the same notification in the local tacademicnotificationtbl, where
              * get_sent_notification reads it back.
              */
             public boolean send_g_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          // The request text is fourteen values joined by "#". The INSERT below carries the same
          // fourteen values in the same order, except that the second is clerkusrid_cur here and
          // log.userid in the INSERT.
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          // The query is built before sending, from the values as they stand now. Each value
          // passes through sqlEscape, which doubles single quotes, so "it's" appears as "it''s" in
          // the SQL text.
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          // Both flags are on only around this request and are switched off again before the local
          // insert.
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){      
              // A rejected send leaves the local table unchanged, so it holds only notifications
              // the server accepted.
              dblib.dbhand.SendQuery(query);
            
          }

         return ok;

   }
           
           
             
   
               /**
                * Same send-then-record sequence as send_g_notification: request 602, the same
                * fourteen "#"-joined values, then a local insert only when error_code is 0.
                */
               public boolean send_fees_pending_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){
            dblib.dbhand.SendQuery(query);
          }

         return ok;

   }
           
           
              
   
				 /**
				  * Identical in steps to send_g_notification; the local row is written only after
				  * the server call reports error_code 0.
				  */
				 public boolean send_fees_paid_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){
          dblib.dbhand.SendQuery(query);
          }

         return ok;

   }
           
           
           
  
				 /**
				  * Follows the send_g_notification sequence with the same fourteen fields, the
				  * same flags around the call, and the same local insert on success.
				  */
				 public boolean send_compeleted_exam_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){
          dblib.dbhand.SendQuery(query);
          
          }

         return ok;

   }
           
  
				 /**
				  * Another copy of the send_g_notification sequence: "#"-joined request 602, flags
				  * reset after the call, and a local row on error_code 0.
				  */
				 public boolean send_salary_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){
          dblib.dbhand.SendQuery(query);
          
          }

         return ok;

   }
           
           
              
             
   
             
       /**
        * Same request, flags and conditional local insert as send_g_notification.
        */
       public boolean send_attendance_notification() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(602); 
          glbObj.tlvStr=glbObj.noti_subject_cur+"#"+glbObj.clerkusrid_cur+"#"+glbObj.notification_from+"#"+glbObj.noti_message_cur+"#"+ glbObj.notification_date+"#"+glbObj.instid_reg+"#"+glbObj.classid+"#"+glbObj.SecIds_cur+"#"+glbObj.nepoch+"#"+glbObj.notification_to+"#"+glbObj.ntouid+"#"+glbObj.selected_batchid+"#"+glbObj.noti_ctype+"#"+glbObj.stud_stat;  
          String query ="insert into tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values('" + sqlEscape(glbObj.noti_subject_cur)+ "','" + sqlEscape(log.userid) + "','" +sqlEscape(glbObj.notification_from) + "','"+sqlEscape(glbObj.noti_message_cur)+"','"+sqlEscape(glbObj.notification_date)+"','"+sqlEscape(glbObj.instid_reg)+"','"+sqlEscape(glbObj.classid)+"','"+sqlEscape(glbObj.SecIds_cur)+"','"+sqlEscape(glbObj.nepoch)+"','"+sqlEscape(glbObj.notification_to)+"','"+sqlEscape(glbObj.ntouid)+"','"+sqlEscape(glbObj.selected_batchid)+"','"+sqlEscape(glbObj.noti_ctype)+"','"+sqlEscape(glbObj.stud_stat)+"')";                        
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          log.skip_parsing=true;
          log.skip_comp=true;
          do_all_network();
          log.skip_comp=false;
          log.skip_parsing=false;
          ok=(log.error_code==0?true:false);
          if(ok){
          dblib.dbhand.SendQuery(query);
          }

         return ok;

   }
          
   
              
          /**
           * Local-first lookup for request 30, giving parallel teacher-id and user-id lists;
           * get_personal_details_from_userids walks noti_usrid_lst.
           */
          public boolean get_all_teachers_for_current_institution() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(30);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.noti_teacherid_lst=log.GetValuesFromTbl("tteachertbl.1_teacherid"); 
              glbObj.noti_usrid_lst=log.GetValuesFromTbl("tteachertbl.2_usrid");
              dblib.PostDBExec(log.rcv_buff);
              
          }
          return ok;
           
   }
    
          
   
         
    /**
     * Runs one local-first lookup per user id for request 31, appending each first user name to
     * noti_user_name_lst.
     */
    public boolean get_personal_details_from_userids() throws IOException {
          boolean ok =false;
          glbObj.noti_user_name_lst.clear();
          for(int i=0; i<this.glbObj.noti_usrid_lst.size(); i++){
             glbObj.noti_usrid_lst_cur=this.glbObj.noti_usrid_lst.get(i).toString();
             tlvObj.setTlv(31);  
             boolean startup_check =log.check_startup_credentials(glbObj.req_type);
             if(startup_check==false) return false;
             // A failed lookup appends nothing, so noti_user_name_lst can end up shorter than
             // noti_usrid_lst, and positions then no longer line up.
             if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
             ok=(log.error_code==0?true:false);
             if(ok){
                 glbObj.noti_user_name_lst.add(log.GetValuesFromTbl("tusertbl.1_usrname").get(0).toString());
                 dblib.PostDBExec(log.rcv_buff);
                 
             }     
          }
          // The result is that of the last lookup only; an empty noti_usrid_lst returns false.
          return ok;
           
   }
           
              
   
     /**
      * Reads past notifications from the local table only, with no server call. Rows are filtered
      * by institution, sender log.userid, nfrom 'Admin', target role, target user, class and
      * section, and ordered newest epoch first.
      */
     public boolean get_sent_notification() throws IOException {
          glbObj.ntypelst.clear();
          glbObj.ninfolst.clear();
          glbObj.ndatelst.clear();
          String query = "select ntype,info,ndate from tacademicnotificationtbl where instid='"+ sqlEscape(glbObj.instid_reg) + "' and nfromuid='" + sqlEscape(log.userid) + "' and nfrom='Admin' and ntorole='" + sqlEscape(glbObj.notification_to) + "' and ntouid='" + sqlEscape(glbObj.ntouid)+ "' and classid='" + sqlEscape(glbObj.classid) + "' and secdesc='" + sqlEscape(glbObj.SecIds_cur) + "' order by epoch desc";
          String s1[] = {"ntype", "info", "ndate"};
          System.out.println("query===="+query);
          List reply =dblib.dbhand.fireSelect(query, s1);
          System.out.println("reply======="+reply);
          System.out.println("rvc buff++++++"+log.rcv_buff);
          // rows come back flattened as ntype, info, ndate triples
          for (int i=0; i<reply.size();i++){
              glbObj.ntypelst.add(reply.get(i));
              // With the loop's own step, i moves by three per row: a six-item reply gives two
              // rows, read at 0 and 3.
              i++;
              glbObj.ninfolst.add(reply.get(i));
              i++;
              glbObj.ndatelst.add(reply.get(i));
          }
         

          // error_code is forced to 0 and true is returned, so callers see success even when no
          // rows matched.
          log.error_code=0;
          System.out.println("this.glbObj.ntypelst--"+glbObj.ntypelst);
          System.out.println("this.glbObj.ninfolst--"+glbObj.ninfolst);
          System.out.println("this.glbObj.ndatelst--"+glbObj.ndatelst);
        return true;
   }
 
    
 
     
  /**
   * Compares today, reduced to local midnight, with glbObj.server_date_to_compare. Formatting to
   * "yyyy-MM-dd" and parsing back drops the time, so at 15:30 from_date holds 00:00 of the same
   * day.
   */
  public boolean check_server_date_and_system_date(){
        boolean ok =true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String fromDate=df.format(date);
        System.out.println("System Date==="+fromDate);
        Date from_date = null;
        try {
           from_date=df.parse(fromDate); 
        } catch (ParseException ex) {
           Logger.getLogger(BelneDex.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("Coverted System Date==="+from_date);
        System.out.println("Server Date===="+glbObj.server_date_to_compare);
        // Object.equals decides the result, which is true only when server_date_to_compare equals
        // that Date value.
        Boolean equalDate=glbObj.server_date_to_compare.equals(from_date);
        if(equalDate)ok=true;
        else ok=false;
        return ok;
      
  }
  
  
  
  
       /**
        * Sends request 607 with skip_comp and skip_parsing on and no credentials check. It always
        * returns false, so the return value carries no outcome.
        */
       public boolean  set_sms() throws IOException{
    tlvObj.setTlv(607);
    log.skip_comp=true;
    log.skip_parsing=true;
    do_all_network();
    log.skip_comp=false;
    log.skip_parsing=false;
    
    return false;
      
}
       
       
        
         /**
          * Sends request 32; the quota and the remaining count are stored as the text of the first
          * value of each column.
          */
         public boolean get_sms_quota_send_sms() throws IOException{
      boolean ok =true;
      tlvObj.setTlv(32);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;
      do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
          glbObj.sms_qouta_cur=log.GetValuesFromTbl("pinsttbl.1_smsquota").get(0).toString();
          glbObj.rem_sms_cur=log.GetValuesFromTbl("pinsttbl.2_remsms").get(0).toString();
          }
     return ok;
       
  }

              
            
          
        /**
         * Combines one request-33 piece per entry of stud_usrid_list, joined with "~", into a
         * single local-first lookup, and stores the user-name column in usrname_lst.
         */
        public boolean get_usernames_from_userids() throws IOException{
          boolean ok =false;
          // usrname_lst is cleared first and replaced by the returned list only on success, so
          // after a failure it stays empty.
          glbObj.usrname_lst.clear();
          String newTlvStr ="";
          for (int i=0; i<this.glbObj.stud_usrid_list.size();i++){
              glbObj.usrid_cur=this.glbObj.stud_usrid_list.get(i).toString();
              tlvObj.setTlv(33);
              if(i>0) newTlvStr=newTlvStr+"~"+tlvObj.glbObj.tlvStr;
              else newTlvStr=newTlvStr+tlvObj.glbObj.tlvStr;
              
          }
          tlvObj.glbObj.tlvStr="";
          tlvObj.glbObj.tlvStr=newTlvStr;
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.usrname_lst=log.GetValuesFromTbl("tusertbl.2_usrname");
              dblib.PostDBExec(log.rcv_buff); 
              
          }
          return ok;
           
   }
          
         
     
                  
          
        /**
         * Local-first lookup for request 34, filling Stud_usrid_lst.
         */
        public boolean get_all_studusrid() throws IOException{
          boolean ok =false;
          tlvObj.setTlv(34);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.Stud_usrid_lst=log.GetValuesFromTbl("tstudenttbl.1_usrid");
              dblib.PostDBExec(log.rcv_buff); 
              
          }
          return ok;
           
   }
          
              
       
                        
        /**
         * For each student user id, request 35 is answered locally or by the server. Parent ids
         * that are found are appended to parentid_lst; students whose lookup ends with error_code
         * 2 go to stud_usrid_parent_not_found_lst.
         */
        public boolean get_all_parentid_parentstudtbl() throws IOException{
          boolean ok =false;
          glbObj.stud_usrid_parent_not_found_lst=new ArrayList<>();
          glbObj.parentid_lst.clear();
          for(int i=0;i<this.glbObj.stud_usrid_list.size();i++){
              glbObj.stud_usrid_lst_cur=this.glbObj.stud_usrid_list.get(i).toString();
              tlvObj.setTlv(35);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
             if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
             // Code 2 leaves ok unchanged. With users [u1,u2,u3] and only u2 giving 2,
             // parentid_lst has two entries, the not-found list holds u2, and the result is that
             // of u3. If every lookup gives 2, the method returns false.
             if(log.error_code==2)
             {
                glbObj.stud_usrid_parent_not_found_lst.add(glbObj.stud_usrid_lst_cur);  
             }
             else
             {
                 ok=(log.error_code==0?true:false);
                 if(ok){
                     glbObj.parentid_lst.add(log.GetValuesFromTbl("tparentstudtbl.1_parentid").get(0).toString());
                     dblib.PostDBExec(log.rcv_buff);

                 }
             }    
          }
          return ok;
           
   }
                 
          
                  
          
         /**
          * Runs one local-first lookup per parent id for request 36, appending each parent's user
          * id in order; the result is that of the last lookup.
          */
         public boolean get_all_parent_usrid_parenttbl() throws IOException{
          boolean ok =false;
          glbObj.parent_usrid_lst.clear();
          for(int i=0;i<this.glbObj.parentid_lst.size();i++){
              glbObj.parent_usrid_lst_cur=this.glbObj.parentid_lst.get(i).toString();
              tlvObj.setTlv(36);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
             if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
             ok=(log.error_code==0?true:false);
             if(ok){
                 glbObj.parent_usrid_lst.add(log.GetValuesFromTbl("tparenttbl.1_usrid").get(0).toString());
                 dblib.PostDBExec(log.rcv_buff);

             }
          }
          return ok;
           
   }
          
             
               
          
         /**
          * Runs one local-first lookup per parent user id for request 37, appending user names.
          * The result is that of the last lookup, and an empty list returns false.
          */
         public boolean get_parents_name_from_userids() throws IOException{
          boolean ok =false;
          glbObj.parent_user_name_lst.clear();
          for(int i=0;i<this.glbObj.parent_usrid_lst.size();i++){
              glbObj.parent_usrid_cur=this.glbObj.parent_usrid_lst.get(i).toString();
              tlvObj.setTlv(37);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
             if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
             ok=(log.error_code==0?true:false);
             if(ok){
                 glbObj.parent_user_name_lst.add(log.GetValuesFromTbl("tusertbl.1_usrname").get(0).toString());
                 dblib.PostDBExec(log.rcv_buff); 

             }
          }
          return ok;
           
   }
          
         
              
         /**
          * Sends request 38 straight to the server; get_all_examnames_texamtbl then walks
          * subid_lst.
          */
         public boolean get_all_subid_tteacherdcstbl() throws IOException {
          boolean ok =true;
          tlvObj.setTlv(38);  
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
            glbObj.subid_lst=log.GetValuesFromTbl("tteacherdcsstbl.1_subid"); 
            System.out.println("this.glbObj.subid_lst======================="+this.glbObj.subid_lst);
          }
          return ok;
           
   }
   
        

          
         /**
          * Walks subid_lst and keeps exam names per subject in subid_map, so a subject already
          * fetched needs no new request.
          */
         public boolean get_all_examnames_texamtbl() throws IOException{
          boolean ok =false;
          for(int i=0;i<this.glbObj.subid_lst.size();i++){
              glbObj.subid_cur=this.glbObj.subid_lst.get(i).toString();
              tlvObj.setTlv(39);
              String subjectid=this.glbObj.subid_cur;
              // examname_lst first takes the cached list for this subject, which is null when the
              // subject has not been fetched yet.
              glbObj.examname_lst=glbObj.subid_map.get(subjectid);
              System.out.println("++++++++++++++this.glbObj.subid_cur"+this.glbObj.subid_cur);
              System.out.println("this.glbObj.examid_lst+=++++++++++++++"+this.glbObj.examid_lst);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              // When examid_lst is non-null, the method returns true on the first pass, before any
              // request, with error_code cleared.
              if(this.glbObj.examid_lst!=null){
                  log.error_code=0;
                  return true;
              }
              do_all_network();
                  ok=(log.error_code==0?true:false);
                  if(ok){
                     glbObj.examname_lst=log.GetValuesFromTbl("texamtbl.1_examname");
                     // The fetched list is stored under the subject id, so a later pass for the
                     // same subject reads it from subid_map.
                     glbObj.subid_map.put(subjectid,this.glbObj.examname_lst);
                     System.out.println("this.glbObj.examid_lst==========="+this.glbObj.examname_lst);
                  }
          }
          return ok;
           
   }
                     
     
    
         /**
          * Sends request 40; exam_count_add_exam receives the first count(*) value as text.
          */
         public boolean get_count_check_duplicate_exam_name() throws IOException{
    boolean ok =true;
    tlvObj.setTlv(40);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    do_all_network();
    ok=(log.error_code==0?true:false);
    if(ok){
      glbObj.exam_count_add_exam=log.GetValuesFromTbl("texamtbl.1_count(*)").get(0).toString();
    }
    return ok;  
       
  }
       
          
         /**
          * Sends request 41 with skip_comp on. The result comes from error_code alone; no columns
          * are read.
          */
         public boolean Insert_Exams_To_Schedule() throws IOException{
    boolean ok =true;
    tlvObj.setTlv(41);
    boolean startup_check =log.check_startup_credentials(glbObj.req_type);
    if(startup_check==false) return false;
    log.skip_comp=true;
    ok =do_all_network();
    log.skip_comp=false;
    ok=(log.error_code==0?true:false);
    return ok;
      
     
  }
       
          
         /**
          * A non-null index_lst short-circuits the method: no request is sent, error_code is set
          * to 0, and true is returned.
          */
         public boolean get_all_exams() throws IOException{
          boolean ok =false;
          tlvObj.setTlv(42);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          if(glbObj.index_lst!=null){
              ok=true;
              log.error_code=0;
          }else{
               do_all_network();
               ok=(log.error_code==0?true:false);
               // On code 2 the distinct exam names are still read while the method returns false,
               // so callers can see the list under that code too.
               if(ok||log.error_code==2){
                  glbObj.distinct_examname_lst=log.GetValuesFromTbl("texamtbl.1_distinct examname");
               }
          }
           
           return ok;
           
   }
   
            
         
              
         /**
          * Sends request 43 without a credentials check and overwrites subid_lst, the list that
          * get_all_examnames_texamtbl walks.
          */
         public boolean get_all_subjects() throws IOException{
      boolean ok =true;
      tlvObj.setTlv(43);
      do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
      glbObj.subid_lst=log.GetValuesFromTbl("psubtbl.2_subid");
      glbObj.subname_lst=log.GetValuesFromTbl("psubtbl.1_subname");
      }
      return ok;
       
  }
          
          
          
         /**
          * Request 44 fills examid_eme_lst_opt, the list get_all_unscheduled_exams walks.
          * get_all_schedule_exam_ids_from_server writes the same field, so whichever of the two
          * ran last decides which ids are walked.
          */
         public boolean get_all_exam_ids_from_server() throws IOException{
          boolean ok =true;
          tlvObj.setTlv(44);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.examid_eme_lst_opt=log.GetValuesFromTbl("texamtbl.1_examid");
          }
          return ok;
        
   }
          

          
         /**
          * For each id in examid_eme_lst_opt, a local-first lookup for request 45 reads the exam's
          * status; rows with status 0 to 3 are kept in three parallel lists.
          */
         public boolean get_all_unscheduled_exams() throws IOException{
          boolean ok =false;
          glbObj.examid_eme.clear();
          glbObj.examname_eme.clear();
          glbObj.examstatus_eme.clear();
          for(int i=0;i<this.glbObj.examid_eme_lst_opt.size();i++){
              glbObj.sch_examid_cur=this.glbObj.examid_eme_lst_opt.get(i).toString();
              tlvObj.setTlv(45);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
              System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
              if(ok==false)do_all_network();
              ok=(log.error_code==0?true:false);
              if(ok){
                  // The status text is parsed as an int, and a non-numeric value throws
                  // NumberFormatException, which ends the method.
                  int  status=Integer.parseInt(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                  // Statuses 1 to 3 and status 0 are kept the same way, but only status-0 replies
                  // are passed to PostDBExec; any other status is skipped. With statuses [0,2,5],
                  // the lists hold the first two, and only the first reply goes to PostDBExec.
                  if(status==1 || status==2 || status==3   )
                  {
                        glbObj.examid_eme.add(log.GetValuesFromTbl("texamtbl.1_examid").get(0).toString());
                        glbObj.examname_eme.add(log.GetValuesFromTbl("texamtbl.2_examname").get(0).toString());
                        glbObj.examstatus_eme.add(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                     
                  }
                  else if(status==0){
                        glbObj.examid_eme.add(log.GetValuesFromTbl("texamtbl.1_examid").get(0).toString());
                        glbObj.examname_eme.add(log.GetValuesFromTbl("texamtbl.2_examname").get(0).toString());
                        glbObj.examstatus_eme.add(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                        dblib.PostDBExec(log.rcv_buff);  
                  
                  }
              }
                   
          }
          return ok;
       
  }
         
                        

                  
          
         /**
          * Write sequence for request 46: skip_db_exec is set, get_from_db runs, the server is
          * called, and PostDBExec gets an empty tag after success.
          */
         public boolean insert_exam_time_table_teacher() throws IOException{
      boolean ok =false;
      tlvObj.setTlv(46);
      boolean startup_check =log.check_startup_credentials(glbObj.req_type);
      if(startup_check==false) return false;    
      dblib.skip_db_exec =true;
      dblib.get_from_db(tlvObj.glbObj.tlvStr);
      do_all_network();
      ok=(log.error_code==0?true:false);
      if(ok){
         dblib.PostDBExec("");
     }
     return ok;
    
   
       
  }
               
        
          
         /**
          * Request 47 fills six parallel lists: exam date, start time, end time, subject, name and
          * total marks. get_subname_frm_subid then walks examsub_eme.
          */
         public boolean get_all_exam_details_for_stat_one() throws IOException{
          boolean ok =true;
          tlvObj.setTlv(47);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
            glbObj.examdate_eme=log.GetValuesFromTbl("texamtbl.6_exdate");
            glbObj.examstime_eme=log.GetValuesFromTbl("texamtbl.7_stime");
            glbObj.exametime_eme=log.GetValuesFromTbl("texamtbl.8_etime");
            glbObj.examsub_eme=log.GetValuesFromTbl("texamtbl.5_subid");
            glbObj.exmname_lst=log.GetValuesFromTbl("texamtbl.9a_examname");
            glbObj.exametotmarks_eme=log.GetValuesFromTbl("texamtbl.9b_totmarks");
          }
            return ok;
           
   }
   
       
          
         /**
          * Sends one server request 48 per subject in examsub_eme and appends every returned name
          * with addAll, so a reply with two names adds two entries for one subject.
          */
         public boolean get_subname_frm_subid() throws IOException{
          boolean ok =false;
          glbObj.exsubname=new ArrayList();
          for(int i=0;i<this.glbObj.examsub_eme.size();i++){
              glbObj.exmsubid_cur=this.glbObj.examsub_eme.get(i).toString();
              tlvObj.setTlv(48);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false; 
              do_all_network();
              ok=(log.error_code==0?true:false);
              if(ok){
                    glbObj.exsubname.addAll(log.GetValuesFromTbl("psubtbl.1_subname"));
              } 
          }
          return ok;
           
   }
   
          
                  
          
         /**
          * Same walk as get_all_unscheduled_exams but with request 49. Run
          * get_all_schedule_exam_ids_from_server first so that examid_eme_lst_opt holds the
          * scheduled ids.
          */
         public boolean get_all_scheduled_exams() throws IOException{
          boolean ok =false;
          glbObj.examid_eme.clear();
          glbObj.examname_eme.clear();
          glbObj.examstatus_eme.clear();
          for(int i=0;i<this.glbObj.examid_eme_lst_opt.size();i++){
              glbObj.sch_examid_cur=this.glbObj.examid_eme_lst_opt.get(i).toString();
              tlvObj.setTlv(49);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
              System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
              if(ok==false)do_all_network();
              ok=(log.error_code==0?true:false);
              if(ok){
                  int  status=Integer.parseInt(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                  if(status==1 || status==2 || status==3)
                  {
                      glbObj.examid_eme.add(log.GetValuesFromTbl("texamtbl.1_examid").get(0).toString());
                      glbObj.examname_eme.add(log.GetValuesFromTbl("texamtbl.2_examname").get(0).toString());
                      glbObj.examstatus_eme.add(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                  }
                  else if(status==0){
                        glbObj.examid_eme.add(log.GetValuesFromTbl("texamtbl.1_examid").get(0).toString());
                        glbObj.examname_eme.add(log.GetValuesFromTbl("texamtbl.2_examname").get(0).toString());
                        glbObj.examstatus_eme.add(log.GetValuesFromTbl("texamtbl.6_status").get(0).toString());
                        dblib.PostDBExec(log.rcv_buff);
                        
                  }
              }
                 
          
         }
          return ok;
          
   }
   
               
   
         
          
         /**
          * Request 50 writes examid_eme_lst_opt, replacing any ids left there by
          * get_all_exam_ids_from_server.
          */
         public boolean get_all_schedule_exam_ids_from_server() throws IOException{
          boolean ok =true;
          tlvObj.setTlv(50);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
            glbObj.examid_eme_lst_opt=log.GetValuesFromTbl("texamtbl.1_examid");
          }
                
          return ok;
         
   }
         
          
              
             
               /**
                * Loads each institution's timetable for today and stores seven column lists in
                * maps keyed by institution id. Institution i is paired with position i of
                * all_inst_batchid, so get_all_inst_batchid must have produced one entry per
                * institution; a shorter list throws IndexOutOfBoundsException.
                */
               public boolean get_teacherid_subid_ttimetblid_ttimetbl() throws IOException{
          boolean ok =false;
          // The Calendar is read once, so every institution in the loop uses the same day, even if
          // the loop runs past midnight.
          Calendar calendar = Calendar.getInstance();
          glbObj.teacherid_map.clear();
          glbObj.ttimetblid_map.clear();
          glbObj.subid1_map.clear();
          glbObj.stime_map.clear();
          glbObj.etime_map.clear();
          glbObj.sec_map.clear();
          glbObj.cls_map.clear();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){
          Date date =calendar.getTime();
          glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
          glbObj.all_inst_batchid_cur=this.glbObj.all_inst_batchid.get(i).toString();
          System.out.println("instid++++++"+glbObj.console_instid);
          SimpleDateFormat format1 = new SimpleDateFormat("EE", Locale.ENGLISH);  
             // "EE" with Locale.ENGLISH gives the short weekday name, such as "Mon", whatever the
             // device language.
             glbObj.todays_day=format1.format(date.getTime());
          tlvObj.setTlv(51);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
          System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
          if(ok==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
            glbObj.tteacherid_lst=log.GetValuesFromTbl("ttimetbl.1_teacherid");
            glbObj.tsubid_lst=log.GetValuesFromTbl("ttimetbl.2_subid");
            glbObj.ttimetblid_lst=log.GetValuesFromTbl("ttimetbl.3_timetblid");
            glbObj.stime_lst=log.GetValuesFromTbl("ttimetbl.4_stime");
            glbObj.etime_lst=log.GetValuesFromTbl("ttimetbl.5_etime");
            glbObj.sec_lst=log.GetValuesFromTbl("ttimetbl.6_secdesc"); 
            glbObj.cls_lst=log.GetValuesFromTbl("ttimetbl.7_classid");
           
            // Institutions whose request fails get no entry, which is why the later
            // per-institution methods skip ids whose map lookup is null.
            glbObj.teacherid_map.put(glbObj.console_instid, glbObj.tteacherid_lst);
            glbObj.ttimetblid_map.put(glbObj.console_instid, glbObj.ttimetblid_lst);
            glbObj.subid1_map.put(glbObj.console_instid,glbObj.tsubid_lst);
            glbObj.stime_map.put(glbObj.console_instid, glbObj.stime_lst);
            glbObj.etime_map.put(glbObj.console_instid, glbObj.etime_lst);
            glbObj.sec_map.put(glbObj.console_instid,glbObj.sec_lst);
            glbObj.cls_map.put(glbObj.console_instid, glbObj.cls_lst);
            // Fresh lists are assigned after storing, so the glbObj fields no longer refer to the
            // lists now held in the maps.
            glbObj.tteacherid_lst=new ArrayList<>();
            glbObj.tsubid_lst=new ArrayList<>();
            glbObj.ttimetblid_lst=new ArrayList<>();
            glbObj.stime_lst=new ArrayList<>();
            glbObj.etime_lst=new ArrayList<>();
            glbObj.sec_lst=new ArrayList<>();
            glbObj.cls_lst= new ArrayList<>();
           
            System.out.println("this.glbObj.cls_map+++++"+this.glbObj.cls_map);
            dblib.PostDBExec(log.rcv_buff);
          }
          
     }      
       return ok;
       
   }
              
            
          /**
           * Formats the current time once as "yyyy-MM-dd#HH:mm" and splits it on "#", so date and
           * time come from the same instant; at 14:05, sysTime is "14:05".
           */
          public void set_system_date_and_time(){
      DateFormat df = new SimpleDateFormat("yyyy-MM-dd#HH:mm");
      String systemdate = df.format(new Date());
      String date_time[] =null;
      date_time=systemdate.split("#");
      glbObj.sysDate=date_time[0];
      glbObj.sysTime=date_time[1];
     
  }
            
           
            
          
         /**
          * For every institution with a timetable, drops repeated console-type rows from its eight
          * parallel lists, sends one combined request-52 text for the rows kept, and stores the
          * returned counts in ttimetbl_count_map. Needs the maps from
          * get_teacherid_subid_ttimetblid_ttimetbl and atttype_map from get_atttype.
          */
         public boolean get_count_tattendstattbl() throws IOException{
          boolean ok =false;
          set_system_date_and_time();
          glbObj.ttimetbl_count_map.clear();
          List ttimetbl_lst_for_del=new ArrayList<>();
          List secdesc1_lst_for_del=new ArrayList<>();
          List att_type_for_del=new ArrayList<>();
          List cls_for_del=new ArrayList<>();
          List teach_for_del=new ArrayList<>();
          
          List subid_for_del=new ArrayList<>();
          List stime_for_del=new ArrayList<>();
          List etime_for_del=new ArrayList<>();
          List<Integer> rows_for_del=new ArrayList<>();
       
          // Holds the sections of console rows already sent for this institution. It is cleared
          // per institution, so repetition is judged within one institution only.
          List temp =new ArrayList<>();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){    
            glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
            glbObj.all_inst_batchid_cur=this.glbObj.all_inst_batchid.get(i).toString();
            if(glbObj.ttimetblid_map.get(glbObj.instid_lst.get(i))!=null){
               temp.clear();
               ttimetbl_lst_for_del.clear();
               secdesc1_lst_for_del.clear();
               att_type_for_del.clear();
               teach_for_del.clear();
               cls_for_del.clear();
               
               subid_for_del.clear();
               stime_for_del.clear();
               etime_for_del.clear();
               rows_for_del.clear();
               glbObj.ttimetblid_lst=glbObj.ttimetblid_map.get(glbObj.instid_lst.get(i).toString());
               glbObj.cls_lst=glbObj.cls_map.get(glbObj.instid_lst.get(i).toString());
               glbObj.sec_lst=glbObj.sec_map.get(glbObj.instid_lst.get(i).toString());
               glbObj.attype_lst=glbObj.atttype_map.get(glbObj.console_instid);
               glbObj.tteacherid_lst=glbObj.teacherid_map.get(glbObj.console_instid);
               glbObj.tsubid_lst=glbObj.subid1_map.get(glbObj.console_instid);
               glbObj.stime_lst=glbObj.stime_map.get(glbObj.console_instid);
               glbObj.etime_lst=glbObj.etime_map.get(glbObj.console_instid);
               System.out.println("this.glbObj.attype_lst-------"+this.glbObj.attype_lst+"------"+this.glbObj.atttype_map);
               glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
               ttimetbl_lst_for_del.clear();
               String newTlvStr ="";
               boolean consoleClasses=false;
               // The walk stops at the first row with no section or no attendance type, so rows
               // past the shorter of those lists are neither sent nor dropped.
               for (int j=0; j<this.glbObj.ttimetblid_lst.size();j++){
                   if(j>=glbObj.sec_lst.size() || j>=glbObj.attype_lst.size())
                   {
                    break;
                   }
                   glbObj.ttimetblid_lst_cur=this.glbObj.ttimetblid_lst.get(j).toString();
                   glbObj.secid_lst_cur=this.glbObj.sec_lst.get(j).toString();
                   glbObj.attend_types2=this.glbObj.attype_lst.get(j).toString();
                   String classId=this.glbObj.cls_lst.get(j).toString();
                   String tId=this.glbObj.tteacherid_lst.get(j).toString();
                   String sId=this.glbObj.tsubid_lst.get(j).toString();
                   String st=this.glbObj.stime_lst.get(j).toString();
                   String et=this.glbObj.etime_lst.get(j).toString();
                   System.out.println("this.glbObj.ttimetblid_lst_cur====="+this.glbObj.ttimetblid_lst_cur);
                   // A type "1" row is sent only when its section is new and the row before it was
                   // not a sent console row. For sections A, B, C, A is sent, B is dropped because
                   // the previous row was sent, and C is sent; for A, B, A, only the first row is
                   // sent.
                   if(glbObj.attend_types2.equals("1"))
                   {
                      if(temp.indexOf(glbObj.secid_lst_cur)!=-1 || consoleClasses==true){
                         System.out.println("ttid===="+glbObj.ttimetblid_lst_cur);
                         ttimetbl_lst_for_del.add(glbObj.ttimetblid_lst_cur);
                         System.out.println("sec===="+glbObj.secid_lst_cur);
                         secdesc1_lst_for_del.add(glbObj.secid_lst_cur);
                         System.out.println("att----"+glbObj.attend_types2);
                         att_type_for_del.add(glbObj.attend_types2);
                         System.out.println("classid----"+classId);
                         cls_for_del.add(classId);
                         teach_for_del.add(tId);
                         subid_for_del.add(sId);
                         stime_for_del.add(st);
                         etime_for_del.add(et);
                         // Adding at the front gives, for dropped rows 2 and 5, the order [5, 2];
                         // removing index 5 first leaves index 2 where it was.
                         rows_for_del.add(0, j);
                         // Clearing the flag means only the row right after a sent console row is
                         // dropped for that reason; the row after a dropped one is judged afresh.
                         consoleClasses=false;
                         continue;
                      }
                      tlvObj.setTlv(52);
                      temp.add(glbObj.secid_lst_cur);
                      System.out.println("con_secdesc-----"+temp);
                      consoleClasses=true;
                      
                   }
                   // Type "0" rows are sent without the repetition check.
                   if(glbObj.attend_types2.equals("0")) tlvObj.setTlv(52);
                   
                   // Kept rows are joined with "~" at any position above 0. Row 0 is never
                   // dropped, because nothing has been seen yet, so the text never starts with
                   // "~".
                   if(j>0) newTlvStr=newTlvStr+"~"+tlvObj.glbObj.tlvStr;
                   else newTlvStr=newTlvStr+tlvObj.glbObj.tlvStr;
                   
               }
               
                     System.out.println("this.glbObj.ttimetblid_lst=="+this.glbObj.ttimetblid_lst);
                     for (int m1 = 0; m1 < ttimetbl_lst_for_del.size(); m1++) {
                         System.out.println("m1--"+m1);
                         // rows_for_del holds the dropped rows' positions, last first, so each
                         // parallel list loses the element at the dropped row's own position.
                         this.glbObj.ttimetblid_lst.remove((int) rows_for_del.get(m1));
               }
                     // Every list is trimmed by the same indices, which keeps all eight lists
                     // aligned row by row.
                     for (int m2 = 0; m2 < secdesc1_lst_for_del.size(); m2++) {
                         System.out.println("m2--"+m2);
                         this.glbObj.sec_lst.remove((int) rows_for_del.get(m2));
                     }
                     System.out.println("this.glbObj.attype_lst====="+this.glbObj.attype_lst);
                     for (int m3 = 0; m3 < att_type_for_del.size(); m3++) {
                         System.out.println("m3--"+m3);
                         this.glbObj.attype_lst.remove((int) rows_for_del.get(m3));
                     }
                 System.out.println("this.glbObj.cls_lst----"+this.glbObj.cls_lst);
                 for (int m4 = 0; m4 < cls_for_del.size(); m4++) {
                     System.out.println("m4--"+m4);
                     this.glbObj.cls_lst.remove((int) rows_for_del.get(m4));
                 }
                 for (int m5 = 0; m5 < teach_for_del.size(); m5++) {
                     System.out.println("m4--"+m5);
                     this.glbObj.tteacherid_lst.remove((int) rows_for_del.get(m5));
                 }
                 for (int m6 = 0; m6 < subid_for_del.size(); m6++) {
                     System.out.println("m4--"+m6);
                     this.glbObj.tsubid_lst.remove((int) rows_for_del.get(m6));
                 }
                 for (int m7 = 0; m7 < stime_for_del.size(); m7++) {
                     System.out.println("m4--"+m7);
                     this.glbObj.stime_lst.remove((int) rows_for_del.get(m7));
                 }
                 for (int m8 = 0; m8 < etime_for_del.size(); m8++) {
                     System.out.println("m4--"+m8);
                     this.glbObj.etime_lst.remove((int) rows_for_del.get(m8));
                 }
                 // The trimmed lists are put back under the institution id, so later readers of
                 // these maps see only the rows that were sent.
                 glbObj.ttimetblid_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.ttimetblid_map.put(this.glbObj.instid_lst.get(i).toString(),glbObj.ttimetblid_lst);
                 glbObj.cls_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.cls_map.put(this.glbObj.instid_lst.get(i).toString(),glbObj.cls_lst);
                 glbObj.sec_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.sec_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.sec_lst);
                 glbObj.atttype_map.remove(this.glbObj.instid_lst.get(i).toString()); 
                 glbObj.atttype_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.attype_lst);
                 
                 glbObj.teacherid_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.teacherid_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.tteacherid_lst);
                 glbObj.subid1_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.subid1_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.tsubid_lst);
                 glbObj.stime_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.stime_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.stime_lst);
                 glbObj.etime_map.remove(this.glbObj.instid_lst.get(i).toString());
                 glbObj.etime_map.put(this.glbObj.instid_lst.get(i).toString(), glbObj.etime_lst);
              
               glbObj.tlvStr=""; 
               glbObj.tlvStr=newTlvStr;
               System.out.println("att type==="+glbObj.attend_types2);
               System.out.println("tlv=="+glbObj.tlvStr);
                   
          // One request per institution carries all of its kept rows.
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
         
            do_all_network(); 
            ok=(log.error_code==0?true:false);
            if(ok){
              
                // Which count column is read depends on attend_types2, which holds the type of the
                // last row examined in the walk.
                if(glbObj.attend_types2.equals("0")){
                    glbObj.ttimetbl_count=log.GetValuesFromTbl("tattendstat.1_count(*)");
                    System.out.println("this.glbObj.ttimetbl_count-----"+this.glbObj.ttimetbl_count.size());
                }
                 if(glbObj.attend_types2.equals("1")){
                    glbObj.ttimetbl_count=log.GetValuesFromTbl("tconsoleattendstattbl.1_count(*)");
                    // For console counts, a size that differs from the trimmed timetable is only
                    // printed; the list is stored as received.
                    if(this.glbObj.ttimetbl_count.size()!=this.glbObj.ttimetblid_lst.size())
                    {
                       System.out.println("Some Serious");
                       System.out.println("Rcvd this.glbObj.ttimetbl_count++++++-----"+this.glbObj.ttimetbl_count.size());
                       System.out.println("this.glbObj.ttimetblid_lst.size()----"+this.glbObj.ttimetblid_lst.size());
                    }

                }
                System.out.println("this.glbObj.ttimetbl_count in lib"+this.glbObj.ttimetbl_count);
            }
            // The put runs whether or not the request succeeded; after a failure, the institution
            // gets whatever ttimetbl_count held before.
            glbObj.ttimetbl_count_map.put(glbObj.console_instid, glbObj.ttimetbl_count);
            
            }
      
      }
      
      
      // The result is that of the last institution's request. Institutions without a timetable
      // send nothing.
      return ok;
      
   }
   
                  
          
    
      
      
    /**
     * For each institution with a timetable, joins one request-53 piece per timetable row with
     * "~", sends them as one request, and stores the returned counts in count_syllabus_map by
     * institution id. Unlike the attendance count, no rows are dropped.
     */
    public boolean get_count_tsyllabusbindingtbl() throws IOException{
          boolean ok =false;
          set_system_date_and_time();
         
          glbObj.count_syllabus_map.clear();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){  
             
             glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
             glbObj.all_inst_batchid_cur=this.glbObj.all_inst_batchid.get(i).toString();
             if(glbObj.ttimetblid_map.get(glbObj.instid_lst.get(i))!=null){
               
               glbObj.ttimetblid_lst=glbObj.ttimetblid_map.get(glbObj.instid_lst.get(i).toString());
               glbObj.cls_lst=glbObj.cls_map.get(glbObj.instid_lst.get(i).toString());
               glbObj.sec_lst=glbObj.sec_map.get(glbObj.instid_lst.get(i).toString());
               String newTlvStr ="";
               for (int j=0; j<this.glbObj.ttimetblid_lst.size();j++){
                   glbObj.ttimetblid_lst_cur=this.glbObj.ttimetblid_lst.get(j).toString();
                   glbObj.secid_lst_cur=this.glbObj.sec_lst.get(j).toString();
                   tlvObj.setTlv(53);
                if(j>0) newTlvStr=newTlvStr+"~"+tlvObj.glbObj.tlvStr;
                else newTlvStr=newTlvStr+tlvObj.glbObj.tlvStr;
                
               }
                glbObj.tlvStr=""; 
                glbObj.tlvStr=newTlvStr;
                
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;     
            do_all_network(); 
            ok=(log.error_code==0?true:false);
            if(ok){
                glbObj.count_syllabus=log.GetValuesFromTbl("tsyllabusbindingtable.1_count(*)");
                System.out.println("this.glbObj.count_syllabus in lib"+this.glbObj.count_syllabus);
            }
            // Stored whether or not the request succeeded, as in get_count_tattendstattbl.
            glbObj.count_syllabus_map.put(glbObj.console_instid, glbObj.count_syllabus);
         }
      
      }
        
       
      
      return ok;
      
   }
       
                
              
          /**
           * For each institution in cls_map, runs one local-first request 54 per class to read its
           * attendance type. The list is stored in atttype_map in class order, which
           * get_count_tattendstattbl pairs row by row with the timetable.
           */
          public boolean get_atttype() throws IOException{
          boolean ok =false;
          glbObj.atttype_map.clear();
          glbObj.attype_list.clear();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){
              glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
              if(glbObj.cls_map.get(glbObj.console_instid)!=null){
              System.out.println("this.glbObj.console_instid---"+glbObj.console_instid+" ======  "+glbObj.cls_map);
              glbObj.cls_lst=glbObj.cls_map.get(glbObj.console_instid);
              System.out.println("class list====="+glbObj.cls_lst);
              for(int j=0; j<this.glbObj.cls_lst.size(); j++){
                 
                 glbObj.cls_lst_cur=this.glbObj.cls_lst.get(j).toString();
                 tlvObj.setTlv(54);
                 System.out.println("this.glbObj.instcondmask---------"+glbObj.instcondmask);
                 System.out.println("tlv="+glbObj.tlvStr);
                 boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                 if(startup_check==false) return false;
                 ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
                 System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
                 if(ok==false)do_all_network();
                 ok=(log.error_code==0?true:false);
                 if(ok){
                           glbObj.attype_list.add(log.GetValuesFromTbl("tinstclasstbl.1_atttype").get(0).toString());
                           dblib.PostDBExec(log.rcv_buff);
                           
                     }
              }
              System.out.println(glbObj.console_instid+"==========="+glbObj.attype_list);
              glbObj.atttype_map.put(glbObj.console_instid, glbObj.attype_list);
              // A fresh list per institution, so the list just stored in atttype_map is not
              // extended by the next institution.
              glbObj.attype_list= new ArrayList();
              }
             
              
          }  
         
          System.out.println("***********++++++++++++"+this.glbObj.atttype_map);
          return ok;
         
   }
          
         

      
   
/**
 * For each institution, request 55 goes straight to the server and fills seven parallel leave
 * lists, stored in maps keyed by institution id.
 */
public boolean get_all_leave_details() throws IOException {
          boolean ok =false;
          set_system_date_and_time();
          // teacherid_map is also filled by get_teacherid_subid_ttimetblid_ttimetbl and
          // get_joined_subjects_from_tteacherdcstbl. After this call it holds the leave
          // applicants' teacher ids, and
          // get_userid_info_from_teacherid_view_today_time_tbl_principal_2 resolves whichever set
          // was stored last.
          glbObj.teacherid_map.clear();
          glbObj.leave_status_map.clear();
          glbObj.leave_frm_map.clear();
          glbObj.leave_till_map.clear();
          glbObj.leave_nodays_map.clear();
          glbObj.leave_usrid_map.clear();
          glbObj.leave_type_map.clear();
          for (int i=0; i<this.glbObj.instid_lst.size();i++){
              glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
              tlvObj.setTlv(55);  
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              do_all_network();
              ok=(log.error_code==0?true:false);
              if(ok){
              
              glbObj.leave_teacherid_lst=log.GetValuesFromTbl("tteacherleaveapptbl.1_teacherid");
              glbObj.leave_status_lst=log.GetValuesFromTbl("tteacherleaveapptbl.2_status");
              glbObj.leave_frm_lst=log.GetValuesFromTbl("tteacherleaveapptbl.3_leavefrom");
              glbObj.leave_till_lst=log.GetValuesFromTbl("tteacherleaveapptbl.4_leavetill");
              glbObj.leave_nodays_lst=log.GetValuesFromTbl("tteacherleaveapptbl.5_nodays");
              glbObj.leave_usrid_lst=log.GetValuesFromTbl("tteacherleaveapptbl.6_usrid");
              glbObj.leave_type_lst=log.GetValuesFromTbl("tteacherleaveapptbl.7_leavetype");
            

              glbObj.teacherid_map.put(glbObj.console_instid, glbObj.leave_teacherid_lst);
              glbObj.leave_status_map.put(glbObj.console_instid, glbObj.leave_status_lst);
              glbObj.leave_frm_map.put(glbObj.console_instid, glbObj.leave_frm_lst);
              glbObj.leave_till_map.put(glbObj.console_instid, glbObj.leave_till_lst);
              glbObj.leave_nodays_map.put(glbObj.console_instid,glbObj.leave_nodays_lst);
              glbObj.leave_usrid_map.put(glbObj.console_instid, glbObj.leave_usrid_lst);
              glbObj.leave_type_map.put(glbObj.console_instid,glbObj.leave_type_lst);
              
              
              }
          }
         return ok;
   }
           
   
   
 /**
  * For each institution with an entry in teacherid_map, runs one local-first request 56 per
  * teacher id and collects the user ids into teacher_usrid_map, the input of
  * get_teacher_info_from_usrid_view_today_time_tbl_principal_2.
  */
 public boolean get_userid_info_from_teacherid_view_today_time_tbl_principal_2() throws IOException{
       boolean ok =false;
       tlvObj.glbObj.Today_usrid.clear();
       glbObj.teacher_usrid_map.clear();
       for(int i=0; i<this.glbObj.instid_lst.size(); i++){
           glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
           if(glbObj.teacherid_map.get(glbObj.console_instid)!=null)
           {       
              glbObj.Today_teacherID=glbObj.teacherid_map.get(glbObj.console_instid);
              System.out.println("glbObj.Today_teacherID---"+glbObj.Today_teacherID+"  +++"+glbObj.teacherid_map);
              for (int j=0; j<this.glbObj.Today_teacherID.size();j++){
                 glbObj.Today_teacherID_cur=this.glbObj.Today_teacherID.get(j).toString();
                 tlvObj.setTlv(56);
                 boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                 if(startup_check==false) return false;
                 ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
                 System.out.println("####Reply buff-->"+log.rcv_buff+" boolean->"+ok);
                 if(ok==false){
                     System.out.println("NW Pull because ca="+ok);
                     do_all_network();
                 }
                 ok=(log.error_code==0?true:false);
                 if(ok){
                           tlvObj.glbObj.Today_usrid.add(log.GetValuesFromTbl("tteachertbl.1_usrid").get(0).toString());
                           dblib.PostDBExec(log.rcv_buff);
                     }
              }
           
           
             glbObj.teacher_usrid_map.put(glbObj.console_instid, tlvObj.glbObj.Today_usrid);
             // A new list after each institution, so the next institution's ids do not go into the
             // list just stored.
             tlvObj.glbObj.Today_usrid =new ArrayList<>();
           }
       }
       return ok;
       
   }
        
 
   
 /**
  * Same walk over teacher_usrid_map with request 57, storing user names per institution in
  * teacher_usrname_map.
  */
 public boolean get_teacher_info_from_usrid_view_today_time_tbl_principal_2() throws IOException{
       boolean ok =false;
       tlvObj.glbObj.Today_username.clear();
       glbObj.teacher_usrname_map.clear();
       for(int i=0; i<this.glbObj.instid_lst.size(); i++){
           glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
            if(glbObj.teacher_usrid_map.get(glbObj.console_instid)!=null)
            {       
                glbObj.Today_usrid=glbObj.teacher_usrid_map.get(glbObj.console_instid);
                for (int j=0; j<this.glbObj.Today_usrid.size();j++){
                 glbObj.Today_usrid_cur=this.glbObj.Today_usrid.get(j).toString();
                 tlvObj.setTlv(57);
                 boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                 if(startup_check==false) return false;
                 ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
                 System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
                 if(ok==false)do_all_network();
                 ok=(log.error_code==0?true:false);
                 if(ok){
                           tlvObj.glbObj.Today_username.add(log.GetValuesFromTbl("tusertbl.1_usrname").get(0).toString());
                           dblib.PostDBExec(log.rcv_buff);
                     }
                 }
          glbObj.teacher_usrname_map.put(glbObj.console_instid, tlvObj.glbObj.Today_username);
          tlvObj.glbObj.Today_username=new ArrayList<>();
          
        }
       }   
       return ok;
       
   }
            
     
   
              
  
/**
 * Same walk over subid1_map with request 58, storing subject names per institution in
 * subject_Name. subid1_map holds timetable subjects or exam subjects, depending on which of
 * get_teacherid_subid_ttimetblid_ttimetbl and get_all_exam_details ran last.
 */
public boolean get_subname_from_subid_principal_view_staff_info_2() throws IOException{
       boolean ok =false;
       glbObj.principal_subname.clear();
       glbObj.subject_Name.clear();
       for(int i=0; i<this.glbObj.instid_lst.size(); i++){
           glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
           if(glbObj.subid1_map.get(glbObj.console_instid)!=null)
            {       
                glbObj.principal_subid=glbObj.subid1_map.get(glbObj.console_instid);
                for (int j=0; j<this.glbObj.principal_subid.size();j++){
                 glbObj.principal_subid_cur=this.glbObj.principal_subid.get(j).toString();
                 tlvObj.setTlv(58);
                 boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                 if(startup_check==false) return false;
                 ok =dblib.get_from_db(tlvObj.glbObj.tlvStr);
                 System.out.println("Reply buff-->"+log.rcv_buff+" boolean->"+ok);
                 if(ok==false)do_all_network();
                 ok=(log.error_code==0?true:false);
                 if(ok){
                           glbObj.principal_subname.add(log.GetValuesFromTbl("psubtbl.1_subname").get(0).toString());
                           dblib.PostDBExec(log.rcv_buff);
                     }
                 }
          glbObj.subject_Name.put(glbObj.console_instid, tlvObj.glbObj.principal_subname);
          glbObj.principal_subname=new ArrayList<>();
          
        }
       }   
       return ok;
       
   }
   
    
          
         /**
          * For each institution, request 59 fills five parallel exam lists into the new_* maps and
          * into subid1_map. subid1_map is cleared first, which removes any timetable subjects
          * stored there.
          */
         public boolean get_all_exam_details() throws IOException{
          boolean ok =false;
          set_system_date_and_time();
          glbObj.new_examid_map.clear();
          glbObj.new_examname_map.clear();
          glbObj.subid1_map.clear();
          glbObj.new_cls_map.clear();
          glbObj.new_sec_map.clear();
          
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){
          glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
          glbObj.all_inst_batchid_cur=this.glbObj.all_inst_batchid.get(i).toString();
          tlvObj.setTlv(59);
          System.out.println("tlv------------"+tlvObj.glbObj.tlvStr);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          // Code 2 is cleared and the institution is skipped with no map entries; ok keeps its
          // previous value.
          if(log.error_code==2)log.error_code=0;
          else{
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.new_examid_lst=log.GetValuesFromTbl("texamtbl.1_examid");
              glbObj.new_examname_lst=log.GetValuesFromTbl("texamtbl.2_examname");
              glbObj.new_subid_lst=log.GetValuesFromTbl("texamtbl.3_subid");
              glbObj.new_cls_lst=log.GetValuesFromTbl("texamtbl.4_classid");
              glbObj.new_sec_lst=log.GetValuesFromTbl("texamtbl.5_secdesc");
              
              glbObj.new_examid_map.put(glbObj.console_instid, glbObj.new_examid_lst);
              glbObj.new_examname_map.put(glbObj.console_instid, glbObj.new_examname_lst);
              glbObj.subid1_map.put(glbObj.console_instid, glbObj.new_subid_lst);
              glbObj.new_cls_map.put(glbObj.console_instid, glbObj.new_cls_lst);
              glbObj.new_sec_map.put(glbObj.console_instid, glbObj.new_sec_lst);
          }
          }
            
      }        
       return ok;
       
  }
    
          
            
          
        /**
         * For each institution in subid1_map, sends one server request 60 per subject id and
         * appends its first teacher id. The lists go into teacherid_map, which is cleared first,
         * so any timetable or leave ids held there are gone.
         */
        public boolean get_joined_subjects_from_tteacherdcstbl() throws IOException{
          boolean ok =false;
          glbObj.new_teacherid.clear();
          glbObj.teacherid_map.clear();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){
              glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
              if(glbObj.subid1_map.get(glbObj.instid_lst.get(i))!=null){
              glbObj.new_subid_lst=glbObj.subid1_map.get(glbObj.instid_lst.get(i).toString());
              System.out.println("glbObj.new_subid_lst-----------------"+this.glbObj.new_subid_lst);
              for (int j=0; j<this.glbObj.new_subid_lst.size();j++){
                 glbObj.new_subid_cur=this.glbObj.new_subid_lst.get(j).toString();
                 tlvObj.setTlv(60);
                 boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                 if(startup_check==false) return false;
                 do_all_network();
                 ok=(log.error_code==0?true:false);
                 // A failed request appends nothing, so positions in the stored teacher list match
                 // subject positions only while every request succeeds.
                 if(ok){
                       glbObj.new_teacherid.add(log.GetValuesFromTbl("tteacherdcsstbl.1_teacherid").get(0).toString());
                         
                 } 
            }
              glbObj.teacherid_map.put(glbObj.console_instid, glbObj.new_teacherid);
              glbObj.new_teacherid=new ArrayList<>();
          }
        }
          return ok;
       
   }
    
      
          
        /**
         * Sends request 61; active_batchid takes the first batch id.
         */
        public boolean get_active_batchid() throws IOException{
          boolean ok =true;
          
          tlvObj.setTlv(61);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =do_all_network(); 
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.active_batchid=log.GetValuesFromTbl("tbatchtbl.1_batchid").get(0).toString();
              System.out.println("this.glbObj.active_batchid================="+this.glbObj.active_batchid);
            }  
          
          return ok;
       
   }
    
              
            
          
        /**
         * Sends one request 62 per institution and appends its first batch id to all_inst_batchid.
         * The timetable, syllabus and exam methods read position i of this list for institution i.
         */
        public boolean get_all_inst_batchid() throws IOException{
          boolean ok =false;
          glbObj.all_inst_batchid.clear();
          for(int i=0; i<this.glbObj.instid_lst.size(); i++){
              glbObj.console_instid=this.glbObj.instid_lst.get(i).toString();
              tlvObj.setTlv(62);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              do_all_network(); 
              // A failed request adds nothing, so the batch ids of later institutions move up one
              // position.
              ok=(log.error_code==0?true:false);
           if(ok){
              glbObj.all_inst_batchid.add(log.GetValuesFromTbl("tbatchtbl.1_batchid").get(0).toString());
              System.out.println("this.glbObj.all_inst_batchid================="+this.glbObj.all_inst_batchid);
            }  
          
        }
         return ok;
       
  } 
            
              
          
        /**
         * Runs in two passes chosen by ids_only. With ids_only true it fetches the batch id list;
         * with it false it walks that list, one request 63 per batch, collecting the details. The
         * features "sms", "app", "groups" and "suballot" use one set of lists, and every other
         * feature uses the other set.
         */
        public boolean get_all_batches_for_the_institution() throws IOException{
          boolean ok =false;
          if(glbObj.ids_only){
              tlvObj.setTlv(63);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              do_all_network(); 
              ok=(log.error_code==0?true:false);
              if(ok){
                 if(glbObj.feature.equals("sms") || glbObj.feature.equals("app") || glbObj.feature.equals("groups") || glbObj.feature.equals("suballot"))
                 {
                  // For the four listed features, the ids come from the distinct batchid column of
                  // tinstclasstbl; for all others, they come from tbatchtbl.
                  glbObj.batchid_batchname=log.GetValuesFromTbl("tinstclasstbl.1_distinct(batchid)");
                 }else{
                  glbObj.batchid_lst_opt=log.GetValuesFromTbl("tbatchtbl.1_batchid");  
                 }
              }
          }   
          if(!glbObj.ids_only){
             if(glbObj.feature.equals("sms") || glbObj.feature.equals("app") || glbObj.feature.equals("groups") || glbObj.feature.equals("suballot"))
                 {
                  glbObj.noti_batchid_lst=new ArrayList<>();
                  glbObj.noti_btc_year_lst=new ArrayList<>();
                 }
                 else{
                  glbObj.batchid_lst=new ArrayList<>();
                  glbObj.status_lst= new ArrayList<>();
                  glbObj.btc_year_lst= new ArrayList<>();
                  glbObj.batch_adm_year_lst=new ArrayList<>();
                  glbObj.prevbatch_lst=new ArrayList<>();
                  glbObj.next_batchid_lst=new ArrayList<>();
                 }
              // The detail pass walks the list left by an earlier ids_only pass for the same
              // feature group.
              List batch_list = null;
              if(glbObj.feature.equals("sms") || glbObj.feature.equals("app") || glbObj.feature.equals("groups") || glbObj.feature.equals("suballot"))
                 {
                   System.out.println("ids only false======");
                   batch_list = glbObj.batchid_batchname;
                   System.out.println("addsinged noti batchids===="+batch_list);
                 }else{
                   batch_list = glbObj.batchid_lst_opt;
                 }  
              // Each batch's request appends one entry to every list of its group, so the lists
              // stay parallel while every request succeeds.
              for(int i=0; i<batch_list.size(); i++){
                  glbObj.batch_id_current=batch_list.get(i).toString();
                  tlvObj.setTlv(63);
                  boolean startup_check =log.check_startup_credentials(glbObj.req_type);
                  if(startup_check==false) return false;
                  do_all_network(); 
                  ok=(log.error_code==0?true:false);
                 if(ok){
                   if(glbObj.feature.equals("sms") || glbObj.feature.equals("app") || glbObj.feature.equals("groups") || glbObj.feature.equals("suballot"))
                 {
                  glbObj.noti_batchid_lst.add(log.GetValuesFromTbl("tbatchtbl.1_batchid").get(0).toString());
                  glbObj.noti_btc_year_lst.add(log.GetValuesFromTbl("tbatchtbl.3_year").get(0).toString());
                 }
                 else{
                  glbObj.batchid_lst.add(log.GetValuesFromTbl("tbatchtbl.1_batchid").get(0).toString()); 
                  glbObj.status_lst.add(log.GetValuesFromTbl("tbatchtbl.2_status").get(0).toString()); 
                  glbObj.btc_year_lst.add(log.GetValuesFromTbl("tbatchtbl.3_year").get(0).toString());
                  glbObj.prevbatch_lst.add(log.GetValuesFromTbl("tbatchtbl.4_prevbatch").get(0).toString());
                  glbObj.next_batchid_lst.add(log.GetValuesFromTbl("tbatchtbl.7_next").get(0).toString());
                  
                  
                 }
                }
            }   
          }
          return ok;
          
   }
    
         
          
            
          
        /**
         * Walks inst_classid_lst_opt, which get_classids_from_instid_opt fills. For each entry, a
         * local-first request 64 appends eight column values to eight parallel lists that were
         * cleared first.
         */
        public boolean get_classids_from_instid() throws IOException{
          boolean ok =false;
          glbObj.classid_lst.clear();
          glbObj.atttype_lst.clear();
          glbObj.batch_id_lst.clear();
          glbObj.batch_name_lst.clear();
          glbObj.class_op_lst.clear();
          glbObj.ctype_lst.clear();
          glbObj.prevbatch.clear();
          glbObj.next_classids.clear();
          for(int i=0; i<glbObj.inst_classid_lst_opt.size(); i++){
              glbObj.inst_class_id_opt=glbObj.inst_classid_lst_opt.get(i).toString();
              tlvObj.setTlv(64);
              boolean startup_check =log.check_startup_credentials(glbObj.req_type);
              if(startup_check==false) return false;
              if(!dblib.get_from_db(tlvObj.glbObj.tlvStr))do_all_network(); 
              ok=(log.error_code==0?true:false);
              if(ok){
                 glbObj.classid_lst.add(log.GetValuesFromTbl("tinstclasstbl.1_classid").get(0).toString());
                 glbObj.atttype_lst.add(log.GetValuesFromTbl("tinstclasstbl.4_atttype").get(0).toString());
                 glbObj.batch_id_lst.add(log.GetValuesFromTbl("tinstclasstbl.5_batchid").get(0).toString());
                 glbObj.batch_name_lst.add(log.GetValuesFromTbl("tinstclasstbl.6_batch").get(0).toString());
                 glbObj.class_op_lst.add(log.GetValuesFromTbl("tinstclasstbl.8_op").get(0).toString());
                 glbObj.ctype_lst.add(log.GetValuesFromTbl("tinstclasstbl.9d_ctype").get(0).toString());
                 glbObj.prevbatch.add(log.GetValuesFromTbl("tinstclasstbl.9e_prevbatch").get(0).toString());
                 glbObj.next_classids.add(log.GetValuesFromTbl("tinstclasstbl.9b_next").get(0).toString());
                 
                 dblib.PostDBExec(log.rcv_buff);
                  }  
            }
                
          return ok;
         
   }

                   
      
        /**
         * Joins one request-65 piece per entry of classid_lst with "~", answers the combined
         * request locally or from the server, and stores all class names in class_names_list.
         */
        public boolean get_classname_from_classid_studereg() throws IOException{
          boolean ok =false;
          String newTlvStr ="";
          glbObj.tlvStr="";
          List classids =glbObj.classid_lst;
          for (int i=0; i<classids.size();i++){
              // classid is reassigned on every pass, so afterwards it holds the last id in
              // classid_lst.
              glbObj.classid=classids.get(i).toString();
              tlvObj.setTlv(65);   
              if(i>0) newTlvStr=newTlvStr+"~"+glbObj.tlvStr;
              else newTlvStr=newTlvStr+glbObj.tlvStr;
              
          }
          glbObj.tlvStr="";
          glbObj.tlvStr=newTlvStr;
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
           if(startup_check==false) return false;
          if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
              glbObj.class_names_list=log.GetValuesFromTbl("pclasstbl.1_classname");
              dblib.PostDBExec(log.rcv_buff);
              System.out.println("this.glbObj.class_names_list+++++"+this.glbObj.class_names_list);
         
            }
           return ok;
       
  }
        
           
          
        /**
         * Request 66 fills inst_classid_lst_opt, the list get_classids_from_instid walks.
         */
        public boolean get_classids_from_instid_opt() throws IOException{
         
          boolean ok =true;
          tlvObj.setTlv(66);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          do_all_network();
          ok=(log.error_code==0?true:false);
          if(ok){
           glbObj.inst_classid_lst_opt=log.GetValuesFromTbl("tinstclasstbl.1_instclassid");
          }
          return ok;
           
         
   }
           
           
            
          
        /**
         * Request 67 fills clasec_id_lst, which select_secdesc_tclasectbl then walks using the
         * same request number.
         */
        public boolean select_secdesc_tclasectbl_ids() throws IOException{
          boolean ok =true;
          tlvObj.setTlv(67);
          boolean startup_check =log.check_startup_credentials(glbObj.req_type);
          if(startup_check==false) return false;
          ok =do_all_network(); 
          ok=(log.error_code==0?true:false);
          if(ok){
            glbObj.clasec_id_lst=log.GetValuesFromTbl("tclasectbl.1_clasecid");
            
            }  
          
          return ok;
       
  }
    
         
      
            
          
        /**
         * Runs one local-first request 67 per entry of clasec_id_lst, appending the section
         * description and the batch to two parallel lists.
         */
        public boolean select_secdesc_tclasectbl() throws IOException{
          boolean ok =false;
          glbObj.sec_id_lst.clear();
          glbObj.sec_desc_batch_lst.clear();
          for(int i=0; i<this.glbObj.clasec_id_lst.size(); i++){
             glbObj.clasecid_cur=this.glbObj.clasec_id_lst.get(i).toString();
             tlvObj.setTlv(67);
             boolean startup_check =log.check_startup_credentials(glbObj.req_type);
             if(startup_check==false) return false;
             if(dblib.get_from_db(tlvObj.glbObj.tlvStr)==false)do_all_network();
             ok=(log.error_code==0?true:false);
             if(ok){
                            glbObj.sec_id_lst.add(log.GetValuesFromTbl("tclasectbl.1_secdesc").get(0).toString());
                            glbObj.sec_desc_batch_lst.add(log.GetValuesFromTbl("tclasectbl.8_batch").get(0).toString());
                            dblib.PostDBExec(log.rcv_buff);
                         }
            }
          
          
          
          return ok;
          
   }

      /**
       * Pages a generic query into genMap, 300 rows at a time. Each pass calls get_generic_data_ex
       * and reads the record count from the reply; a count of 0 or less, or one below 300, ends
       * the loop. If the passes report 300, 300 and 50, offsets 0, 300 and 600 are requested, and
       * the third pass ends it. Always returns true.
       */
      public boolean get_generic_ex(String tag){
        glbObj.from_row = 0;
        glbObj.req_count = 300;
        glbObj.from_row = 0;
        glbObj.to_row = 0;
        // An empty tag starts a fresh load by clearing genMap; with a non-empty tag, existing
        // columns are kept.
        if(tag.isEmpty())
        {
          glbObj.genMap.clear();
        }
        // to_row starts at 300 and moves 300 further after each pass, staying one page ahead of
        // from_row.
        glbObj.to_row = glbObj.from_row + glbObj.req_count;
        boolean optimised = true;
        do {
            get_generic_data_ex(optimised,tag);
            // from_row takes the old to_row after each page, so the offsets sent are 0, 300, 600
            // and so on.
            glbObj.from_row = glbObj.to_row;
            glbObj.to_row = glbObj.from_row + glbObj.req_count;
            glbObj.Recs = getRecordCount(log.rcv_buff);
            if (glbObj.Recs <= 0) {
                glbObj.tot_rec = 0;
                break;
            }
            // tot_rec grows by 300 per full page and is reset to 0 on both exits, so it is 0 when
            // the method returns.
            glbObj.tot_rec += glbObj.req_count;
            System.out.println("ret==" + glbObj.Recs + " this.glbObj.req_count=" + glbObj.req_count);
            if (glbObj.Recs < glbObj.req_count) {
                glbObj.tot_rec = 0;
                break;
            }
            System.out.println(">>this.glbObj.count===" + glbObj.req_count + "this.glbObj.from_row===" + glbObj.from_row + "this.glbObj.to_row===" + glbObj.to_row);
            // Only the first pass may be served from the screen cache; later pages are always
            // requested.
            optimised = false;
        } while (true);
        System.out.println("this.glbObj.Recs=" + glbObj.Recs);
        return true;
    }
   
     /**
      * Sends the given text as request 714 and returns the first value under "X^1_1", or "-1" when
      * error_code is 2 or no value came back. log.delim is "\\^" while the reply is read and is
      * set back to "\\." on every return.
      */
     public String non_select(String tlvstr) {
    comm.req_type = 714;
    glbObj.req_type =714;
    comm.tlvStr = tlvstr;
    tlvObj.glbObj.tlvStr =tlvstr;
    tlvObj.glbObj.req_type =glbObj.req_type;
    
    log.delim = "\\^";

    try {
      do_all_network();
      System.out.println(" this.glbObj.inc_value=" + log.rcv_buff);

    } catch (IOException ex) {
      // An IOException is only logged; the method then goes on to check error_code and read the
      // reply as usual.
      Logger.getLogger(BelneDex.class.getName()).log(Level.SEVERE, null, ex);
    }
    if (log.error_code == 2) {
      log.delim = "\\.";
      return "-1";
    }
    List l1 = log.GetValuesFromTbl("X^1_1");
    System.out.println("l1=>" + l1);
    log.delim = "\\.";
    if (l1 == null || l1.size() <= 0) {
      return "-1";
    }
    return l1.get(0).toString();
}

    
      
      /**
       * Returns a generic-query column by tag. It prefers the cache for the current TGClerkGLB
       * screen and uid and falls back to genMap; an empty screen or uid skips the cache.
       */
      public List get_list(String tag)
      {
         String screen = TGClerkGLB.screen;
         String uid = TGClerkGLB.uid;
         System.out.println("screen==>"+screen+" uid==>"+uid);
         Map<String, Map<String, List>>omap = null;
         Map<String, List> listMap = null;
        if (!screen.isEmpty() && !uid.isEmpty()) {
            omap = TGClerkGLB.opt_map.get(screen);
            if (omap != null) {
                listMap = omap.get(uid);
            } else {
                listMap = null;
                // A screen seen for the first time gets a new map in opt_map, and a new uid gets
                // an empty list map, so these calls leave cache entries behind.
                omap = new HashMap<String, Map<String, List>>();
                TGClerkGLB.opt_map.put(screen, omap);
            }
            if (listMap == null) {
                listMap = new HashMap<String, List>();
                omap.put(uid, listMap);
            }
            // An existing but empty cache for this screen and uid returns null rather than falling
            // back to genMap.
            if (listMap.size() <= 0) {
                return null;
            }
        }
        if(listMap==null)
        {
         return glbObj.genMap.get(tag);
        }
        List l1 = listMap.get(tag);
        if (l1 == null) {
            return glbObj.genMap.get(tag);
        }
        return l1;
      }
      
       /**
        * Returns true only when screen and uid are both set and an earlier load left a non-empty
        * map for them. As a side effect, ListMap is pointed at that map, which is created empty on
        * the first visit so get_generic_data_ex can fill it.
        */
       public boolean isOptimised() {
        boolean ret = false;
        String screen = TGClerkGLB.screen;
        String uid = TGClerkGLB.uid;
        if (TGClerkGLB.screen.isEmpty() || TGClerkGLB.uid.isEmpty()) {
            screen = "";
            uid = "";
        }
        System.out.println("XXX optimised screen="+screen+" uid=="+uid+" >>"+TGClerkGLB.screen);
        if(!screen.isEmpty()&&!uid.isEmpty())
        {
           Map<String, Map<String, List>> omap = TGClerkGLB.opt_map.get(screen);
            if (omap != null) {
                ListMap = omap.get(uid);
            } else {
                ListMap = null;
                omap = new HashMap<String, Map<String, List>>();
                TGClerkGLB.opt_map.put(screen, omap);
            }
            System.out.println("XXX ListMap=" + ListMap);
            if (ListMap == null) {
                ListMap = new HashMap<String, List>();
                omap.put(uid, ListMap);
                TGClerkGLB.opt_map.put(screen, omap);
                // A new map means nothing is cached yet, so the first page must be fetched.
                ret = false;
            } else if (ListMap.size() > 0) {
                ret = true;
            }
        }
        return ret;
    }
    
    
     
    /**
     * Fetches one page of the generic query as request 709. For an empty tag, it appends each
     * column to genMap under the keys "1", "2" and so on, mirroring them into ListMap. log.delim
     * is "\\^" during the read and is restored to "\\." on every exit after the request.
     */
    private void get_generic_data_ex(boolean optimised,String tag) {
        // Only the first page (optimised true) checks the cache; later pages are always requested,
        // since the cache was just filled from the first.
        optimised = optimised && isOptimised();
        System.out.println("XXX optimised==>" + optimised);
        if (optimised) // cached data already available for this screen
        {
            log.error_code = 0;
            return;
        } else {
            ArrayList aList;
            String tlv = "";
            glbObj.req_type = 709;
            if(tag.isEmpty())
            {
             // The page window is appended to tlvStr2, for example "  limit  300 offset 600" for
             // the third page; a non-empty tag leaves tlv empty.
             tlv= glbObj.tlvStr2 + "  limit  " + glbObj.req_count + " offset " + glbObj.from_row;
             System.out.println("Generic tlvStr="+tlv);
            }
            System.out.println(">>>>tlvStr=" + tlv);
            comm.req_type = 709;
            comm.tlvStr = tlv;
            tlvObj.glbObj.tlvStr =tlv;
            tlvObj.glbObj.req_type =glbObj.req_type;
             
            log.delim = "\\^";
            try {
                do_all_network();
                System.out.println("rcv="+log.rcv_buff);
                
            } catch (IOException ex) {
            }
            if (log.error_code != 0) {
                // A failed request clears the static screen and uid, so later isOptimised and
                // get_list calls bypass the cache.
                TGClerkGLB.screen = "";
                TGClerkGLB.uid = "";
                log.delim = "\\.";
                return;
            }
            List list = log.GetValuesFromTbl("X^1_1");
            // A reply with no values in the first column stops here without touching genMap.
            if (list == null || list.size() <= 0) {
                log.delim = "\\.";
                return;
            }
            if(tag.isEmpty()) //for incremental load
            {
           
            // recLen sets how many tags are read; with 4, the tags "X^1_1" to "X^4_4" are read
            // into the keys "1" to "4".
            int recLen = getRecLen(log.rcv_buff);
            if (ListMap != null) {
                aList = new ArrayList<String>();
                aList.add(recLen + "");//adding record length at 1st position
                // The "records" entry holds recLen as text at position 0.
                ListMap.put("records", aList);
                
            }
            
                System.out.println("RecLen=" + recLen + " GEN_LOAD");
                for (int i = 1; i <= recLen; i++) {
                    tlv = "X^" + i + "_" + i;
                
                    list = log.GetValuesFromTbl(tlv);
                    if (list == null) {
                        log.delim = "\\.";
                        return;
                    }
                    // Lists persist across pages, so page two's values are appended after page
                    // one's in the same list.
                    aList = glbObj.genMap.get(i + "");
                    if (aList == null) {
                        aList = new ArrayList<String>();
                        glbObj.genMap.put(i + "", aList);
                        aList = glbObj.genMap.get(i + "");
                    }
                    for (int j = 0; list != null && j < list.size(); j++) {
                        aList.add(list.get(j).toString());
                    }
                    glbObj.genMap.put(i + "", aList);
                    if (ListMap != null) {
                        if (!TGClerkGLB.screen.isEmpty() && !TGClerkGLB.uid.isEmpty()) {
                            // ListMap gets the same list object as genMap, so values appended
                            // through genMap on later pages also appear in the cache.
                            ListMap.put(i + "", aList);
                        }
                    }
                }
            
            }
            log.delim = "\\.";
            return;
        }
        
    }
    
       /**
        * Reads the trailing number of the last tag before the first "&record#2". For
        * "a&X^4_4#v&record#2&b", the text before the marker is split on "&", the last piece
        * "X^4_4#v" is cut at "#", and splitting "X^4_4" on "_" gives 4. Empty input, an empty last
        * piece, or a tag without exactly one "_" gives 0.
        */
       private int getRecLen(final String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }

        String arr[] = str.split("&record#2");
        arr = arr[0].split("&");
        if (arr.length <= 0) {
            return 0;
        }
        String x = arr[arr.length - 1];
        if (x == null || x.isEmpty()) {
            return 0;
        }
        arr = x.split("#");
        if (arr.length <= 0) {
            return 0;
        }
        arr = arr[0].split("_");
        if (arr.length != 2) {
            return 0;
        }
        // A non-numeric part after "_" throws NumberFormatException.
        return Integer.parseInt(arr[1]);
    }
       
    /**
     * Reads the record count from the last "record#" marker in a reply. For a buffer holding
     * "...&record#42&..." the text from the last "record#" is cut at the first "&" to "record#42",
     * split on "#", and 42 is returned. Null or empty input, replies containing "ErrorCode", and
     * replies with no "record#" marker all give 0, which get_generic_ex treats as the end of
     * paging.
     */
    public static int getRecordCount(final String str) {

        if (str == null || str.isEmpty()) {
            return 0;
        }
        if (str.contains(("ErrorCode")))
        {
            return 0;
        }

        int r = str.lastIndexOf("record#");
        if (r < 0) {
            return 0;
        }
        String y = str.substring(r);

        System.out.println("r=" + r + " y=" + y);
        String[] x = y.split("&");
        if (x == null || x.length == 0) {
            return 0;
        }
        String[] y1 = x[0].split("#");
        if (y1 == null || y1.length == 0) {
            return 0;
        }
        // parseInt throws NumberFormatException when the text between "record#" and the next "&"
        // or "#" is not a plain integer.
        int rec_no = Integer.parseInt(y1[1]);
        System.out.println("REC_NO=" + rec_no);
        return rec_no;
    }

    
    /**
     * With flag true, the report body is rotated 90 degrees through transform. transform is
     * cleared again after writing, so a later two-argument call is not rotated.
     */
    public void createReport(String s, String fileName, boolean flag)
    {
        if(flag==false)
        {
            transform ="";    
        }else
        {
            transform = "transform: rotate(90deg);\n";
        }
        createReport(s, fileName);
        transform = "";
    }
  /**
   * Writes one HTML report to filepath/fileName, in this order: the header from get_header_html, a
   * fixed style block with transform in the body rule, the caller's markup s unchanged, and the
   * closing tags.
   */
  public void createReport(String s, String fileName) {
         File f1 = new File(filepath+"/"+fileName);
        if (f1.exists()) {
            f1.delete();
        }
        htmlPath=filepath+"/"+fileName;
        PrintWriter pw = get_writer_stream();
        // When the writer cannot be opened, the method returns with no file written; the earlier
        // delete has already removed any older report of that name.
        if (pw == null) {
            return;
        }
        pw.println("<html><body>" + get_header_html() + ""
                + "<style>\n"
                + "table {\n"
                + "  border-collapse: collapse;\n"
                + "  width: 100%;\n"
                + "}\n"
                + "\n"
                + "th, td {\n"
                + "  text-align: left;\n"
                + "  padding: 8px;\n"
                + "}\n"
                + "\n"
                + "tr:nth-child(even){background-color: #f2f2f2}\n"
                + "\n"
                + "th {\n"
                + "  background-color: #4CAF50;\n"
                + "  color: white;\n"
                + "}\n"
                + "body {\n"
                + "  margin: 35px;\n"
                + transform + "\n"
                + "}\n"
                + "\n"
                + "* {\n"
                + "  box-sizing: border-box;\n"
                + "  -moz-box-sizing: border-box;\n"
                + "}\n"
                + "\n"
                + ".page {\n"
                + "  width: 21cm;\n"
                + "  min-height: 29.7cm;\n"
                + "  padding: 2cm;\n"
                + "  margin: 1cm auto;\n"
                + "  border: 1px #D3D3D3 solid;\n"
                + "  border-radius: 5px;\n"
                + "  background: white;\n"
                + "  box-shadow: 0 0 5px rgba(0, 0, 0, 0.1);\n"
                + "}\n"
                + "\n"
                + ".subpage {\n"
                + "  padding: 1cm;\n"
                + "  border: 5px red solid;\n"
                + "  height: 256mm;\n"
                + "  outline: 2cm #FFEAEA solid;\n"
                + "}\n"
                + "@page {\n"
                + "  size: auto;\n"
                + "  margin-left: 0.5cm;\n"
                + "         margin-right: 0.5cm;}\n"
                + "\n"
                + "@media print {\n"
                + "  html, body {\n"
                + "    width: 210mm;\n"
                + "    height: 297mm;\n"
                + "  }\n"
                + "  }\n"
                                        + "</style>"
                + "");
        pw.println(s);
        pw.println("</body></html>");
        // Closing the writer flushes the text, so the file is complete only after this call.
        pw.close();
    }
       /**
        * Creates filepath if it is missing, deletes any existing htmlPath file, and opens htmlPath
        * as UTF-8. An open failure is printed, and null is returned; createReport then writes nothing.
        */
       public PrintWriter get_writer_stream() {
        PrintWriter pw = null;
        File f = new File(filepath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File f1 = new File(htmlPath);
        System.out.println("filepath="+filepath+"  htmlPath="+htmlPath);
        if (f1.exists()) {
            System.out.println("File exists ");
            f1.delete();
        }
        System.out.println("creating html in==" + htmlPath);
        try {
            pw = new PrintWriter(htmlPath, "utf-8");
        } catch (UnsupportedEncodingException | FileNotFoundException ex) {
            System.out.println("cannot open " + htmlPath + ": " + ex);
        }
        return pw;
    }
            /**
             * getHdrPath runs first because it sets glbObj.hdrPath, which the existence check
             * reads. Without a header image, the logo, centername and addr are used. The check
             * uses the plain path, while src gets the "file://" form.
             */
            private String get_header_html() {
        String hdrUrl = getHdrPath();

        String html = "";
        if (checkIfFileExists(glbObj.hdrPath)) {
            html = "<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" "
                    + "><tbody><tr><td><img  src=\"" + hdrUrl + "\" alt=\"upload institute icon\"/></td></tr></tbody></table>";
        } else {
            glbObj.logoPath = getInstLogoPath();
            html = "<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tbody>"
                    + "<tr><td rowspan=\"3\"><center><img alt=\"Icon\" src=\"" + glbObj.logoPath + "\""
                    + "style=\"width: 100px; height: 100px; border-width: 1px; border-style: solid; margin: 25px;\" alt=\"upload institute icon\"/></center></td></tr>"
                    + "<tr><td><h2><center><u>" + glbObj.centername + "</u></center><h2></td></tr>"
                    + "<tr><td><h3><center>  " + glbObj.addr + "</center></h3></td></tr></tbody></table>";
        }

        return html;
    }
            
            /**
             * Builds "<cwd>/images/hdr/<cid>/hdr.png" and creates the folder if needed.
             * glbObj.hdrPath gets the plain path, and the return value is the same path prefixed
             * with "file://".
             */
            public String getHdrPath() {
        String cwd = getCwd();

        // With cwd "/w" and cid 7, the folder is "/w/images/hdr/7/" and the image path is
        // "/w/images/hdr/7//hdr.png". The doubled slash comes from the folder's trailing "/", and
        // java.io.File reduces it to one when it normalizes the path.
        cwd = cwd + "/images/hdr/" + TGClerkGLB.cid+"/";
        File f = new File(cwd);
        if (!f.exists()) {
            f.mkdirs();
        }

        glbObj.hdrPath = cwd + "/hdr.png";
        cwd = "file://" + cwd + "/hdr.png";
        return cwd;
    }
    
    
    /**
     * Builds the logo path under "<cwd>/images/logo/", named after cid, and creates the folder.
     * glbObj.tmpPath gets the plain path, and the "file://" form is returned.
     */
    public String getInstLogoPath() {
        String cwd = getCwd();
        cwd = cwd + "/images/logo/";
        File f = new File(cwd);
        if (!f.exists()) {
            f.mkdirs();
        }

        glbObj.tmpPath = cwd + "/" + TGClerkGLB.cid + ".png";
        cwd = "file://" + cwd + "/" + TGClerkGLB.cid + ".png";
        return cwd;
    }


/**
 * A plain existence test, so a folder at that path also counts as present.
 */
public boolean checkIfFileExists(String path) {
        return new File(path).exists();
    }
     /**
      * Resolves "." against the process working directory and normalizes it; the report image
      * paths are built from that absolute folder.
      */
     String getCwd() {
        return Paths.get(".").toAbsolutePath().normalize().toString();
    }

    // Escapes single quotes so the value can be placed inside an SQL string literal
    private static String sqlEscape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
    
}
