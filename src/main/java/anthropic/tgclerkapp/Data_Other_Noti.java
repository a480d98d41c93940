/*
 * Holds cls_sec, message and date strings for one notification entry, all given to the
 * constructor.
 */
package anthropic.tgclerkapp;

public class Data_Other_Noti {

    public String cls_sec,message,date;
    Data_Other_Noti(String cls_sec,String message, String date) {
            this.cls_sec = cls_sec;
            this.message = message;
            this.date = date;
        }
}
