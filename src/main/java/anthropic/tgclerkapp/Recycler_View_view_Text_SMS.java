/*
 * Shows text notifications as rows that each hold a message and its date, both read from the list
 * entry at the row's position. insert and remove change the caller's list and report the same
 * position to the RecyclerView.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_view_Text_SMS extends RecyclerView.Adapter<View_Holder_View_Text_Sms> {


    /**
     * Replaced in the constructor, so the caller's list must be mutable for insert and remove to
     * work.
     */
    List<Data_View_Text_Sms> list= Collections.emptyList();
    Context context;



    public Recycler_View_view_Text_SMS(List<Data_View_Text_Sms> list, Context context) {
        this.list = list;
        this.context=context;

    }

    @Override
    public View_Holder_View_Text_Sms onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_send_noti, parent,false);
        return new View_Holder_View_Text_Sms(v);
    }

    @Override
    public void onBindViewHolder(View_Holder_View_Text_Sms holder, int position) {
        System.out.println("holder=========="+list);
       // Message and date come from the same entry, so each row pairs a message with its own date.
       holder.noti_msg.setText(list.get(position).message);
       holder.noti_date.setText(list.get(position).Date);


    }



    View view;



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_View_Text_Sms data){
        // position must be between 0 and the list size, or add throws IndexOutOfBoundsException.
        list.add(position,data);
        notifyItemInserted(position);
    }

    public void remove(Data_View_Text_Sms data){
        // An entry not in the list gives index -1, and remove(-1) throws. Only the first equal
        // entry is removed.
        int position=list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
