package anthropic.tgclerkapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Display-only list of class/section, date and message, with no click handling.
 */
public class Recycler_View_Other_Noti extends RecyclerView.Adapter<View_Holder_Other_Noti>
{

    List<Data_Other_Noti> list= Collections.emptyList();

    Context context;

    // Constructor of the class
    public Recycler_View_Other_Noti(List<Data_Other_Noti> list, Context context) {
        this.list = list;
        this.context = context;
    }

    // create new views (invoked by the layout manager)

    @Override
    public View_Holder_Other_Noti onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_oth_noti,parent,false);
        View_Holder_Other_Noti holder = new View_Holder_Other_Noti(v);
        return holder;
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_Other_Noti holder, final int position)
    {   // get element  at this position
        // replace the contents of the view with that element
        System.out.println("holder==========" + list);
        // All three fields are set on every bind, so a recycled row never keeps text from an
        // earlier item.
        holder.tx.setText(list.get(position).cls_sec);
        holder.tx1.setText(list.get(position).date);
        holder.tx2.setText(list.get(position).message);


    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * The list given to the constructor must support add.
     */
    public void insert(int position, Data_Other_Noti data){
        list.add(position, data);
        notifyItemInserted(position);
    }
    //Used to delete the given item from the list
    public void remove(Data_Other_Noti data){
        // data must be present, or remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
