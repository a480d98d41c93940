/*
 * Holds the six strings of one exam timetable row (subject, exm, date, stime, etime and faculty),
 * all assigned by the constructor.
 */
package anthropic.tgclerkapp;

public class Data_Exam_TT {
        public String subject,exm,date,stime,etime,faculty;
        Data_Exam_TT(String subject,String exm,String date,String stime, String etime, String faculty ) {
            this.subject = subject;
            this.exm = exm;
            this.date = date;
            this.stime = stime;
            this.etime = etime;
            this.faculty = faculty;
        }
}
