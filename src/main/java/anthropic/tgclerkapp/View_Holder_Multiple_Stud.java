/*
 * Holds the label and checkbox of one student row in a multiple-selection list.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Multiple_Stud extends RecyclerView.ViewHolder {
    TextView txt;
    CheckBox chk;

    View_Holder_Multiple_Stud(View itemView) {
        super(itemView);
        txt = (TextView) itemView.findViewById(R.id.txt);
        chk = (CheckBox) itemView.findViewById(R.id.chk);
    }
}
