/*
 * Lists exam timetable rows (exam name, date, start and end time, faculty) and gives each row a
 * delete button. A tap stores the tapped view in the adapter, raises clerk.log.async_on and starts
 * AsyncTaskDelete. That task shows a progress dialog from the stored view's context and sets a
 * toast message in clerk.log according to clerk.log.error_code. When it finishes it clears
 * async_on and, on error, hands off to clerk.error.handleError.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import belnedex.BelneDex;

public class Recycler_View_Exam_TT_Adapter  extends RecyclerView.Adapter<View_Holder_Exam_TT>  {

    public static BelneDex clerk = Login.clerk;
    List<Data_Exam_TT> list = Collections.emptyList();
    Context context;
    /**
     * Holds the last tapped delete view. AsyncTaskDelete reads its context in onPreExecute and
     * onPostExecute, so it must be set before execute() is called.
     */
    View view;
    public Recycler_View_Exam_TT_Adapter(List<Data_Exam_TT> list, Context context) {
        this.list = list;
        this.context = context;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public View_Holder_Exam_TT onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_exam_tt,
                parent, false);
        View_Holder_Exam_TT holder = new View_Holder_Exam_TT(v);
        return holder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final View_Holder_Exam_TT holder, final int position) {

        holder.exaname.setText(list.get(position).exm);
        holder.examdate.setText(list.get(position).date);
        holder.examstime.setText(list.get(position).stime);
        holder.exametime.setText(list.get(position).etime);
        holder.exmafaculty.setText(list.get(position).faculty);
        // Set on every bind because holders are reused across rows.
        holder.delete_exm.setVisibility(View.VISIBLE);

        holder.delete_exm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Recycler_View_Exam_TT_Adapter.this.view=view;
                clerk.log.async_on = true;
                new Recycler_View_Exam_TT_Adapter.AsyncTaskDelete().execute();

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
     * position must lie between 0 and the list size, and the list passed to the constructor must
     * accept additions.
     */
    public void insert(int position, Data_Exam_TT data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The item must be present, since indexOf yields -1 otherwise and the removal throws.
     */
    public void remove(Data_Exam_TT data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    class AsyncTaskDelete extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(
                    view.getContext(), "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... args) {
            // A nonzero clerk.log.error_code left by earlier work marks the delete as failed. The
            // returned string, not the toast fields, decides which branch onPostExecute takes.
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Delete Failed";
                return "Error";
            }
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Exam Deleted Successfully";
            return "Success";
        }

        /**
         * Runs on the main thread. The dialog is dismissed only if it still exists and is showing,
         * and async_on is cleared for both results.
         */
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;

            // Compared case-insensitively against the two strings doInBackground can return.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(view.getContext().getApplicationContext());
            } else if (result.equalsIgnoreCase("Success")) {

            }

        }

    }
}
