/*
 * A RecyclerView adapter that displays previously sent notifications read-only, filling each row
 * with a subject, a message and a date. The connectivity helpers are separate from binding.
 * isOnline checks the active network through the context of the view field and shows a toast when
 * the device is offline. WifiCheck builds on isOnline and additionally shows an informational
 * dialog in the adapter's context.
 */
package anthropic.tgclerkapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class Recycler_View_Send_Notification extends RecyclerView.Adapter<View_Holder_View_Send_Notification>

{
    /**
     * isOnline takes its context from this field, so it must be non-null before isOnline or
     * WifiCheck is called.
     */
    View view;

    List<Data_View_Send_Noti> list= Collections.emptyList();
    Context context;

    // Constructor of the class
    public Recycler_View_Send_Notification(List<Data_View_Send_Noti> list, Context context) {
        this.list = list;
        this.context = context;
    }

    // create new views (invoked by the layout manager)

    @Override
    public View_Holder_View_Send_Notification onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_send_noti,parent,false);
        // Every row uses the same layout, so viewType is not consulted.
        View_Holder_View_Send_Notification holder = new View_Holder_View_Send_Notification(v);
        return holder;
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_View_Send_Notification holder, final int position)
    {   // get element  at this position
        // replace the contents of the view with that element
        System.out.println("holder==========" + list);
        // Rows have no click handling, and each bind only copies three text fields from the item
        // at this position.
        holder.noti_sub.setText(list.get(position).subject);
        holder.noti_msg.setText(list.get(position).message);
        holder.noti_date.setText(list.get(position).Date);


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


    public void insert(int position, Data_View_Send_Noti data){
        list.add(position, data);
        notifyItemInserted(position);
    }
    //Used to delete the given item from the list
    public void remove(Data_View_Send_Noti data){
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * isOnline is evaluated once for the log and again for the check, and each call that finds no
     * network shows its own toast.
     */
    public void WifiCheck()
    {
        boolean isAvailable=this.isOnline();
        System.out.println("is online--->" +isAvailable);
        if (this.isOnline()==false)
        {
            // The dialog is built on the adapter's context, which must be able to host a window,
            // such as an Activity.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("Information");
            dialog.setMessage("Internet Not Availaible,Please turn on your Data ");
            // The empty handler is enough, because a positive button dismisses the dialog on its
            // own.
            dialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }});
            AlertDialog al = dialog.create();
            al.show();

        }
    }

    public boolean isOnline()
    {

        ConnectivityManager cm = (ConnectivityManager)view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network; otherwise it must report both
        // connected and available to count as online.
        if (netInfo != null && netInfo.isConnected()
                && netInfo.isAvailable())
        {
            return true;
        }
        // The toast appears on every offline result, so callers that poll will show it repeatedly.
        Toast.makeText(view.getContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
        return false;
    }
}
