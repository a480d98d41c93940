/*
 * Shows roll numbers with checkboxes for choosing several students, and keeps the selection in
 * shared state on clerk.glbObj. checked_rolls holds one flag per row so that recycled holders get
 * the right tick. student_numbers_lst and multi_parentid_lst hold the chosen rolls and parent ids
 * in the order picked, index for index. After each tick or untick, the comma-joined buffers
 * rollbuff and parentidbuff are rebuilt from those lists, and rollbuff is shown in the TextView
 * passed to the constructor.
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

public class Recycler_View_Multiple_Parent extends RecyclerView.Adapter<View_Holder_Multiple_Parent> {


    public static BelneDex clerk = Login.clerk;
    List<Data_Multiple_parent> list = Collections.emptyList();

    boolean isLogin;
    Context context;
    TextView txt;
    DialogInterface d;
    int count;
    int login = 0;
    View view;
    Send_Noti_Multiple_Stud ntta;
    /**
     * txt is the TextView that displays the comma-joined rolls. checked_rolls, roll_list and
     * parent_usrid_lst must each have an entry for every row before binding or clicking.
     */
    public Recycler_View_Multiple_Parent(TextView view,List<Data_Multiple_parent> list, Context context) {
        System.out.println("In here-========= constructor"+list.size());
        this.txt = view;
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder_Multiple_Parent onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_take_attendence, parent, false);
        return new View_Holder_Multiple_Parent(v);

    }

    @Override
    public void onBindViewHolder(final View_Holder_Multiple_Parent   holder, final int position)  {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        holder.txt.setText(list.get(position).rollno);

        // Both states are set explicitly because a reused holder may still carry the previous
        // row's tick.
        if(!clerk.glbObj.checked_rolls.get(position)) {

            holder.chk.setChecked(false);
        }
        else if(clerk.glbObj.checked_rolls.get(position)) {
            holder.chk.setChecked(true);
        }
        holder.chk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // When the click listener runs, isChecked already reflects the new state, so a
                // checked box means this row was just selected.
                if (holder.chk.isChecked()) {

                    clerk.glbObj.student_numbers_lst.add(clerk.glbObj.roll_list.get(position).toString());
                    clerk.glbObj.multi_parentid_lst.add(clerk.glbObj.parent_usrid_lst.get(position).toString());

                    txt.setText("");

                    clerk.glbObj.rollbuff = "";
                    clerk.glbObj.parentidbuff = "";

                    // Rebuilds from scratch: the first entry is appended bare and each later one
                    // after a comma. Picking rolls 12 then 15 gives "12,15", and the matching
                    // parent ids line up the same way in parentidbuff.
                    for (int i = 0; i < clerk.glbObj.student_numbers_lst.size(); i++) {


                        if (i == 0) {

                            clerk.glbObj.rollbuff =clerk.glbObj.rollbuff + clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.parentidbuff =clerk.glbObj.parentidbuff + clerk.glbObj.multi_parentid_lst.get(i).toString();

                        }
                        if (i > 0) {

                            clerk.glbObj.rollbuff =clerk.glbObj.rollbuff +","+ clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.parentidbuff = clerk.glbObj.parentidbuff +","+ clerk.glbObj.multi_parentid_lst.get(i).toString();

                        }

                    }

                    txt.setText(clerk.glbObj.rollbuff);



                    // Removing and then adding at the same index replaces this row's flag without
                    // shifting the flags of other rows.
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,true);


                }

                if (!holder.chk.isChecked()) {

                    // The roll is looked up by value because the pick order in student_numbers_lst
                    // can differ from the row order.
                    String rol_remove = clerk.glbObj.roll_list.get(position).toString();

                    // Siblings share a parent id, so the pair is found by this row's roll and
                    // removed at that one index from both lists, which keeps them aligned.
                    int removepos = clerk.glbObj.student_numbers_lst.indexOf(rol_remove);
                    clerk.glbObj.student_numbers_lst.remove(removepos);
                    clerk.glbObj.multi_parentid_lst.remove(removepos);


                    txt.setText("");

                    clerk.glbObj.rollbuff = "";
                    clerk.glbObj.parentidbuff = "";


                    // The same rebuild as on selection. Unticking the only selected row leaves
                    // both buffers empty and the text blank.
                    for (int i = 0; i < clerk.glbObj.student_numbers_lst.size(); i++) {


                        if (i == 0) {

                            clerk.glbObj.rollbuff =clerk.glbObj.rollbuff + clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.parentidbuff =clerk.glbObj.parentidbuff + clerk.glbObj.multi_parentid_lst.get(i).toString();

                        }
                        if (i > 0) {

                            clerk.glbObj.rollbuff =clerk.glbObj.rollbuff +","+ clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.parentidbuff = clerk.glbObj.parentidbuff +","+ clerk.glbObj.multi_parentid_lst.get(i).toString();

                        }

                    }

                    txt.setText(clerk.glbObj.rollbuff);


                    // Records the row as unticked so that rebinding shows an empty box.
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,false);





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

    public void insert(int position, Data_Multiple_parent data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_Multiple_parent data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


}
