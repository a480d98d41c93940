/*
 * Lists names from which a notification recipient is picked. A tap copies the user id and name at
 * the same position from clerk.glbObj.noti_usrid_lst and noti_user_name_lst. Those lists must
 * therefore follow the same order as this adapter's list. The tap then opens the in-app
 * notification screen or the SMS screen, depending on clerk.glbObj.feature.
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

public class Recycler_View_Faculty_Name extends RecyclerView.Adapter<View_Holder_Faculty_Name> {


  public static BelneDex clerk = Login.clerk;
  List<Data_Faculty_Name> list = Collections.emptyList();
  Context context;
  public Recycler_View_Faculty_Name(List<Data_Faculty_Name> list, Context context) {
    this.list = list;
    this.context = context;
  }

  @Override
  public View_Holder_Faculty_Name onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate the layout, initialize the View Holder
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_faculty_name, parent, false);
    View_Holder_Faculty_Name holder = new View_Holder_Faculty_Name(v);
    return holder;

  }

  @Override
  public void onBindViewHolder(View_Holder_Faculty_Name holder, final int position) {
    // Writes the whole list to standard output every time a row is bound.
    System.out.println("holder==========" + list);
    //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
    holder.title.setText(list.get(position).title);
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        // The shared lists are indexed by the row position, so they must be at least as long as
        // the adapter's list or this lookup throws.
        clerk.glbObj.ntouid = clerk.glbObj.noti_usrid_lst.get(position).toString();
        clerk.glbObj.to_astud = clerk.glbObj.noti_user_name_lst.get(position).toString();

        // Any feature other than "app" or "sms" leaves the recipient stored but opens no screen.
        if (clerk.glbObj.feature.equals("app"))
        {
          clerk.log.dont_disconnect = true;
          Intent intent = new Intent(view.getContext(), Send_Notification.class);
          // NEW_TASK combined with CLEAR_TASK starts the screen as the root of a fresh task,
          // discarding the activities that were behind it.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
          view.getContext().startActivity(intent);
        }
        else if (clerk.glbObj.feature.equals("sms"))
        {

          clerk.log.dont_disconnect = true;
          Intent intent = new Intent(view.getContext(), New_Notification_SMS.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
          view.getContext().startActivity(intent);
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
   * position must be within 0 and the list size, and the list must accept additions.
   */
  public void insert(int position, Data_Faculty_Name data) {
    list.add(position, data);
    notifyItemInserted(position);
  }

  public void remove(Data_Faculty_Name data) {
    int position = list.indexOf(data);
    list.remove(position);
    notifyItemRemoved(position);
  }


}
