/*
 * Holds the title text and image views of one list row, found once by id so binding code can reuse
 * them.
 */
package anthropic.tgclerkapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class View_Holder_Authetication extends RecyclerView.ViewHolder {
    TextView title;
    ImageView imageView;

    View_Holder_Authetication(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }
}
