/*
 * A RecyclerView adapter that shows one row per student, each with a roll number and a checkbox,
 * and lets the clerk pick several students. The checkbox state on each row comes from the shared
 * checked_rolls list, indexed by adapter position. Each tap adds or removes that student's roll
 * number and user id in two parallel selection lists. It then rebuilds comma-joined buffers from
 * those lists and shows the roll buffer in the TextView the caller passed in. All of this state
 * lives on clerk.glbObj, so roll_list, stud_usrid_list and checked_rolls must have at least as
 * many entries as the adapter's list.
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

public class Recycler_View_Multiple_Stud extends RecyclerView.Adapter<View_Holder_Multiple_Stud>
{

    /**
     * Copied from Login.clerk when this class is first initialized, so Login.clerk must already be
     * set by then; a later reassignment of Login.clerk is not seen here.
     */
    public static BelneDex clerk=Login.clerk;
    View view;
    /**
     * The immutable empty list is replaced by the caller's list in the constructor, and insert and
     * remove need that list to be mutable.
     */
    List<Data_Mutliple_Stud> list= Collections.emptyList();
    Context context;
    int count;
    DialogInterface dialog;
    int login=0;
    boolean isLogin;
    Send_Noti_Multiple_Stud ntta;
    /**
     * Caller-owned label that displays the comma-joined roll numbers of the current selection
     * after every tap.
     */
    TextView txt;

    // Constructor of the class
    public Recycler_View_Multiple_Stud(TextView tx, List<Data_Mutliple_Stud> list, Context context) {
        System.out.println("In here-========= constructor"+list.size());
       this.txt=tx;
        this.list = list;
        this.context = context;


    }

    // create new views (invoked by the layout manager)


    @Override

    public View_Holder_Multiple_Stud onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_take_attendence,parent,false);



        // Every row uses the same attendance row layout, so viewType is ignored.
        return new View_Holder_Multiple_Stud(v);
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_Multiple_Stud holder, final int position)
    {    // get element  at this position
        // replace the contents of the view with that element
        holder.txt.setText(list.get(position).rollno);
        // The box is set explicitly on every bind because a recycled holder still carries the
        // previous row's checked state.
        if(clerk.glbObj.checked_rolls.get(position))
        {
            holder.chk.setChecked(true);
        }
        else if(!clerk.glbObj.checked_rolls.get(position))
        {
            holder.chk.setChecked(false);
        }


        // The listener captures the position from bind time and uses it to index the shared glbObj
        // lists.
        holder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking appends the roll number and the user id at the same time, so both
                // selection lists stay the same length and index i refers to one student in each.
                if (holder.chk.isChecked()) {
                    clerk.glbObj.student_numbers_lst.add(clerk.glbObj.roll_list.get(position).toString());
                    clerk.glbObj.noti_studids_lst.add(clerk.glbObj.stud_usrid_list.get(position).toString());
                    txt.setText("");
                    clerk.glbObj.rollbuff = "";
                    clerk.glbObj.studidbuff = "";
                    // Both buffers are rebuilt from scratch rather than appended to. The first
                    // entry gets no comma, so rolls "12" then "7" give rollbuff "12,7"; with an
                    // empty selection both buffers stay "".
                    for (int i = 0; i < clerk.glbObj.student_numbers_lst.size(); i++) {

                        if (i == 0) {
                            clerk.glbObj.rollbuff = clerk.glbObj.rollbuff+
                                    clerk.glbObj.student_numbers_lst.get(i).toString();

                            clerk.glbObj.studidbuff = clerk.glbObj.studidbuff+
                                    clerk.glbObj.noti_studids_lst.get(i).toString();
                        }

                        if (i > 0) {
                            clerk.glbObj.rollbuff= clerk.glbObj.rollbuff+ ","+clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.studidbuff = clerk.glbObj.studidbuff+","+
                                    clerk.glbObj.noti_studids_lst.get(i).toString();
                        }
                    }

                    txt.setText(clerk.glbObj.rollbuff);
                    // Removing and re-adding at the same index replaces the flag while leaving the
                    // length of checked_rolls unchanged.
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,true);





                }



                if (!holder.chk.isChecked())
                {String studid =clerk.glbObj.stud_usrid_list.get(position).toString();
                 int removepos=clerk.glbObj.noti_studids_lst.indexOf(studid);
                    // remove(Object) drops the first string equal to this id.
                    clerk.glbObj.noti_studids_lst.remove(studid);
                    clerk.glbObj.student_numbers_lst.remove(removepos);
                    txt.setText("");
                    clerk.glbObj.rollbuff = "";
                    clerk.glbObj.studidbuff = "";
                    for (int i = 0; i < clerk.glbObj.student_numbers_lst.size(); i++) {

                        if (i == 0) {
                            clerk.glbObj.rollbuff = clerk.glbObj.rollbuff+
                                    clerk.glbObj.student_numbers_lst.get(i).toString();

                            clerk.glbObj.studidbuff = clerk.glbObj.studidbuff+
                                    clerk.glbObj.noti_studids_lst.get(i).toString();
                        }

                        if (i > 0) {
                            clerk.glbObj.rollbuff= clerk.glbObj.rollbuff+ ","+clerk.glbObj.student_numbers_lst.get(i).toString();
                            clerk.glbObj.studidbuff = clerk.glbObj.studidbuff+","+
                                    clerk.glbObj.noti_studids_lst.get(i).toString();
                        }
                    }

                    txt.setText(clerk.glbObj.rollbuff);
                    // This records the unchecked state at this position, so a later rebind shows
                    // the box cleared.
                    clerk.glbObj.checked_rolls.remove(position);
                    clerk.glbObj.checked_rolls.add(position,false);





                }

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
     * This changes only the row list; checked_rolls and the other glbObj lists are not shifted
     * with it.
     */
    public void insert(int position, Data_Mutliple_Stud data){
        list.add(position, data);
        notifyItemInserted(position);
    }
    //Used to delete the given item from the list
    public void remove(Data_Mutliple_Stud data){
        // The data must be present in the list, because indexOf returns -1 otherwise and
        // remove(-1) throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
