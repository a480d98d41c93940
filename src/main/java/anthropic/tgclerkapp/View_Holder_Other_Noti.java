/*
 * Holds the three text views of one row, looked up by the ids tx, tx1 and tx2.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Other_Noti extends RecyclerView.ViewHolder {
    TextView tx, tx1, tx2;

    View_Holder_Other_Noti(View itemView) {
        super(itemView);
        tx = (TextView) itemView.findViewById(R.id.tx);
        tx1 = (TextView) itemView.findViewById(R.id.tx1);
        tx2 = (TextView) itemView.findViewById(R.id.tx2);
    }
}
