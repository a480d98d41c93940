/*
 * A RecyclerView adapter that lists notification categories, each with a title and an icon, and
 * opens the screen for composing a notification when a row is tapped. What a tap does is chosen by
 * the row's position, not by its data. The tap first writes today's date and the sender "clerk"
 * into clerk.glbObj, then sets the notification type and, for most rows, the recipient role. It
 * then starts either the fees screen or the general screen, which can read those shared fields.
 * The order of items in the list must therefore match positions 0 to 7 as handled in
 * onBindViewHolder.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_Notifiaction extends RecyclerView.Adapter<View_Holder_Notification>
{
    /**
     * Shared session object captured from Login when this class is initialized; taps write into
     * its glbObj.
     */
    public static BelneDex clerk=Login.clerk;

    List<Data_Notification> list= Collections.emptyList();
    Context context;

    // Constructor of the class
    public Recycler_View_Notifiaction(List<Data_Notification> list, Context context) {

        this.list = list;
        this.context = context;
    }

    // create new views (invoked by the layout manager)

    @Override
    public View_Holder_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_welcome,parent,false);


        return new View_Holder_Notification(v);
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_Notification holder, final int position) {   // get element  at this position
        // replace the contents of the view with that element
        System.out.println("holder==========" + list);
        holder.title.setText(list.get(position).title);
        // imageId is used as a drawable resource id, so it must be a valid resource.
        holder.imageView.setImageResource(list.get(position).imageId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is formatted in the device's default time zone as a four-digit year,
                // two-digit month and two-digit day joined by dashes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                clerk.glbObj.notification_date =sdf.format(new Date());
               clerk.glbObj.notification_from="clerk";

                // Position 0 sets only the type, leaving noti_to_role at whatever value an earlier
                // tap or screen set.
                if(position==0)
                {
                    clerk.glbObj.notification_type="Fees";

                    // The intent is built with the application context but started through the
                    // tapped view's context.
                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_Fees_Noti.class));
                }


                else if (position == 1) {
                // Academic categories (positions 1, 3, 5, 7) use role "all", while official ones
                // (2, 4, 6) use "alloff".
                clerk.glbObj.noti_to_role = "all";
                clerk.glbObj.notification_type = "Academic Event";

                v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }
                else if (position == 2) {
                    clerk.glbObj.noti_to_role = "alloff";
                    clerk.glbObj.notification_type = "Official Event";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }
                 else if(position==3)
                {
                    clerk.glbObj.noti_to_role = "all";
                    clerk.glbObj.notification_type="Academic Meetings";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }

                else if(position==4)
                {
                    clerk.glbObj.noti_to_role = "alloff";
                    clerk.glbObj.notification_type="Official Meetings";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }

                else if(position==5)
                {
                    clerk.glbObj.noti_to_role = "all";
                    clerk.glbObj.notification_type="Academic Cricular";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }

                else if(position==6)
                {
                    clerk.glbObj.noti_to_role = "alloff";
                   clerk.glbObj.notification_type="Official Cricular";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }

                else if(position==7)
                {
                    clerk.glbObj.noti_to_role = "all";
                    clerk.glbObj.notification_type="Career Option";

                    v.getContext().startActivity(new Intent(v.getContext().getApplicationContext(), Clerk_All_Noti.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * The list passed to the constructor must be mutable, and inserting a row shifts which
     * category each later position triggers.
     */
    public void insert(int position, Data_Notification data) {
        list.add(position, data);
        notifyItemInserted(position);
    }
    //Used to delete the given item from the list
    public void remove(Data_Notification data) {
        // The data must be in the list, because indexOf returns -1 otherwise and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }



}
