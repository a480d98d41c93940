/*
 * Holds message and Date strings for one text SMS row, both assigned by the constructor.
 */
package anthropic.tgclerkapp;

public class Data_View_Text_Sms {
        public String message,Date;
        Data_View_Text_Sms(String message, String Date) {
            this.message = message;
            this.Date = Date;

        }
}
