/*
 * Holds the message and date views of one text-message row.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_View_Text_Sms extends RecyclerView.ViewHolder {
    TextView noti_msg, noti_date;

    View_Holder_View_Text_Sms(View itemView) {
        super(itemView);
        noti_msg = (TextView) itemView.findViewById(R.id.noti_msg);
        noti_date = (TextView) itemView.findViewById(R.id.noti_date);
    }
}
