/*
 * Holds subject, message and Date strings for one sent notification row, assigned by the
 * constructor.
 */
package anthropic.tgclerkapp;

public class Data_View_Send_Noti {
        public String subject,message,Date;
        Data_View_Send_Noti(String subject,String message, String Date) {
            this.subject = subject;
            this.message = message;
            this.Date = Date;

        }
}
