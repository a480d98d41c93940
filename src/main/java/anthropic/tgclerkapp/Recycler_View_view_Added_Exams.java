/*
 * Lists exam entries, one title per row, from a caller-supplied list. Rows are inflated from a
 * single layout and filled by position, while insert and remove keep the list and the
 * RecyclerView's item positions in step.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_view_Added_Exams extends RecyclerView.Adapter<View_Holder_View_Adeed_Exams> {


    /**
     * Always overwritten by the constructor, so insert and remove need the caller's list to be
     * mutable.
     */
    List<Data_View_Added_Exam> list= Collections.emptyList();
    Context context;
    public static BelneDex clerk = Login.clerk;


    public Recycler_View_view_Added_Exams(List<Data_View_Added_Exam> list, Context context) {
        this.list = list;
        this.context=context;

    }

    @Override
    public View_Holder_View_Adeed_Exams onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_added_exm, parent,false);
        return new View_Holder_View_Adeed_Exams(v);
    }

    @Override
    public void onBindViewHolder(View_Holder_View_Adeed_Exams holder, int position) {
        System.out.println("holder=========="+list);
       // Only the title of each entry is shown.
       holder.title.setText(list.get(position).title);


    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_View_Added_Exam data){
        // position must lie between 0 and the list size, or add throws IndexOutOfBoundsException.
        list.add(position,data);
        notifyItemInserted(position);
    }

    public void remove(Data_View_Added_Exam data){
        // If data is not in the list, indexOf gives -1 and remove(-1) throws. With duplicates,
        // only the first equal entry is removed.
        int position=list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
