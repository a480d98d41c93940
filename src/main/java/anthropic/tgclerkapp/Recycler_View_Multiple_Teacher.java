/*
 * A RecyclerView adapter that shows teacher names with checkboxes for picking several teachers.
 * Each row's checkbox is restored from the shared checked_rolls list, indexed by adapter position.
 * A tap adds or removes the teacher's user id, taken from noti_usrid_lst at the same position, in
 * multi_teacherid_lst. It then rebuilds the comma-joined teacheridbuff and shows it in the
 * caller's TextView. All selection state sits on clerk.glbObj, so noti_usrid_lst and checked_rolls
 * must cover every row position.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_Multiple_Teacher extends RecyclerView.Adapter<View_Holder_Multiple_Teacher>{

    /**
     * Taken from Login.clerk when this class is initialized, so login must have populated it
     * before this adapter is used.
     */
    public static BelneDex clerk=Login.clerk;
    View view;
    List<Data_Multiple_Teacher> list= Collections.emptyList();
    Context context;
    int count;
    DialogInterface dialog;
    int login=0;
    boolean isLogin;
    Send_Noti_Multiple_Stud ntta;
    /**
     * Caller-owned label that is overwritten with the joined teacher ids after each tap.
     */
    TextView txt;

    // Constructor of the class
    public Recycler_View_Multiple_Teacher(TextView tx, List<Data_Multiple_Teacher> list, Context context) {
        System.out.println("In here-========= constructor"+list.size());
        this.txt=tx;
        this.list = list;
        this.context = context;


    }

    // create new views (invoked by the layout manager)


    @Override

    public View_Holder_Multiple_Teacher onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_take_attendence,parent,false);



        View_Holder_Multiple_Teacher holder = new View_Holder_Multiple_Teacher(v);
        return holder;
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_Multiple_Teacher holder, final int position)
    {    // get element  at this position
        // replace the contents of the view with that element
        holder.txt.setText(list.get(position).name);
        // Reset on every bind so that a recycled holder does not keep another row's checkbox
        // state.
        if(clerk.glbObj.checked_rolls.get(position))
        {
            holder.chk.setChecked(true);
        }
        else if(!clerk.glbObj.checked_rolls.get(position))
        {
            holder.chk.setChecked(false);
        }


        holder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking appends the id, so ids appear in the buffer in the order they were
                // ticked.
                if (holder.chk.isChecked()) {
                    clerk.glbObj.multi_teacherid_lst.add(clerk.glbObj.noti_usrid_lst.get(position).toString());
                    txt.setText("");
                    clerk.glbObj.teacheridbuff = "";

                    // The buffer is rebuilt from the whole selection list, so selected ids "5"
                    // then "9" give "5,9", and an empty selection leaves "".
                    for (int i = 0; i < clerk.glbObj.multi_teacherid_lst.size(); i++) {

                        if (i == 0) {
                            clerk.glbObj.teacheridbuff = clerk.glbObj.teacheridbuff+
                                    clerk.glbObj.multi_teacherid_lst.get(i).toString();

                        }

                        if (i > 0) {
                            clerk.glbObj.teacheridbuff = clerk.glbObj.teacheridbuff+","+
                                    clerk.glbObj.multi_teacherid_lst.get(i).toString();
                        }
                    }

                    txt.setText(clerk.glbObj.teacheridbuff);
                    // Removing and re-adding at the same index overwrites the flag for this row
                    // without changing the length of checked_rolls.
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,true);





                }



                if (!holder.chk.isChecked())
                {String teacherid =clerk.glbObj.noti_usrid_lst.get(position).toString();
                    // Removal is by value, so only the first equal id is dropped, and an id that
                    // is not present leaves the list unchanged.
                    clerk.glbObj.multi_teacherid_lst.remove(teacherid);
                    txt.setText("");
                    clerk.glbObj.teacheridbuff = "";
                    for (int i = 0; i < clerk.glbObj.multi_teacherid_lst.size(); i++) {

                        if (i == 0) {
                            clerk.glbObj.teacheridbuff = clerk.glbObj.teacheridbuff+
                                    clerk.glbObj.multi_teacherid_lst.get(i).toString();


                        }

                        if (i > 0) {
                            clerk.glbObj.teacheridbuff = clerk.glbObj.teacheridbuff+","+
                                    clerk.glbObj.multi_teacherid_lst.get(i).toString();
                        }
                    }

                    txt.setText(clerk.glbObj.teacheridbuff);
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,false);




                }

                // The log runs after either branch, so it shows the state that results from this
                // tap.
                System.out.println("clerk.glbObj.teacheridbuff===========" + clerk.glbObj.teacheridbuff);
                System.out.println(" clerk.glbObj.checked_rolls=====" + clerk.glbObj.checked_rolls);
            }
        });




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
     * This updates only the name list; the shared glbObj lists keep their old indexing.
     */
    public void insert(int position, Data_Multiple_Teacher data){
        list.add(position, data);
        notifyItemInserted(position);
    }
    //Used to delete the given item from the list
    public void remove(Data_Multiple_Teacher data){
        // The data must already be in the list, because a missing item gives index -1 and
        // remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
