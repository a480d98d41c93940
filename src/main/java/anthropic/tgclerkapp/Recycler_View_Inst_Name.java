/*
 * Lists the institutions the clerk can enter, each with a title and an image. A tap copies that
 * row's entries from several parallel lists in clerk.glbObj (clerk id, institution id, type,
 * status, name, expiry, institution status and adv flag) into the matching current fields. Every
 * one of those lists must share the adapter's ordering. A blocked institution stops with an error
 * toast; otherwise the welcome screen opens as a fresh task.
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

public class Recycler_View_Inst_Name extends RecyclerView.Adapter<View_Holder_Inst_Name> {



  public static BelneDex clerk = Login.clerk;

  List<Data_inst_Name> list = Collections.emptyList();
  Context context;
  public Recycler_View_Inst_Name(List<Data_inst_Name> list, Context context) {
    this.list = list;
    this.context = context;
  }

  @Override
  public View_Holder_Inst_Name onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflate the layout, initialize the View Holder
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_view_performance, parent, false);
    View_Holder_Inst_Name holder = new View_Holder_Inst_Name(v);
    return holder;

  }

  @Override
  public void onBindViewHolder(View_Holder_Inst_Name holder, final int position) {
    System.out.println("holder==========" + list);
    //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
    holder.title.setText(list.get(position).title);
    holder.imageView.setImageResource(list.get(position).imageId);
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
       public void onClick(View view) {

        // These current fields are assigned before the blocked check, so they hold this row's
        // values even when navigation is refused.
        clerk.glbObj.ClerkID_Cur=clerk.glbObj.ClerkID_Cur_lst.get(position).toString();
        clerk.glbObj.instid_reg  = clerk.glbObj.instid_lst.get(position).toString();
        clerk.glbObj.inst_type  = clerk.glbObj.insttype_lst.get(position).toString();
        clerk.glbObj.status_cur = clerk.glbObj.status_lst.get(position).toString();
        clerk.glbObj.instname_cur = clerk.glbObj.instname_lst.get(position).toString();
        clerk.glbObj.inst_expiry_cur = clerk.glbObj.inst_expiry_lst.get(position).toString();
        clerk.glbObj.inst_status_cur = clerk.glbObj.inst_status_lst.get(position).toString();
        clerk.glbObj.adv_cur = clerk.glbObj.adv_lst.get(position).toString();



        System.out.println("preg.glbObj.smsquota_cur====="+clerk.glbObj.smsquota_cur);
        System.out.println("clerk.glbObj.instid_reg ========"+clerk.glbObj.instid_reg);

        // This only ever sets adv_enabled to true. A row with any other value leaves an earlier
        // true in place.
        if(clerk.glbObj.adv_cur.equals("1")) {
          clerk.glbObj.adv_enabled = true;
        }

        // An inst_status of "0" means blocked: the toast fields are filled, handleError is called,
        // and the return skips the screen launch.
        if (clerk.glbObj.inst_status_cur.equals("0")) {
          clerk.log.toastBox = true;
          clerk.log.toastMsg = "This institution has been blocked!!!!";
          clerk.error.handleError(view.getContext().getApplicationContext());
          return;

        }

        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(view.getContext().getApplicationContext(), New_WelCome_Screen.class);
        // The welcome screen becomes the root of a new task and the previous activities are
        // cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        view.getContext().startActivity(intent);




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

  public void insert(int position, Data_inst_Name data) {
    list.add(position, data);
    notifyItemInserted(position);
  }

  public void remove(Data_inst_Name data) {
    int position = list.indexOf(data);
    list.remove(position);
    notifyItemRemoved(position);
  }


}
