/*
 * Holds the four text views of one fees-notification row, looked up by the ids tx to tx3.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_View_Fees_Noti extends RecyclerView.ViewHolder {
    TextView tx, tx1, tx2, tx3;

    View_Holder_View_Fees_Noti(View itemView) {
        super(itemView);
        tx = (TextView) itemView.findViewById(R.id.tx);
        tx1 = (TextView) itemView.findViewById(R.id.tx1);
        tx2 = (TextView) itemView.findViewById(R.id.tx2);
        tx3 = (TextView) itemView.findViewById(R.id.tx3);
    }
}
