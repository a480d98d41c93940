/*
 * Shows the welcome menu as a list of rows, each with a title and an image, and chooses what a tap
 * does by the row's position. Taps on positions 1 to 5 set one shared feature tag on clerk,
 * compare server and device dates, and open the notification-types screen. Position 6 opens the
 * exam welcome screen, 7 only shows a message, 8 asks to resync and restart the app, and 9 opens
 * the version screen. The tap stores the clicked view in the view field, and AlertBoxOpenResync
 * and restart1 take their Context from it, so they rely on a tap having happened first. insert and
 * remove change the backing list and notify the RecyclerView of the same position.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_Welcome_Adapter  extends RecyclerView.Adapter<View_Holder_Welcome> {


    /**
     * The constructor always replaces this empty default, so insert and remove work on the
     * caller's list, which must support add and remove.
     */
    List<Data_Welcome> list= Collections.emptyList();
    Context context;
    /**
     * A static reference copied once, when the class initializes, and shared by every adapter
     * instance; a later reassignment of Login.clerk is not seen here.
     */
    public static BelneDex clerk = Login.clerk;
    int backpress=0;
    /**
     * The row view from the most recent tap; the resync dialog and restart1 get their Context from
     * it.
     */
    View view;

    public Recycler_View_Welcome_Adapter(List<Data_Welcome> list, Context context) {
        this.list = list;
        this.context=context;

    }

    @Override
    public View_Holder_Welcome onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_welcome, parent,false);
        return new View_Holder_Welcome(v);
    }

    @Override
    public void onBindViewHolder(View_Holder_Welcome holder, int position) {
        System.out.println("holder=========="+list);
       // The title and image both come from the entry at this position, so row order follows list
       // order.
       holder.title.setText(list.get(position).title);
        holder.imageView.setImageResource(list.get(position).imageId);

        // Click handling for the specific list item

        final int item_position=position;

        // The action is picked by the position captured when the row was bound, so rows map to
        // actions by their order in the list, not by their title.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Saved so that AlertBoxOpenResync and restart1 can reach a Context after the
                // listener returns.
                view=v;

                // Position 0 has an empty branch, so tapping the first row does nothing.
                if (item_position == 0) {


                } else if (item_position == 1) {


                    // The tag is set before the date check, so it stays set even when the check
                    // fails and the branch returns early.
                    clerk.glbObj.Intent_feature="noti";
                    // On a date mismatch the message is staged on clerk.log, handleError shows it
                    // using the row's context, and no screen is opened.
                    if(clerk.check_server_date_and_system_date()==false)
                    {
                        clerk.log.toastBox = true;
                        String buff = "Incorrect System Date, Please Set the Correct Date";
                        clerk.log.toastMsg = buff;
                        clerk.error.handleError(v.getContext());
                        return;
                    }


                    // Every branch that opens another screen sets this flag first.
                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Notification_Types.class);
                    // NEW_TASK with CLEAR_TASK starts the screen in a fresh task and clears the
                    // existing one, so Back does not return to this list.
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                } else if (item_position == 2) {

                    // Same steps as position 1. Only the tag differs ("fees_pending" here), so the
                    // tag is the only thing telling branches 1 to 5 apart once the shared screen
                    // opens.
                    clerk.glbObj.Intent_feature="fees_pending";
                    if(clerk.check_server_date_and_system_date()==false)
                    {
                        clerk.log.toastBox = true;
                        String buff = "Incorrect System Date, Please Set the Correct Date";
                        clerk.log.toastMsg = buff;
                        clerk.error.handleError(v.getContext());
                        return;
                    }

                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Notification_Types.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                } else if (item_position == 3) {

                    // Same as position 1, with the tag "exam_noti".
                    clerk.glbObj.Intent_feature="exam_noti";
                    if(clerk.check_server_date_and_system_date()==false)
                    {
                        clerk.log.toastBox = true;
                        String buff = "Incorrect System Date, Please Set the Correct Date";
                        clerk.log.toastMsg = buff;
                        clerk.error.handleError(v.getContext());
                        return;
                    }
                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Notification_Types.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                } else if (item_position == 4) {
                    // Same as position 1, with the tag "attend_noti".
                    clerk.glbObj.Intent_feature="attend_noti";
                    if(clerk.check_server_date_and_system_date()==false)
                    {
                        clerk.log.toastBox = true;
                        String buff = "Incorrect System Date, Please Set the Correct Date";
                        clerk.log.toastMsg = buff;
                        clerk.error.handleError(v.getContext());
                        return;
                    }
                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Notification_Types.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                } else if (item_position == 5) {

                    // Same as position 1, with the tag "salary_noti".
                    clerk.glbObj.Intent_feature="salary_noti";
                    if(clerk.check_server_date_and_system_date()==false)
                    {
                        clerk.log.toastBox = true;
                        String buff = "Incorrect System Date, Please Set the Correct Date";
                        clerk.log.toastMsg = buff;
                        clerk.error.handleError(v.getContext());
                        return;
                    }
                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Notification_Types.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                } else if (item_position == 6) {

                    // Unlike positions 1 to 5, this branch sets no tag and does no date check
                    // before opening its screen.
                    clerk.log.dont_disconnect = true;
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), New_Exam_WelCome.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);


                } else if (item_position == 7) {


                    // Position 7 only shows "In Progress" through the error handler and navigates
                    // nowhere.
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "In Progress";
                    clerk.error.handleError(v.getContext());
                    return;


                } else if (item_position == 8) {

                    // Position 8 opens a confirmation dialog; the resync and restart run only
                    // after Okay is pressed.
                    AlertBoxOpenResync();




                } else if (item_position == 9) {

                    clerk.log.dont_disconnect = true;
                    // Position 9 is the last handled index, so taps on any higher position do
                    // nothing.
                    Intent i_sp = new Intent(v.getContext().getApplicationContext(), About_Version.class);
                    i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(i_sp);



                }

            }
        });

    }

    /**
     * The dialog is not cancelable, so Back cannot dismiss it. Okay is its only button and leads
     * to a resync followed by an immediate restart.
     */
    public void AlertBoxOpenResync() {
        backpress=1;
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());




        builder.setTitle("Resync");// AlertDialog Title

        builder.setMessage("TrueGuide DB Resync ..Please Wait App Will Restart")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface arg0, int arg1) {

                        int aSDKVersion = Build.VERSION.SDK_INT;
                        // Runs on the main thread inside the button callback and finishes before
                        // restart1 schedules the relaunch.
                        clerk.loginobj.dbhand.relogin_db();
                        restart1(0);


                    }
                });

        builder.create().show();

    }

    /**
     * The relaunch is scheduled through AlarmManager before the process exits, because nothing in
     * this process runs after System.exit. With delay 0 the alarm is due at once.
     */
    public void restart1(int delay) {
        clerk.log.dont_disconnect = true;
        Intent i_sp = new Intent(view.getContext(), SplashScreen.class);
        i_sp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(view.getContext(), 0, i_sp, 0);
        AlarmManager mgr = (AlarmManager) view.getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so the trigger is the current time plus delay milliseconds.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
        // Ends the process with status 2; the SplashScreen alarm registered just above then
        // relaunches the app.
        System.exit(2);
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
     * position must be between 0 and the list size inclusive, or add throws
     * IndexOutOfBoundsException.
     */
    public void insert(int position, Data_Welcome data){
        list.add(position,data);
        notifyItemInserted(position);
    }

    public void remove(Data_Welcome data){
        // indexOf matches by equals and returns the first match, so with duplicates only the first
        // is removed. If data is absent it returns -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position=list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
