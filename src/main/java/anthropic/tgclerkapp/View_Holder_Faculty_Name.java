/*
 * Holds the single title view of one faculty-name row.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Faculty_Name extends RecyclerView.ViewHolder {
    TextView title;

    View_Holder_Faculty_Name(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
