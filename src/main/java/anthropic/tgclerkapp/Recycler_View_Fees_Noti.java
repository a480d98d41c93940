/*
 * Displays fee notification rows as four text fields: class and section, roll number, message and
 * recipient id. It has no click handling. Rows change only through insert and remove, each of
 * which notifies the RecyclerView of the single affected position.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_Fees_Noti extends RecyclerView.Adapter<View_Holder_View_Fees_Noti> {



  List<Data_View_Fees_Noti> list = Collections.emptyList();
  Context context;
  public Recycler_View_Fees_Noti(List<Data_View_Fees_Noti> list, Context context) {
    this.list = list;
    this.context = context;
  }

  @Override
  public View_Holder_View_Fees_Noti onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate the layout, initialize the View Holder
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_fees_noti, parent, false);
    return new View_Holder_View_Fees_Noti(v);

  }

  @Override
  public void onBindViewHolder(View_Holder_View_Fees_Noti holder, final int position) {
    // Logs the entire list to standard output every time a row is bound.
    System.out.println("holder==========" + list);
    //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
    holder.tx.setText(list.get(position).cls_sec);
    holder.tx1.setText(list.get(position).rollno);
    holder.tx2.setText(list.get(position).message);
    holder.tx3.setText(list.get(position).touid);



  }




  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * position must lie between 0 and the list size, and the list given to the constructor must
   * accept additions.
   */
  public void insert(int position, Data_View_Fees_Noti data) {
    list.add(position, data);
    notifyItemInserted(position);
  }

  /**
   * The item must be in the list, or indexOf gives -1 and the removal throws.
   */
  public void remove(Data_View_Fees_Noti data) {
    int position = list.indexOf(data);
    list.remove(position);
    notifyItemRemoved(position);
  }


}
