/*
 * Holds the views of one exam timetable row: name, date, start and end time, the faculty text and
 * a delete button.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Exam_TT extends RecyclerView.ViewHolder {
    TextView exaname, examdate, examstime, exametime, exmafaculty;
    Button delete_exm;

    View_Holder_Exam_TT(View itemView) {
        super(itemView);
        // Views are looked up once here; an id missing from the row layout leaves that field null.
        exaname = (TextView) itemView.findViewById(R.id.exaname);
        examdate = (TextView) itemView.findViewById(R.id.examdate);
        examstime = (TextView) itemView.findViewById(R.id.examstime);
        exametime = (TextView) itemView.findViewById(R.id.exametime);
        exmafaculty = (TextView) itemView.findViewById(R.id.exmafaculty);
        delete_exm = (Button) itemView.findViewById(R.id.delete_exm);
    }
}
