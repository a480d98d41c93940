/*
 * Holds working state as public fields in a class that has no methods, so other code reads and
 * writes every value directly. Only screen, uid, opt_map and cid are static; those four are shared
 * by all instances and can be used without creating one. Every other field belongs to its own
 * object, so two TGClerkGLB instances do not see each other's values. Scalar fields start as empty
 * strings, zero, false or true, or the literal "NA". Lists and maps start either empty or null,
 * and code must allow for the null ones.
 */
package belnedex;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TGClerkGLB {
    
    /**
     * A static field shared across every instance. A value written through one object or through
     * the class name is visible to all readers until it is overwritten.
     */
    public static String  screen="";
    /**
     * This int has no initializer, so it starts at 0. CommonVars.req_type starts at -1 instead,
     * and a check for -1 as "unset" would not match this field's starting value.
     */
    public int req_type;
    public static String  uid="";
    /**
     * Three nested String-keyed HashMaps with a raw List at the bottom. HashMap.get returns null
     * for a missing key, so a chained lookup such as opt_map.get(a).get(b) throws
     * NullPointerException if key a was never put.
     */
    public static Map<String, Map<String, Map<String, List>>> opt_map = new HashMap<String, Map<String, Map<String, List>>>();
    public static String  cid="";
    /**
     * ToteachFilename, localimagePath and teacheridbuff have no initializer, so they start null,
     * unlike most of the strings below. localimagePath is a java.io.File.
     */
    public String ToteachFilename;
    public File localimagePath;
    /**
     * online_exam has no initializer, so it starts at 0.
     */
    public int online_exam;
    public String teacheridbuff;
    /**
     * The values are raw ArrayLists, so any element type can be stored and readers must cast what
     * they take out.
     */
    public Map<String, ArrayList> genMap = new HashMap<String, ArrayList>();
    /**
     * Five int counters are declared in one statement, each explicitly set to 0.
     */
    public int from_row=0,req_count=0,to_row=0,tot_rec=0,Recs=0;
    public String userid = "";
    public String status = "";
    public String tlvStr2 = "";
    public String rcv_passwd = "";
    /**
     * Starts true, while most booleans in this class start false.
     */
    public boolean display_all=true;
    public String tlvStr = "";
    public String clerkMbl_cur = "";
    public String clerkusername_cur = "";
    public String clerkusrid_cur="";
    public String instid_reg = "";
    public String status_cur = "";
    public String password = "";
    public String intent_back = "";
    /**
     * clerk_usrid, status_main, ClassIds, SecIds, classname and subid_lst have no initializer, so
     * they are null. Calling size() or get() on them before something assigns a list throws
     * NullPointerException.
     */
    public List clerk_usrid;
    public List status_main;
    public List ClassIds, SecIds, classname,subid_lst;
    /**
     * Declares two strings that both start empty.
     */
    public String  otp_status = "", checkOpt = "";
    public String country_code = "";
    public String state_code  = "";
    public String dist_code  = "";
    public String city_code  = "";
    public String teacher_instname_cur = "";
    public String teacher_insttype_cur = "";
    public String reg_cur_inst_type = "";
    public String instid_cur = "";
    public String ClerkID_Cur = "";
    public String  instid = "";
    public String feature = "";
    public String ClassIds_cur = "";
    public String instname_cur = "";
    /**
     * Starts true, so a reader that checks this flag before anything sets it takes the true
     * branch.
     */
    public boolean new_reg = true;
    /**
     * The lists from here onward that are built with new ArrayList() start empty but non-null.
     * They can be iterated or added to at once, unlike the fields left null.
     */
    public List student_numbers_lst = new ArrayList();
    public List noti_studids_lst = new ArrayList();
    public List multi_teacherid_lst = new ArrayList();
    public List multi_parentid_lst = new ArrayList();
    public List muti_usrids = new ArrayList();
    /**
     * A java.util.Date left null until assigned. Comparing against it before then with before() or
     * after() throws NullPointerException.
     */
    public Date server_date_to_compare = null;
    public String noti_type = "";
    public String to_astud = "";
    public String select_sec = "", select_cls = "";
    public String select_roll = "", teacher_name = "", sms_qouta = "";
    public String usrid_cur = "";
    public String parentidbuff = "";
    public boolean adv_enabled=false;
    public List  ntypelst= new ArrayList();
    public List  ninfolst= new ArrayList();
    public List  ndatelst= new ArrayList();
    public List usrname_lst = new ArrayList();
    public List examid_lst;
    public String inst_expiry_cur = "";
    public String inst_status_cur = "";
    public String adv_cur = "";
    public String server_date = "";
    public String server_epoch = "";
    /**
     * Holds the string "0", not an int. Comparisons must use equals on the string, and a 0 stored
     * as a number elsewhere would not match it.
     */
    public String sms_status = "0";
    /**
     * Starts false.
     */
    public boolean epoch_taken = false;
    /**
     * A String-to-raw-List map that starts empty. Lookups for keys never added return null, not an
     * empty list.
     */
    public Map<String, List> subid_map = new HashMap<String, List>();
    public String sms_qouta_cur = "";
    public String rem_sms_cur = "";
    public String  subid_cur = "";
    public String examname_cur = "";
    public String select_exam = "";
    public String Intent_feature = "";
    /**
     * Tinstname and pinsttype are typed as List<String>, but they start null, so the type only
     * restricts what is assigned later.
     */
    public List <String> Tinstname=null;
    public List <String> pinsttype=null;
    /**
     * A raw ArrayList is assigned to a List<Boolean>. The compiler accepts this with an unchecked
     * warning and checks element types only on adds made through this typed field.
     */
    public List <Boolean> checked_rolls= new ArrayList();
    public String selected_clsname = "";
    public String cls_name_cur= "";
    public String exam_count_add_exam="";
    public String examname="";
    public String rollbuff = "";
    public String studidbuff = "";
    /**
     * The fields from here through distinct_examname_lst mix null lists with empty ones. Each must
     * be checked against its own initializer before use.
     */
    public List pinstid=null;
    public List instid_lst = new ArrayList();
    public List ClerkID_Cur_lst=null;
    public List status_lst=null;
    public List instname_lst = new ArrayList();
    public List insttype_lst = new ArrayList();
    public List examname_lst=null;
    public List index_lst=null;
    public List distinct_examname_lst=null;
    public String principal_userid = "";
     public String Princimbl_cur = "";
     public String Teachermbl_cur = "";
     public String Teacher_userid = "";
    public String Principass_cur = "";
     public String Teacherpass_cur = "";
     public List<String> classid_prof=null;
     public List<String> sec_id_prof=null;
     public List<String> roll_list=null;
     public List<String> studid_list=null;
     public String classid_cur = "";
     public String sec_id_cur = "";
     public String roll_cur = "";
     public String studid_cur = "";
     public String stud_userid= "";
     public String studpass_cur = "";
     public String studmbl_cur = "";
     public String notification_text = "";
     public String notification_type = "";
     public String notification_from = "";
     public String notification_date = "";
     public String noti_touid = "";
     public String noti_to_role = "";
     public String noti_info = "";
     public String nepoch = "";
      /**
       * noti_info_lst through smsquota_lst below all start null.
       */
      public  List noti_info_lst=null;
      public List notification_date_lst=null;
      public List noti_touid_lst=null;
      public List noti_to_role_lst=null;
     public List smsquota_lst=null;
     public  String noti_subject_cur = "";
     public String noti_message_cur = "";
    public String SecIds_cur = "";
    public String notification_to = "";
    public String ntouid = "";
    public String smsquota_cur = "";
    public String noti_roll_cur = "";
    public String noti_studid_cur = "";
    public String passingmarks_cur = "";
    public List noti_teacherid_lst=null;
    public List noti_usrid_lst=null;
    public List noti_user_name_lst = new ArrayList();
    public List parentid_lst = new ArrayList();
    public List parent_usrid_lst = new ArrayList();
    public List parent_user_name_lst = new ArrayList();
     public String noti_usrid_lst_cur = "";
     public String stud_usrid_lst_cur = "";
     public String parent_usrid_lst_cur = ""; 
     public String parent_usrid_cur = ""; 
     public String parentname_cur = "";
     public  List stud_usrid_list=null;
    /**
     * inst_expiry_lst, inst_status_lst and adv_lst start as empty lists.
     */
    public List inst_expiry_lst = new ArrayList();
    public List inst_status_lst = new ArrayList();
    public List adv_lst = new ArrayList();
    public List Stud_usrid_lst=null;
    public List examid_eme_lst_opt=null;
    public List subname_lst=null;
    public List exmname_lst=null;
    public String sch_examid_cur="";
    public String Inserted_startTime="";
     public String  Inserted_endTime="";
     public String marks="";
    public String examid_eme_cur="";
    public String exdate="";
    public String inst_type = "";
    public String select_sub = "";
    public String exmsubid_cur="";
    public String examstatus_eme_cur = "";
    /**
     * examid_eme, examname_eme and examstatus_eme start empty. examdate_eme and the other _eme
     * lists that follow start null, so the two groups behave differently before assignment.
     */
    public List examid_eme=new ArrayList();
    public List examname_eme=new ArrayList();
    public List examstatus_eme=new ArrayList();
    public List examdate_eme=null;
     /**
      * Starts as an empty list.
      */
     public List stud_usrid_parent_not_found_lst=new ArrayList();
     public List examstime_eme=null;
   public List exametime_eme=null;
   public List exametotmarks_eme=null;
   public List examsub_eme=null;
   public List exsubname=null;
    /**
     * Eight raw lists, tteacherid_lst through cls_lst, all start null.
     */
    public List tteacherid_lst = null;
    public List tsubid_lst = null;
    public List ttimetblid_lst = null;
    public List ttimetbl_count = null;
    public List stime_lst = null;
    public List etime_lst = null;
    public List sec_lst = null;
    public List cls_lst = null;
    public String ttimetblid_lst_cur = "";
    public String cls_lst_cur = "";
    public String attend_types2 = "";
    public String instcondmask = "";
    public String console_instid = "";
    public String secid_lst_cur = "";
     /**
      * tot_fees, paid_fees1 and balance_fees hold amounts as strings. Arithmetic on them needs
      * parsing, and an empty starting value fails to parse as a number.
      */
     public String tot_fees = "";
     public String paid_fees1 = ""; 
     public String balance_fees = "";
    
     public String new_subid_cur = "";
     /**
      * Starts a group of seven empty lists with the _nt suffix, followed by seven with the _nt1
      * suffix. The two groups are separate objects, so changes to one do not appear in the other.
      */
     public List teacher_nt=new ArrayList();
      public List ttimetbl_nt=new ArrayList();
      public List subid_nt=new ArrayList();
      public List stime_nt=new ArrayList();
      public List etime_nt=new ArrayList(); 
      public List sec_nt=new ArrayList();
      public List cls_nt=new ArrayList();
      /**
       * attype_lst sits between the two suffixed groups and starts empty. It is a different field
       * from attype_list and atttype_lst further down.
       */
      public List attype_lst=new ArrayList();
      public List teacher_nt1=new ArrayList();
      public List ttimetbl_nt1=new ArrayList();
      public List subid_nt1=new ArrayList();
      public List stime_nt1=new ArrayList();
      public List etime_nt1=new ArrayList();
      public List sec_nt1=new ArrayList(); 
      public List cls_nt1=new ArrayList();
      /**
       * leave_teacherid_lst and the leave_ and new_ lists through new_sec_lst all start null.
       */
      public List leave_teacherid_lst = null;

    public List leave_status_lst = null;
    public List leave_frm_lst = null;
    public List leave_till_lst = null;
    public List leave_nodays_lst = null;
    public List leave_usrid_lst = null;
    public List leave_type_lst = null;
    public List new_examid_lst = null;

    public List new_examname_lst = null;
     public List new_subid_lst = null;
     public List new_cls_lst = null;
     public List new_sec_lst = null;
     
    /**
     * The maps from here onward start empty. HashMap permits null keys and values, so a get
     * returning null does not by itself show whether the key is absent or was stored with null.
     * containsKey tells the two apart.
     */
    public Map<String, List> teacherid_map = new HashMap<String, List>();
    public Map<String, List> ttimetblid_map = new HashMap<String, List>();
    public Map<String, List> subid1_map = new HashMap<String, List>();
    public Map<String, List> stime_map = new HashMap<String, List>();
    public Map<String, List> etime_map = new HashMap<String, List>();
    public Map<String, List> sec_map = new HashMap<String, List>() ;
    public Map<String, List> cls_map = new HashMap<String, List>();
    public Map<String, List> ttimetbl_count_map = new HashMap<String, List>();
    public Map<String, List> teacher_usrid_map = new HashMap<String, List>();
    public Map<String, List> teacher_usrname_map = new HashMap<String, List>();
    public Map<String, List> subject_Name = new HashMap<String, List>();
    public Map<String, List> count_syllabus_map = new HashMap<String, List>() ;
    public Map<String, List> atttype_map = new HashMap<String, List>();
    /**
     * These three maps store String values rather than Lists, unlike the maps around them.
     */
    public Map<String, String> tot_fees_map = new HashMap<String, String>() ;
    public Map<String, String> paid_fees1_map = new HashMap<String, String>();
    public Map<String, String> balance_fees_map = new HashMap<String, String>();


    /**
     * Seven maps named leave_*_map follow, each an independent empty HashMap.
     */
    public Map<String, List> leave_teacherid_map =new HashMap<String, List>();
    public Map<String, List> leave_status_map = new HashMap<String, List>();
    public Map<String, List> leave_frm_map = new HashMap<String, List>();
    public Map<String, List> leave_till_map = new HashMap<String, List>();
    public Map<String, List> leave_nodays_map = new HashMap<String, List>();
    public Map<String, List> leave_usrid_map = new HashMap<String, List>();
    public Map<String, List> leave_type_map = new HashMap<String, List>();
     /**
      * The new_*_map maps start empty, while the new_*_lst lists above start null.
      */
     public Map<String, List> new_examid_map = new HashMap<String, List>() ;

    public Map<String, List> new_examname_map = new HashMap<String, List>() ;
     public Map<String, List> new_subid_map = new HashMap<String, List>() ;
     public Map<String, List> new_cls_map = new HashMap<String, List>() ;
     public Map<String, List> new_sec_map = new HashMap<String, List>() ;

    /**
     * Starts false.
     */
    public boolean ids_only=false;
    public List Today_teacherID=new ArrayList();

    public List all_inst_batchid=new ArrayList();
     
     /**
      * principal_subid starts null, while principal_subname below starts as an empty list.
      */
     public List principal_subid=null;
     public List batchid_batchname=new ArrayList();
     public List batchid_lst_opt=null;
     public List attype_list = new ArrayList();
    public List new_teacherid=new ArrayList();
    public List Today_usrid=new ArrayList();
    public List Today_username=new ArrayList();
    public List principal_subname=new ArrayList(); 

    /**
     * Starts null, while count_syllabus_map above is already an empty map.
     */
    public List count_syllabus=null;

   
   
     public String Today_teacherID_cur="";
     public String Today_usrid_cur="";
     public String principal_subid_cur="";
     /**
      * sysDate and sysTime start empty here. The fields with the same names in CommonVars start
      * null, so a null check and an isEmpty check do not treat the two classes alike.
      */
     public String sysDate="";
      public String sysTime="";
      public String todays_day="";
     public String all_inst_batchid_cur="";
     public String active_batchid="";
     public String teacher_usrid_cur="";
     public String exam_status = "";
   
     public String batch_id_current="";
     
     /**
      * From here to next_batchid_lst, every list starts empty.
      */
     public List noti_batchid_lst= new ArrayList();
     public List noti_btc_year_lst= new ArrayList();
     public List batchid_lst = new ArrayList();
     public List btc_year_lst = new ArrayList();
     public List batch_adm_year_lst = new ArrayList();
     public List prevbatch_lst = new ArrayList();
    
      public List next_batchid_lst = new ArrayList();
    
    
    /**
     * inst_classid_lst_opt and class_names_list start null. The other lists in this group start
     * empty.
     */
    public List  inst_classid_lst_opt= null;
    public List class_names_list = null;
    public List classid_lst = new ArrayList();
    public List atttype_lst = new ArrayList();
    public List batch_id_lst = new ArrayList();
    public List batch_name_lst = new ArrayList();
    public List class_op_lst = new ArrayList();
    public List ctype_lst = new ArrayList();
    /**
     * A raw list that starts empty; it is a separate field from prevbatch_lst above.
     */
    public List prevbatch=new ArrayList();
    public List next_classids=new ArrayList();
    public String classid = "";
    public String inst_class_id_opt = "";
    public String selected_batchid = "";
    public String batch_id="";
    
    public String class_type_cur="";
    public String noti_ctype = "";
    public String stud_stat = "";
    public String clasecid_cur = "";
    public String noti_batch_id = "";
    public String noti_ctype_cur = "";
    public String noti_status = "";
    public List sec_id_lst = new ArrayList();
    public List sec_desc_batch_lst = new ArrayList();
    /**
     * Starts null, while the neighbouring lists start empty.
     */
    public List clasec_id_lst=null;
    public List studid_lst = new ArrayList();
    public List studusrid_lst = new ArrayList();
    public List couid_lst = new ArrayList();
    public List studusrname_lst = new ArrayList();
    public List studclassname_lst = new ArrayList();
    public List studsection_lst = new ArrayList();
    public List studmobno_lst = new ArrayList();
    public List studpassword_lst = new ArrayList();
    public List fathername_lst = new ArrayList();
    public List fathercontact_lst = new ArrayList();
    public List batchid_lst_report = new ArrayList();
    public List batchyear_lst_report = new ArrayList();
    public List studclassid_lst = new ArrayList();
    public List usrid_lst_parent = new ArrayList();
    public List usrname_lst_parent = new ArrayList();
    public List parent_id_lst = new ArrayList();
    public List psid_lst = new ArrayList();
    public List teacher_id_lst = new ArrayList();
    public List teach_usrid_lst = new ArrayList();
    public List teacher_usrname_lst = new ArrayList();
    public List teacher_mobno_lst = new ArrayList();
    public List teacher_password_lst = new ArrayList();
    public List exam_status_lst = new ArrayList();
    public List usrname_lst_faculty = new ArrayList();
    public List mobno_lst_faculty = new ArrayList();
    public List password_lst = new ArrayList();
    public List classteacher_lst = new ArrayList();
    public List status_lst_faculty = new ArrayList();
    public List type_lst = new ArrayList();
    public List teacher_usrid_lst_faculty = new ArrayList();
    public List teacher_id_lst_faculty = new ArrayList();
    public List room_lst = new ArrayList();
    public List secdivid_lst = new ArrayList();
    public List secdivid_division_lst = new ArrayList();
    public List examid_schedule = new ArrayList();
    public List subid_schedule = new ArrayList();
    public List onlexdate_schedule = new ArrayList();
    public List onlstime_schedule = new ArrayList();
    public List onletime_schedule = new ArrayList();
    public List examname_schedule = new ArrayList();
    public List passingmarks_schedule = new ArrayList();
    public List subname_schedule = new ArrayList();
    public List examtype_schedule = new ArrayList();
    public List secdesc_schedule = new ArrayList();
    public List subdiv_schedule = new ArrayList();
    public List totmarks_schedule = new ArrayList();
    public List count_bind_subjects = new ArrayList();
    /**
     * Starts as the literal "NA" rather than empty, so an isEmpty check reports it as set.
     */
    public String total_marks_glb = "NA";
    public String passing_marks_glb = "NA";
    public String welcome_feature = "";
    public String sub_index_id_cur = "";
    public String Toteachid = "";
    public String teacher_usrid_cur_faculty = "";
    public String secdivid_cur = "";
    public String secdivid_division_cur = "";
    public String sec_desc_batch_cur = "";
    public String subname_cur = "";
    public String teacher_id_cur_faculty = "";
    public String batchid_cur = "";
    public String btc_year_cur = "";
    public String inst_classid_cur_opt = "";
    public String subid_cur1 = "";
    public String subname_cur1 = "";
    public List mobno_lst = new ArrayList();
     public List usrid_lst_stu = new ArrayList();
     public List usrname_lst_stu = new ArrayList();
     public List usrid_lst_teacher = new ArrayList();
     public List usrname_lst_teacher = new ArrayList();
     public List mobno_lst_teacher = new ArrayList();
     /**
      * The _glb strings from here through teacher_age_glb start as "NA", unlike usrname_glb and
      * the other _glb strings below, which start empty.
      */
     public String teacherfathername_glb = "NA";
     public String teacher_uan_glb = "NA";
     public String esn_glb = "NA";
     public String qualification_glb = "NA";
     public String post_glb = "NA";
     public String address_glb = "NA";
     public String adhar_glb = "NA";
     public String pancard_glb = "NA";
     public String teacher_age_glb = "NA";
     /**
      * An int flag that starts at 0.
      */
     public int srch_flag = 0;
    
     public String studid_lst_cur = "";
     public String studclassid__cur = "";
     public String studusrid_lst_cur = "";
     public String couid_lst_cur = "";
     public String studusrname_lst_cur = "";
     public String studclassname_lst_cur = "";
     public String studsection_lst_cur = "";
     public String studmobno_lst_cur = "";
     public String studpassword_lst_cur = "";
     public  String fathername_lst_cur = "";
     public String fathercontact_lst_cur = "";
     public String usrid_cur_parent = "";
     public String usrname_cur_parent = "";
     public String parent_id_cur = "";
     public String psid_cur = "";
     public String mobno_cur = "";
     
     /**
      * Starts as "-Select-" rather than an empty string, so it is non-empty before any assignment.
      */
     public String classname_cur = "-Select-";
     public String usrid_cur_stu = "";
     public String usrname_cur_stu = "";
     public String contact_crt = "";
     public String rollno_crt = "";
     public String usrname_glb = "";
     public String class_glb = "";
     public String section_glb = "";
     public String fathername_glb = "";
     public String fathercontact_glb = "";
     public String batchid_cur_report = "";
     /**
      * Also starts as "-Select-", while batchid_cur_report just above starts empty.
      */
     public String batchyear_cur_report = "-Select-";
     public String usrname_crt = "";
     public String login_crt = "";
     public String password_crt = "";
     public String fathername_crt = "";
     public String fathercontact_crt = "";
     public String teacher_name_glb = "";
     public String teacher_contact_glb = "";
    
     public String usrid_cur_teacher = "";
     public String usrname_cur_teacher = "";
     public String mobno_cur_teacher = "";
     /**
      * ip1 is a separate field from ip further down; both start empty.
      */
     public String ip1 = "";
     public String instname_ref = "";
      public String distinct_date_cur = "";
      public String from = "";
      public String subindex_status = "";
      public String lm_catid_cur = "";
      public String lm_bookid_cur = "";
      /**
       * Starts false.
       */
      public boolean restart = false;
	/**
	 * check_date starts true, while restart and the syllabus and assessment flags around it start
	 * false.
	 */
	public boolean check_date = true;
	public boolean get_sent_syllabus_files = false;
    	public boolean insert_syll_doc = false;
    	public boolean insert_exam_syll_doc = false;
    	public boolean assessment = false;
        /**
         * Starts empty.
         */
        public String ip="";
        
        
        
        /**
         * These path and address strings start empty. Joining an empty base path with a file name
         * yields just the file name.
         */
        public String instid_for_det="";
    public String centername="";
    public String tmpPath="";
    public String hdrPath="";
    public String logoPath="";
    public String addr ="";

    /**
     * A separate field from instid_cur and instid, and it starts empty like them.
     */
    public String instid_cur_main=""; 
    
}
