/*
 * Holds the single title view of one row in the list of added exams.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_View_Adeed_Exams extends RecyclerView.ViewHolder {
    TextView title;

    View_Holder_View_Adeed_Exams(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
