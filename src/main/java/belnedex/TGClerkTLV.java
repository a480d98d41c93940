/*
 * Turns a request number into a text request string built from the current fields of the shared
 * global object. Callers fill the glbObj fields that a request needs and then call setTlv with the
 * request number. setTlv stores that number in glbObj.req_type, and setTlvString passes it to
 * getTlvStr and writes the result to glbObj.tlvStr. getTlvStr is a single chain of branches, one
 * per request number, and most branches join table.column entries with '&'. A number that no
 * branch matches yields the empty string.
 */
package belnedex;

/**
 * Holds no state of its own apart from the glbObj reference. Every value it reads or writes lives
 * in that object, so one instance can serve every request kind as long as glbObj is filled before
 * each call.
 */
public class TGClerkTLV
{
    /**
     * Shared global state. Every branch of getTlvStr reads it, and setTlv and setTlvString write
     * to it. If it is null, any branch that reads a field throws NullPointerException, while an
     * unmatched request number still returns the empty string.
     */
    TGClerkGLB glbObj = null;

    /**
     * Keeps the reference rather than copying any fields, so each later request string sees the
     * values set on glbObj at the time of that call.
     */
    public TGClerkTLV(TGClerkGLB glbObj)
    {
        this.glbObj = glbObj;
    }

    // Builds the request string for the given request type from the current global state.
    public String getTlvStr(int reqType)
    {

        // Starts empty so that a number matching no branch returns "". Type 52 also returns ""
        // when attend_types2 is neither "0" nor "1".
        String tlv = "";

        // Entries ending in '#?' name columns to return. Entries with '_?' before '#' carry a
        // comparison and a quoted value, and every condition after the first adds '$' before '#'.
        // The digit after the dot numbers the entries, and the returned columns and the conditions
        // each count from 1 again.
        if ((reqType == 8)) //active institutes of a city and type
        {
            // With city_code 7 and reg_cur_inst_type 2 this string ends in
            // "&pinsttbl.2_cityid_?$#='7'&pinsttbl.3_type_?$#='2'". The fixed status '1' condition
            // comes first, so it carries no '$'. The column 3_type appears twice: once to be
            // returned and once as a condition.
            tlv = "pinsttbl.1_instid" + "#" + "?"
                    + "&pinsttbl.2_instname" + "#" + "?"
                    + "&pinsttbl.3_type" + "#" + "?"
                    + "&pinsttbl.1_status" + "_" + "?" + "#" + "='1'"
                    + "&pinsttbl.2_cityid" + "_" + "?" + "$" + "#" + "='" + glbObj.city_code + "'"
                    + "&pinsttbl.3_type" + "_" + "?" + "$" + "#" + "='" + glbObj.reg_cur_inst_type + "'";
        }


        //==========================================================================================
        else if (reqType == 9) //subadmin login with mob
        {
            // Uses a different shape from the column-returning branches: plain
            // table.column#'value' pairs with no ordinal, '?' or '$'. Types 12, 13, 15, 17, 18, 24
            // and 27 use the same shape. A null username or mobile is joined in as the text null.
            tlv = "tusertbl.usrname" + "#" + "'" + glbObj.clerkusername_cur + "'"
                    + "&tusertbl.mobno" + "#" + "'" + glbObj.clerkMbl_cur + "'";
        }
        //==========================================================================================

        //==========================================================================================
        else if (reqType == 11) //clerk record by usrid
        {
            // Asks for four clerk columns with clerkusrid_cur as the only condition. usrid is both
            // returned and filtered on, and a single condition needs no '$'.
            tlv = "tclerktbl.1_clerkrid" + "#" + "?"
                    + "&tclerktbl.2_instid" + "#" + "?"
                    + "&tclerktbl.3_status" + "#" + "?"
                    + "&tclerktbl.4_usrid" + "#" + "?"
                    + "&tclerktbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.clerkusrid_cur + "'";
        }
        //==========================================================================================
        //==========================================================================================
        else if (reqType == 187) //otp for the clerk
        {
            // Filters on both clerkusrid_cur and clerkMbl_cur, so both must be set before this
            // request. Unlike the usrid condition before it, the mobno condition has no ordinal.
            tlv =
                    "otptabel.1_otp" + "#" + "?"
                            + "&otptabel.1_usrid" + "_" + "?" + "#" + "='" + glbObj.clerkusrid_cur + "'"
                            + "&otptabel.mobno" + "_" + "?" + "$" + "#" + "='" + glbObj.clerkMbl_cur + "'";
        }
        //==========================================================================================

        else if (reqType == 17)   //clerk by usrid and institute
        {
            // Pairs clerkusrid_cur with instid_reg, not instid_cur. Only type 23 reads instid_cur.
            tlv = "tclerktbl.usrid" + "#" + "'" + glbObj.clerkusrid_cur + "'"
                    + "&tclerktbl.instid" + "#" + "'" + glbObj.instid_reg + "'";
        }
        else if (reqType == 12)   //principal by usrid and institute
        {
            // Reads principal_userid, which is separate from the mobile and password fields used
            // by type 13, so the caller must fill it on its own.
            tlv = "tprincipaltbl.usrid" + "#" + "'" + glbObj.principal_userid + "'"
                    + "&tprincipaltbl.instid" + "#" + "'" + glbObj.instid_reg + "'";
        }
        else if ((reqType == 13)) //principal login
        {
            // The status pair is a constant, while the mobile and password come from the Princi
            // fields. Types 15 and 24 repeat this three-pair pattern with the teacher and student
            // fields.
            tlv = "tusertbl.mobno" + "#" + "'" + glbObj.Princimbl_cur + "'"
                    + "&tusertbl.password" + "#" + "'" + glbObj.Principass_cur + "'"
                    + "&tusertbl.status" + "#" + "'1'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 14)) //usrid from principal mobile
        {
            // Returns usrid and mobno for one mobile number, limited to status '1'. Types 16 and
            // 25 are the same string except for the mobile field they read: Teachermbl_cur and
            // studmbl_cur.
            tlv = "tusertbl.1_usrid" + "#" + "?"
                    + "&tusertbl.2_mobno" + "#" + "?"
                    + "&tusertbl.1_mobno" + "_" + "?" + "#" + "='" + glbObj.Princimbl_cur + "'"
                    + "&tusertbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        //==========================================================================================
        else if ((reqType == 15)) //teacher login
        {
            // Same three-pair form as type 13, reading Teachermbl_cur and Teacherpass_cur.
            tlv = "tusertbl.mobno" + "#" + "'" + glbObj.Teachermbl_cur + "'"
                    + "&tusertbl.password" + "#" + "'" + glbObj.Teacherpass_cur + "'"
                    + "&tusertbl.status" + "#" + "'1'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 16)) //usrid from teacher mobile
        {
            // Mirrors type 14 with Teachermbl_cur in the mobno condition.
            tlv = "tusertbl.1_usrid" + "#" + "?"
                    + "&tusertbl.2_mobno" + "#" + "?"
                    + "&tusertbl.1_mobno" + "_" + "?" + "#" + "='" + glbObj.Teachermbl_cur + "'"
                    + "&tusertbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        //==========================================================================================

        else if (reqType == 18)   //teacher by usrid and institute
        {
            // Reads Teacher_userid and instid_reg. Either one, if a null reference, is sent as the
            // text null inside the quotes.
            tlv = "tteachertbl.usrid" + "#" + "'" + glbObj.Teacher_userid + "'"
                    + "&tteachertbl.instid" + "#" + "'" + glbObj.instid_reg + "'";
        }
        else if (reqType == 19)   //id as key
        {
            // Asks only for the class ids linked to instid_reg. Types 54 and 64 query the same
            // tinstclasstbl for more columns.
            tlv = "tinstclasstbl.1_classid" + "#" + "?"
                    + "&tinstclasstbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'";
        }
        else if (reqType == 20)   //id as key
        {
            // ClassIds_cur is the first condition and instid_reg the second, so only the instid
            // entry carries '$'. In every branch here, only the second and later conditions have
            // it.
            tlv = "tclasectbl.1_secdesc" + "#" + "?"
                    + "&tclasectbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&tclasectbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.instid_reg + "'";
        }
        else if (reqType == 21)   //id as key
        {
            // Looks up a class name in pclasstbl by ClassIds_cur alone. Type 65 reads the same
            // table by the separate glbObj.classid field.
            tlv = "pclasstbl.1_classname" + "#" + "?"
                    + "&pclasstbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.ClassIds_cur + "'";
        }
        else if (reqType == 22)   //id as key
        {
            // The last condition matches usrid '-1' literally, so only student rows whose usrid
            // equals -1 qualify. Type 26 writes a usrid into a row matched by studid, institute,
            // class, section and roll number.
            tlv = "tstudenttbl.1_rollno" + "#" + "?"
                    + "&tstudenttbl.2_studid" + "#" + "?"
                    + "&tstudenttbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tstudenttbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&tstudenttbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.sec_id_cur + "'"
                    + "&tstudenttbl.4_usrid" + "_" + "?" + "$" + "#" + "='-1'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 23)) //institute details
        {
            // Ten returned columns, numbered 1 to 9 and then 9a, with instid_cur as the single
            // condition. Types 47 and 64 continue the lettered suffix with 9b onward.
            tlv = "pinsttbl.1_instname" + "#" + "?"
                    + "&pinsttbl.2_type" + "#" + "?"
                    + "&pinsttbl.3_expiry" + "#" + "?"
                    + "&pinsttbl.4_status" + "#" + "?"
                    + "&pinsttbl.5_adv" + "#" + "?"
                    + "&pinsttbl.6_smsquota" + "#" + "?"
                    + "&pinsttbl.7_mainbranch" + "#" + "?"
                    + "&pinsttbl.8_assesstype" + "#" + "?"
                    + "&pinsttbl.9_allclasses" + "#" + "?"
                    + "&pinsttbl.9a_ip1" + "#" + "?"
                    + "&pinsttbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_cur + "'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 24)) //student login
        {
            // Same three-pair form as type 13, reading studmbl_cur and studpass_cur.
            tlv = "tusertbl.mobno" + "#" + "'" + glbObj.studmbl_cur + "'"
                    + "&tusertbl.password" + "#" + "'" + glbObj.studpass_cur + "'"
                    + "&tusertbl.status" + "#" + "'1'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 25)) //usrid from student mobile
        {
            // Mirrors type 14 with studmbl_cur in the mobno condition.
            tlv = "tusertbl.1_usrid" + "#" + "?"
                    + "&tusertbl.2_mobno" + "#" + "?"
                    + "&tusertbl.1_mobno" + "_" + "?" + "#" + "='" + glbObj.studmbl_cur + "'"
                    + "&tusertbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        //==========================================================================================
        else if ((reqType == 26)) //bind usrid to student record
        {
            // The first two entries have no '_?' and use '#=' to give values for usrid and status.
            // The five conditions that follow are numbered 1 to 5, with '$' from the second on.
            // With stud_userid 900, studid_cur 12 and roll_cur 4, the string starts
            // "tstudenttbl.usrid#='900'&tstudenttbl.status#='1'&tstudenttbl.1_studid_?#='12'" and
            // ends with "5_rollno_?$#='4'".
            tlv = "tstudenttbl.usrid" + "#" + "=" + "'" + glbObj.stud_userid + "'"
                    + "&tstudenttbl.status" + "#" + "=" + "'1'"
                    + "&tstudenttbl.1_studid" + "_" + "?" + "#" + "=" + "'" + glbObj.studid_cur + "'"
                    + "&tstudenttbl.2_instid" + "_" + "?" + "$" + "#" + "=" + "'" + glbObj.instid_reg + "'"
                    + "&tstudenttbl.3_classid" + "_" + "?" + "$" + "#" + "=" + "'" + glbObj.ClassIds_cur + "'"
                    + "&tstudenttbl.4_secdesc" + "_" + "?" + "$" + "#" + "=" + "'" + glbObj.sec_id_cur + "'"
                    + "&tstudenttbl.5_rollno" + "_" + "?" + "$" + "#" + "=" + "'" + glbObj.roll_cur + "'";
        }

        else if ((reqType == 28))
        {
            // Reads glbObj.classid and SecIds_cur, where types 22 and 26 read ClassIds_cur and
            // sec_id_cur, and adds ctype and batchid filters. The final '&__o__rollno' entry comes
            // after all conditions and has no '#'.
            tlv = "tstudenttbl.1_rollno" + "#" + "?"
                    + "&tstudenttbl.2_usrid" + "#" + "?"
                    + "&tstudenttbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tstudenttbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.classid + "'"
                    + "&tstudenttbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&tstudenttbl.4_status" + "_" + "?" + "$" + "#" + "='1'"
                    + "&tstudenttbl.5_ctype" + "_" + "?" + "$" + "#" + "='" + glbObj.noti_ctype + "'"
                    + "&tstudenttbl.6_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.selected_batchid + "'"
                    + "&__o__rollno";
        }

        else if (reqType == 27)
        {
            // Eleven plain value pairs. The sender id comes from clerkusrid_cur, and the type,
            // info, date, role, recipient and epoch come from their own notification fields, so
            // all of them must be set before this call. Any one left null is sent as the text
            // null.
            tlv = "tacademicnotificationtbl.ntype" + "#" + "'" + glbObj.notification_type + "'"
                    + "&tacademicnotificationtbl.nfromuid" + "#" + "'" + glbObj.clerkusrid_cur + "'"
                    + "&tacademicnotificationtbl.info" + "#" + "'" + glbObj.noti_info + "'"
                    + "&tacademicnotificationtbl.nfrom" + "#" + "'" + glbObj.notification_from + "'"
                    + "&tacademicnotificationtbl.ndate" + "#" + "'" + glbObj.notification_date + "'"
                    + "&tacademicnotificationtbl.instid" + "#" + "'" + glbObj.instid_reg + "'"
                    + "&tacademicnotificationtbl.classid" + "#" + "'" + glbObj.ClassIds_cur + "'"
                    + "&tacademicnotificationtbl.secdesc" + "#" + "'" + glbObj.sec_id_cur + "'"
                    + "&tacademicnotificationtbl.ntorole" + "#" + "'" + glbObj.noti_to_role + "'"
                    + "&tacademicnotificationtbl.ntouid" + "#" + "'" + glbObj.noti_touid + "'"
                    + "&tacademicnotificationtbl.epoch" + "#" + "'" + glbObj.nepoch + "'";
        }
        else if ((reqType == 29))
        {
            // Lists the info, date, recipient id and role for every row of notification_type.
            // ntype is the only filter, so the institute and class are not limited here.
            tlv = "tacademicnotificationtbl.1_info" + "#" + "?"
                    + "&tacademicnotificationtbl.2_ndate" + "#" + "?"
                    + "&tacademicnotificationtbl.3_ntouid" + "#" + "?"
                    + "&tacademicnotificationtbl.4_ntorole" + "#" + "?"
                    + "&tacademicnotificationtbl.1_ntype" + "_" + "?" + "#" + "='" + glbObj.notification_type + "'";
        }
        else if ((reqType == 30))
        {

            // Returns teacher, user and institute ids for teachers of instid_reg with status '1'.
            // instid is both returned and filtered on.
            tlv = "tteachertbl.1_teacherid" + "#" + "?"
                    + "&tteachertbl.2_usrid" + "#" + "?"
                    + "&tteachertbl.3_instid" + "#" + "?"
                    + "&tteachertbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tteachertbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        else if (reqType == 31)
        {
            // Only one id is quoted in, so each user name needs its own request. Types 33, 37 and
            // 57 ask the same table using other id fields.
            tlv = "tusertbl.1_usrname" + "#" + "?"
                    + "&tusertbl.2_usrid" + "#" + "?"
                    + "&tusertbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.noti_usrid_lst_cur + "'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 607)) //sms status
        {
            // Not a table request. It is 'sms=' followed by sms_status, so with sms_status 1 the
            // string is "sms=1".
            tlv = "sms=" + glbObj.sms_status;
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 32)) //sms quota of the institute
        {
            // Returns the quota and the remaining count for instid_reg, with the institute's
            // status '1' as the second condition.
            tlv = "pinsttbl.1_smsquota" + "#" + "?"
                    + "&pinsttbl.2_remsms" + "#" + "?"
                    + "&pinsttbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&pinsttbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        //==========================================================================================
        else if (reqType == 33) //usrname from usrid
        {
            // Like type 31 but with usrid returned first, keyed by usrid_cur.
            tlv = "tusertbl.1_usrid" + "#" + "?"
                    + "&tusertbl.2_usrname" + "#" + "?"
                    + "&tusertbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.usrid_cur + "'";
        }
        else if (reqType == 34) //students of a class section
        {
            // Nine returned columns with four conditions: institute, ClassIds_cur, SecIds_cur and
            // status '1'. The section here comes from SecIds_cur, while types 22 and 26 read
            // sec_id_cur.
            tlv = "tstudenttbl.1_usrid" + "#" + "?"
                    + "&tstudenttbl.2_studid" + "#" + "?"
                    + "&tstudenttbl.3_instid" + "#" + "?"
                    + "&tstudenttbl.4_classid" + "#" + "?"
                    + "&tstudenttbl.5_secdesc" + "#" + "?"
                    + "&tstudenttbl.6_rollno" + "#" + "?"
                    + "&tstudenttbl.7_status" + "#" + "?"
                    + "&tstudenttbl.8_level" + "#" + "?"
                    + "&tstudenttbl.9_advid" + "#" + "?"
                    + "&tstudenttbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tstudenttbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&tstudenttbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&tstudenttbl.4_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        else if (reqType == 35)
        {
            // Filters only on the usrid taken from stud_usrid_lst_cur and returns the parent ids
            // and mobile numbers linked to it. Types 36 and 37 filter on the parent fields
            // instead.
            tlv = "tparentstudtbl.1_parentid" + "#" + "?"
                    + "&tparentstudtbl.2_mobno" + "#" + "?"
                    + "&tparentstudtbl.3_psid" + "#" + "?"
                    + "&tparentstudtbl.4_status" + "#" + "?"
                    + "&tparentstudtbl.5_usrid" + "#" + "?"
                    + "&tparentstudtbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.stud_usrid_lst_cur + "'";
        }
        else if (reqType == 36)
        {
            // Returns the usrid, status, level and advid of parent rows whose parentid matches the
            // value held in parent_usrid_lst_cur.
            tlv = "tparenttbl.1_usrid" + "#" + "?"
                    + "&tparenttbl.2_parentid" + "#" + "?"
                    + "&tparenttbl.3_status" + "#" + "?"
                    + "&tparenttbl.4_level" + "#" + "?"
                    + "&tparenttbl.5_advid" + "#" + "?"
                    + "&tparenttbl.1_parentid" + "_" + "?" + "#" + "='" + glbObj.parent_usrid_lst_cur + "'";
        }
        else if (reqType == 37)
        {
            // Same form as type 31, keyed by parent_usrid_cur.
            tlv = "tusertbl.1_usrname" + "#" + "?"
                    + "&tusertbl.2_usrid" + "#" + "?"
                    + "&tusertbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.parent_usrid_cur + "'";
        }
        else if (reqType == 38)
        {
            // Returns subject ids from tteacherdcsstbl for the institute, ClassIds_cur and
            // SecIds_cur. There is no teacher filter, so every teacher's rows for that section
            // qualify.
            tlv = "tteacherdcsstbl.1_subid" + "#" + "?"
                    + "&tteacherdcsstbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tteacherdcsstbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&tteacherdcsstbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'";
        }
        else if (reqType == 39)
        {
            // Exam names for one subject in one section, limited to status '3'. Type 44 uses the
            // same four filters with status '0', and type 50 uses them with status '1'; both
            // return examid instead.
            tlv = "texamtbl.1_examname" + "#" + "?"
                    + "&texamtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&texamtbl.4_status" + "_" + "?" + "$" + "#" + "='3'"
                    + "&texamtbl.5_subid" + "_" + "?" + "$" + "#" + "='" + glbObj.subid_cur + "'";

        }

        else if (reqType == 40)
        {
            // The returned column is written as count(*), so the request asks for a row count
            // rather than values. examname is matched first, and classid and instid follow with
            // '$'. Types 52 and 53 build counts the same way.
            tlv = "texamtbl.1_count" + "(" + "*" + ")" + "#" + "?"
                    + "&texamtbl.1_examname" + "_" + "?" + "#" + "='" + glbObj.examname + "'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.3_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.instid_reg + "'";

        }
        else if (reqType == 41)
        {
            // No table syntax: three raw values joined by '#', in the order institute, class, exam
            // name. With instid_reg 3, ClassIds_cur 10 and examname Term1 the string is
            // "3#10#Term1". A '#' inside examname would produce an extra field.
            tlv = glbObj.instid_reg + "#" + glbObj.ClassIds_cur + "#" + glbObj.examname;
        }
        else if (reqType == 42)
        {
            // Puts 'distinct examname', with a space, in the column slot. Type 63 instead writes
            // distinct(batchid) with parentheses.
            tlv = "texamtbl.1_distinct examname" + "#" + "?"
                    + "&texamtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'";

        }
        else if (reqType == 43)
        {
            // Subjects of ClassIds_cur filtered by inst_type. That is a separate field from
            // reg_cur_inst_type, which type 8 reads.
            tlv = "psubtbl.1_subname" + "#" + "?"
                    + "&psubtbl.2_subid" + "#" + "?"
                    + "&psubtbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&psubtbl.2_type" + "_" + "?" + "$" + "#" + "='" + glbObj.inst_type + "'";
        }
        else if (reqType == 44)
        {
            // Same filters as types 39 and 50, with status '0', returning examid.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&texamtbl.4_subid" + "_" + "?" + "$" + "#" + "='" + glbObj.subid_cur + "'"
                    + "&texamtbl.5_status" + "_" + "?" + "$" + "#" + "='0'";

        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 45))
        {
            // Identical character for character to type 49. Both read sch_examid_cur and return
            // seven exam columns.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.2_examname" + "#" + "?"
                    + "&texamtbl.3_instid" + "#" + "?"
                    + "&texamtbl.4_classid" + "#" + "?"
                    + "&texamtbl.5_subid" + "#" + "?"
                    + "&texamtbl.6_status" + "#" + "?"
                    + "&texamtbl.7_secdesc" + "#" + "?"
                    + "&texamtbl.1_examid" + "_" + "?" + "#" + "='" + glbObj.sch_examid_cur + "'";
        }
        //==========================================================================================

        else if (reqType == 46)
        {

            // Mixes value entries, which use '#=' without '_?', with five conditions. teacherid
            // gets the literal '-1', status gets '1', and adminid takes ClerkID_Cur. The row is
            // matched by examid_eme_cur plus institute, class, subject and section. exdate,
            // Inserted_startTime, Inserted_endTime, marks and passingmarks_cur are read as they
            // are, with no default here.
            tlv = "texamtbl.teacherid" + "#" + "='-1'"
                    + "&texamtbl.exdate" + "#" + "='" + glbObj.exdate + "'"
                    + "&texamtbl.adminid" + "#" + "='" + glbObj.ClerkID_Cur + "'"
                    + "&texamtbl.stime" + "#" + "='" + glbObj.Inserted_startTime + "'"
                    + "&texamtbl.etime" + "#" + "='" + glbObj.Inserted_endTime + "'"
                    + "&texamtbl.totmarks" + "#" + "='" + glbObj.marks + "'"
                    + "&texamtbl.passingmarks" + "#" + "='" + glbObj.passingmarks_cur + "'"
                    + "&texamtbl.status" + "#" + "='1'"
                    + "&texamtbl.1_examid" + "_" + "?" + "#" + "='" + glbObj.examid_eme_cur + "'"
                    + "&texamtbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&texamtbl.3_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.4_subid" + "_" + "?" + "$" + "#" + "='" + glbObj.subid_cur + "'"
                    + "&texamtbl.5_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'";
        }

        else if (reqType == 47)
        {
            // Thirteen returned columns, numbered 1 to 9 and then 9a to 9d. The filters are status
            // '1', ClassIds_cur, SecIds_cur and then examid_eme_cur, with the examid condition
            // last.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.2_teacherid" + "#" + "?"
                    + "&texamtbl.3_instid" + "#" + "?"
                    + "&texamtbl.4_classid" + "#" + "?"
                    + "&texamtbl.5_subid" + "#" + "?"
                    + "&texamtbl.6_exdate" + "#" + "?"
                    + "&texamtbl.7_stime" + "#" + "?"
                    + "&texamtbl.8_etime" + "#" + "?"
                    + "&texamtbl.9_roomno" + "#" + "?"
                    + "&texamtbl.9a_examname" + "#" + "?"
                    + "&texamtbl.9b_totmarks" + "#" + "?"
                    + "&texamtbl.9c_status" + "#" + "?"
                    + "&texamtbl.9d_secdesc" + "#" + "?"
                    + "&texamtbl.1_status" + "_" + "?" + "#" + "='1'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&texamtbl.4_examid" + "_" + "?" + "$" + "#" + "='" + glbObj.examid_eme_cur + "'";
        }
        else if (reqType == 48)
        {
            // Subject name by exmsubid_cur. This is one more subject id field, alongside
            // subid_cur, new_subid_cur and principal_subid_cur.
            tlv = "psubtbl.1_subname" + "#" + "?"
                    + "&psubtbl.1_subid" + "_" + "?" + "#" + "='" + glbObj.exmsubid_cur + "'";
        }
        //==========================================================================================
        //==========================================================================================
        else if ((reqType == 49))
        {
            // Same string as type 45.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.2_examname" + "#" + "?"
                    + "&texamtbl.3_instid" + "#" + "?"
                    + "&texamtbl.4_classid" + "#" + "?"
                    + "&texamtbl.5_subid" + "#" + "?"
                    + "&texamtbl.6_status" + "#" + "?"
                    + "&texamtbl.7_secdesc" + "#" + "?"
                    + "&texamtbl.1_examid" + "_" + "?" + "#" + "='" + glbObj.sch_examid_cur + "'";
        }
        //==========================================================================================
        else if (reqType == 50)
        {
            // Exam ids matching the type 44 filters but with status '1'.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&texamtbl.2_classid" + "_" + "?" + "$" + "#" + "='" + glbObj.ClassIds_cur + "'"
                    + "&texamtbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.SecIds_cur + "'"
                    + "&texamtbl.4_subid" + "_" + "?" + "$" + "#" + "='" + glbObj.subid_cur + "'"
                    + "&texamtbl.5_status" + "_" + "?" + "$" + "#" + "='1'";

        }
        else if (reqType == 51)
        {
            // Timetable rows of console_instid for the day in todays_day and the batch in
            // all_inst_batchid_cur, returning twelve columns. The trailing '__o__stime,etime'
            // entry names two columns separated by a comma.
            tlv = "ttimetbl.1_teacherid" + "#" + "?"
                    + "&ttimetbl.2_subid" + "#" + "?"
                    + "&ttimetbl.3_timetblid" + "#" + "?"
                    + "&ttimetbl.4_stime" + "#" + "?"
                    + "&ttimetbl.5_etime" + "#" + "?"
                    + "&ttimetbl.6_secdesc" + "#" + "?"
                    + "&ttimetbl.7_classid" + "#" + "?"
                    + "&ttimetbl.8_instid" + "#" + "?"
                    + "&ttimetbl.9_day" + "#" + "?"
                    + "&ttimetbl.9a_roomno" + "#" + "?"
                    + "&ttimetbl.9b_minutes" + "#" + "?"
                    + "&ttimetbl.9c_batchid" + "#" + "?"
                    + "&ttimetbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.console_instid + "'"
                    + "&ttimetbl.2_day" + "_" + "?" + "$" + "#" + "='" + glbObj.todays_day + "'"
                    + "&ttimetbl.3_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.all_inst_batchid_cur + "'"
                    + "&__o__stime,etime";
        }
        else if (reqType == 52)
        {
            // Writes a fixed text to standard output every time type 52 is requested.
            System.out.println("in here");
            // attend_types2 chooses the table. A null value throws NullPointerException here, and
            // any value other than "0" or "1" leaves tlv empty. The two checks are separate ifs,
            // but one string cannot equal both, so at most one of them assigns.
            if(glbObj.attend_types2.equals("0")) {
                // Counts tattendstat rows for one timetable id, institute, sysDate and batch.
                tlv = "tattendstat.1_count" + "(" + "*" + ")" + "#" + "?"
                        + "&tattendstat.1_timetblid" + "_" + "?" + "#" + "='" + glbObj.ttimetblid_lst_cur + "'"
                        + "&tattendstat.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.console_instid + "'"
                        + "&tattendstat.3_attdate" + "_" + "?" + "$" + "#" + "='" + glbObj.sysDate + "'"
                        + "&tattendstat.4_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.all_inst_batchid_cur + "'";
            }
            if(glbObj.attend_types2.equals("1"))
            {
                // This variant counts by date, institute, section from secid_lst_cur and batch,
                // with no timetable id, so ttimetblid_lst_cur is not read on this path.
                tlv = "tconsoleattendstattbl.1_count" + "(" + "*" + ")" + "#" + "?"
                        + "&tconsoleattendstattbl.1_attdate" + "_" + "?" + "#" + "='" + glbObj.sysDate + "'"
                        + "&tconsoleattendstattbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.console_instid + "'"
                        + "&tconsoleattendstattbl.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.secid_lst_cur + "'"
                        + "&tconsoleattendstattbl.4_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.all_inst_batchid_cur + "'";
            }
        }
        else if (reqType == 53)
        {
            // Counts syllabus binding rows for the timetable id on sysDate in section
            // secid_lst_cur. Unlike type 52, it has no institute or batch filter.
            tlv = "tsyllabusbindingtable.1_count" + "(" + "*" + ")" + "#" + "?"
                    + "&tsyllabusbindingtable.1_timetblid" + "_" + "?" + "#" + "='" + glbObj.ttimetblid_lst_cur + "'"
                    + "&tsyllabusbindingtable.2_sbdate" + "_" + "?" + "$" + "#" + "='" + glbObj.sysDate + "'"
                    + "&tsyllabusbindingtable.3_secdesc" + "_" + "?" + "$" + "#" + "='" + glbObj.secid_lst_cur + "'";
        }

        else if (reqType == 54) //attendance type of a class
        {
            // Reads the class from cls_lst_cur and the institute from console_instid, not from
            // instid_reg.
            tlv = "tinstclasstbl.1_atttype" + "#" + "?"
                    + "&tinstclasstbl.2_instclassid" + "#" + "?"
                    + "&tinstclasstbl.3_classid" + "#" + "?"
                    + "&tinstclasstbl.4_instid" + "#" + "?"
                    + "&tinstclasstbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.cls_lst_cur + "'"
                    + "&tinstclasstbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.console_instid + "'";


        }

        else if (reqType == 55)
        {
            // The second condition uses '<=' instead of '=', so rows qualify when applieddate is
            // at most sysDate. Type 59 applies the same '<=' form to exdate.
            tlv = "tteacherleaveapptbl.1_teacherid" + "#" + "?"
                    + "&tteacherleaveapptbl.2_status" + "#" + "?"
                    + "&tteacherleaveapptbl.3_leavefrom" + "#" + "?"
                    + "&tteacherleaveapptbl.4_leavetill" + "#" + "?"
                    + "&tteacherleaveapptbl.5_nodays" + "#" + "?"
                    + "&tteacherleaveapptbl.6_usrid" + "#" + "?"
                    + "&tteacherleaveapptbl.7_leavetype" + "#" + "?"
                    + "&tteacherleaveapptbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.console_instid + "'"
                    + "&tteacherleaveapptbl.2_applieddate" + "_" + "?" + "$" + "#" + "<=" + "'" + glbObj.sysDate + "'";
        }

        else if (reqType == 56)
        {

            // Maps Today_teacherID_cur to its usrid within console_instid. Type 57 takes a user id
            // from Today_usrid_cur to look up the name.
            tlv = "tteachertbl.1_usrid" + "#" + "?"
                    + "&tteachertbl.2_teacherid" + "#" + "?"
                    + "&tteachertbl.3_instid" + "#" + "?"
                    + "&tteachertbl.1_teacherid" + "_" + "?" + "#" + "='" + glbObj.Today_teacherID_cur + "'"
                    + "&tteachertbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.console_instid + "'";
        }

        else if (reqType == 57)
        {
            // Same form as type 31, keyed by Today_usrid_cur.
            tlv = "tusertbl.1_usrname" + "#" + "?"
                    + "&tusertbl.2_usrid" + "#" + "?"
                    + "&tusertbl.1_usrid" + "_" + "?" + "#" + "='" + glbObj.Today_usrid_cur + "'";

        }
        else if (reqType == 58)
        {

            // All five subject columns for principal_subid_cur, with no class or type filter.
            tlv = "psubtbl.1_subname" + "#" + "?"
                    + "&psubtbl.2_subid" + "#" + "?"
                    + "&psubtbl.3_type" + "#" + "?"
                    + "&psubtbl.4_classid" + "#" + "?"
                    + "&psubtbl.5_deptid" + "#" + "?"
                    + "&psubtbl.1_subid" + "_" + "?" + "#" + "='" + glbObj.principal_subid_cur + "'";
        }
        else if (reqType == 59)
        {

            // exam_status supplies the status value, so this one branch serves any status. exdate
            // is bounded above by sysDate with '<='.
            tlv = "texamtbl.1_examid" + "#" + "?"
                    + "&texamtbl.2_examname" + "#" + "?"
                    + "&texamtbl.3_subid" + "#" + "?"
                    + "&texamtbl.4_classid" + "#" + "?"
                    + "&texamtbl.5_secdesc" + "#" + "?"
                    + "&texamtbl.6_teacherid" + "#" + "?"
                    + "&texamtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.console_instid + "'"
                    + "&texamtbl.2_exdate" + "_" + "?" + "$" + "#" + "<=" + "'" + glbObj.sysDate + "'"
                    + "&texamtbl.3_status" + "_" + "?" + "$" + "#" + "='" + glbObj.exam_status + "'"
                    + "&texamtbl.4_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.all_inst_batchid_cur + "'";
        }
        else if (reqType == 60)
        {

            // Lists every teacher, class and section assignment of new_subid_cur in the console
            // institute.
            tlv = "tteacherdcsstbl.1_teacherid" + "#" + "?"
                    + "&tteacherdcsstbl.2_instid" + "#" + "?"
                    + "&tteacherdcsstbl.3_classid" + "#" + "?"
                    + "&tteacherdcsstbl.4_secdesc" + "#" + "?"
                    + "&tteacherdcsstbl.5_subid" + "#" + "?"
                    + "&tteacherdcsstbl.6_teacherdcssid" + "#" + "?"
                    + "&tteacherdcsstbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.console_instid + "'"
                    + "&tteacherdcsstbl.2_subid" + "_" + "?" + "$" + "#" + "='" + glbObj.new_subid_cur + "'";
        }
        else if (reqType == 61)
        {
            // Types 61 and 62 differ only in the institute field: this one reads instid_reg and
            // the next reads console_instid.
            tlv = "tbatchtbl.1_batchid" + "#" + "?"
                    + "&tbatchtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tbatchtbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        else if (reqType == 62)
        {
            tlv = "tbatchtbl.1_batchid" + "#" + "?"
                    + "&tbatchtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.console_instid + "'"
                    + "&tbatchtbl.2_status" + "_" + "?" + "$" + "#" + "='1'";
        }
        else if (reqType == 63)
        {
            // The feature values sms, app, groups and suballot take the else path, and any other
            // value takes this one. A null feature throws NullPointerException on the first
            // equals. Only the ids_only string differs between the two paths; the full-row string
            // is the same on both.
            if ((!glbObj.feature.equals("sms")) && (!glbObj.feature.equals("app")) && (!glbObj.feature.equals("groups")) && (!glbObj.feature.equals("suballot"))) {
                if (glbObj.ids_only) {
                    // The status bound is written as <=2 with no quotes, unlike the quoted values
                    // elsewhere, so every batch with status up to 2 matches.
                    tlv = "tbatchtbl.1_batchid" + "#" + "?"
                            + "&tbatchtbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                            + "&tbatchtbl.2_status" + "_" + "?" + "$" + "#" + "<=2";
                }
                if (!glbObj.ids_only) {
                    // Returns one batch row by batch_id_current, with its year and its prev, next
                    // and prevbatch columns.
                    tlv = "tbatchtbl.1_batchid" + "#" + "?"
                            + "&tbatchtbl.2_status" + "#" + "?"
                            + "&tbatchtbl.3_year" + "#" + "?"
                            + "&tbatchtbl.4_prevbatch" + "#" + "?"
                            + "&tbatchtbl.5_instid" + "#" + "?"
                            + "&tbatchtbl.6_prev" + "#" + "?"
                            + "&tbatchtbl.7_next" + "#" + "?"
                            + "&tbatchtbl.1_batchid" + "_" + "?" + "#" + "='" + glbObj.batch_id_current + "'";
                }
            } else {
                if (glbObj.ids_only) {
                    // Uses distinct(batchid) as the column, with ctype '0' and visible >= '1' as
                    // conditions. Here the value after the operator is quoted, while the bound on
                    // the other path is not.
                    tlv = "tinstclasstbl.1_distinct" + "(" + "batchid" + ")" + "#" + "?"
                            + "&tinstclasstbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                            + "&tinstclasstbl.2_ctype" + "_" + "?" + "$" + "#" + "='0'"
                            + "&tinstclasstbl.3_visible" + "_" + "?" + "$" + "#" + ">='1'";
                }
                if (!glbObj.ids_only) {
                    // Same string as the full-row request on the first path.
                    tlv = "tbatchtbl.1_batchid" + "#" + "?"
                            + "&tbatchtbl.2_status" + "#" + "?"
                            + "&tbatchtbl.3_year" + "#" + "?"
                            + "&tbatchtbl.4_prevbatch" + "#" + "?"
                            + "&tbatchtbl.5_instid" + "#" + "?"
                            + "&tbatchtbl.6_prev" + "#" + "?"
                            + "&tbatchtbl.7_next" + "#" + "?"
                            + "&tbatchtbl.1_batchid" + "_" + "?" + "#" + "='" + glbObj.batch_id_current + "'";
                }
            }
        }
        else if (reqType == 64)
        {
            // Fourteen columns of one institute class row keyed by inst_class_id_opt, numbered 1
            // to 9 and then 9a to 9e.
            tlv = "tinstclasstbl.1_classid" + "#" + "?"
                    + "&tinstclasstbl.2_instclassid" + "#" + "?"
                    + "&tinstclasstbl.3_instid" + "#" + "?"
                    + "&tinstclasstbl.4_atttype" + "#" + "?"
                    + "&tinstclasstbl.5_batchid" + "#" + "?"
                    + "&tinstclasstbl.6_batch" + "#" + "?"
                    + "&tinstclasstbl.7_visible" + "#" + "?"
                    + "&tinstclasstbl.8_op" + "#" + "?"
                    + "&tinstclasstbl.9_pfromclassid" + "#" + "?"
                    + "&tinstclasstbl.9a_pfromclass" + "#" + "?"
                    + "&tinstclasstbl.9b_next" + "#" + "?"
                    + "&tinstclasstbl.9c_fromclassnext" + "#" + "?"
                    + "&tinstclasstbl.9d_ctype" + "#" + "?"
                    + "&tinstclasstbl.9e_prevbatch" + "#" + "?"
                    + "&tinstclasstbl.1_instclassid" + "_" + "?" + "#" + "='" + glbObj.inst_class_id_opt + "'";
        }

        else if (reqType == 65)
        {
            // Four class columns by glbObj.classid, which is separate from the ClassIds_cur read
            // by type 21.
            tlv = "pclasstbl.1_classname" + "#" + "?"
                    + "&pclasstbl.2_classid" + "#" + "?"
                    + "&pclasstbl.3_type" + "#" + "?"
                    + "&pclasstbl.4_next" + "#" + "?"
                    + "&pclasstbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.classid + "'";
        }

        else if (reqType == 66) //institute classes of the selected batch
        {
            // Returns instclassid for instid_reg and selected_batchid. The trailing '__o__classid'
            // names classid even though classid is not among the returned columns.
            tlv = "tinstclasstbl.1_instclassid" + "#" + "?"
                    + "&tinstclasstbl.1_instid" + "_" + "?" + "#" + "='" + glbObj.instid_reg + "'"
                    + "&tinstclasstbl.2_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.selected_batchid + "'"
                    + "&__o__classid";

        }

        else if (reqType == 67) //for class sections
        {
            if (glbObj.ids_only) {
                // Returns only clasecid values, filtered by glbObj.classid, instid_reg, batch_id
                // and class_type_cur. batch_id is a separate field from selected_batchid and
                // batch_id_current.
                tlv = "tclasectbl.1_clasecid" + "#" + "?"
                        + "&tclasectbl.1_classid" + "_" + "?" + "#" + "='" + glbObj.classid + "'"
                        + "&tclasectbl.2_instid" + "_" + "?" + "$" + "#" + "='" + glbObj.instid_reg + "'"
                        + "&tclasectbl.3_batchid" + "_" + "?" + "$" + "#" + "='" + glbObj.batch_id + "'"
                        + "&tclasectbl.4_ctype" + "_" + "?" + "$" + "#" + "='" + glbObj.class_type_cur + "'";
            }
            if (!glbObj.ids_only)
            {
                // Otherwise fetches one whole section row by clasecid_cur. The two ifs test
                // opposite values of ids_only.
                tlv = "tclasectbl.1_secdesc" + "#" + "?"
                        + "&tclasectbl.2_clasecid" + "#" + "?"
                        + "&tclasectbl.3_instid" + "#" + "?"
                        + "&tclasectbl.4_classid" + "#" + "?"
                        + "&tclasectbl.5_roomno" + "#" + "?"
                        + "&tclasectbl.6_batchid" + "#" + "?"
                        + "&tclasectbl.7_visible" + "#" + "?"
                        + "&tclasectbl.8_batch" + "#" + "?"
                        + "&tclasectbl.9_ctype" + "#" + "?"
                        + "&tclasectbl.1_clasecid" + "_" + "?" + "#" + "='" + glbObj.clasecid_cur + "'";
            }
        }

        // Still the empty string from the top when no branch assigned a value.
        return (tlv);
    }

    /**
     * Takes the request number from glbObj.req_type, so it rebuilds whichever request was chosen
     * last. Calling it again after changing glbObj fields produces a string with the new values.
     */
    public void setTlvString()
    {
        glbObj.tlvStr = this.getTlvStr(glbObj.req_type);
    }

    /**
     * Records req_type first and only then builds the string. Reversing the two steps would build
     * the string for the previous request number.
     */
    public void setTlv(int req_type)
    {
        glbObj.req_type = req_type;
        this.setTlvString();
    }

}
