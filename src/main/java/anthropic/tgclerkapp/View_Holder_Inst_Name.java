/*
 * Holds the title and image views of one institute-name row, looked up once per row.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Inst_Name extends RecyclerView.ViewHolder {
    TextView title;
    ImageView imageView;

    View_Holder_Inst_Name(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
