/*
 * Holds cls_sec, rollno, message and touid strings for one fee notification row, all assigned by
 * the constructor.
 */
package anthropic.tgclerkapp;

public class Data_View_Fees_Noti {
    public String cls_sec,rollno,message,touid;
    Data_View_Fees_Noti(String cls_sec,String rollno,String message,String touid) {
            this.cls_sec = cls_sec;
            this.rollno = rollno;
            this.message = message;
            this.touid = touid;
        }
}
