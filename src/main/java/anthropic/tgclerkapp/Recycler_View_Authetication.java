/*
 * Shows a list of role entries, each with a title and an image, and turns a tap into navigation.
 * The row's position picks a role string, stored in the shared clerk.glbObj.feature, and the
 * activity to open. The order of the supplied list therefore matters: positions 0, 1 and 2 map to
 * fixed roles, not to anything in the row data.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_Authetication extends RecyclerView.Adapter<View_Holder_Authetication> {


  /**
   * Read from Login.clerk once, when this class is initialized, and not refreshed afterwards; the
   * role choice is written into its glbObj for the next screen to read.
   */
  public static BelneDex clerk = Login.clerk;
  List<Data_Authetication> list = Collections.emptyList();
  Context context;
  public Recycler_View_Authetication(List<Data_Authetication> list, Context context) {
    this.list = list;
    this.context = context;
  }

  @Override
  public View_Holder_Authetication onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate the layout, initialize the View Holder
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_welcome, parent, false);
    return new View_Holder_Authetication(v);

  }

  @Override
  public void onBindViewHolder(View_Holder_Authetication holder, final int position) {
    System.out.println("holder==========" + list);
    //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
    holder.title.setText(list.get(position).title);
    holder.imageView.setImageResource(list.get(position).imageId);
    // The listener captures the position at bind time, so which role a tap selects depends on
    // where the row sat when it was bound.
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
       public void onClick(View view) {
        if (position == 0)
        {
          // Principal and teacher both open CLerk_Teacher_Auth and differ only in the feature
          // string set just before. Any position past 2 stores nothing and opens nothing.
          clerk.glbObj.feature="principal";
          view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), CLerk_Teacher_Auth.class) );

        }
        else if (position == 1)
        {
          clerk.glbObj.feature="teacher";
          view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), CLerk_Teacher_Auth.class) );

        }
        else if (position == 2)
        {
          clerk.glbObj.feature="student";
          view.getContext().startActivity(new Intent(view.getContext().getApplicationContext(), Clerk_Student.class) );
        }


      }
    });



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
  public void insert(int position, Data_Authetication data) {
    list.add(position, data);
    notifyItemInserted(position);
  }

  /**
   * The item must be in the list: indexOf returns -1 for an absent item and the removal then
   * throws before any notification is sent.
   */
  public void remove(Data_Authetication data) {
    int position = list.indexOf(data);
    list.remove(position);
    notifyItemRemoved(position);
  }


}
