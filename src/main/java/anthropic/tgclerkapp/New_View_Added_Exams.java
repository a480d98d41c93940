/*
 * Shows the exam names held in clerk.glbObj as a vertical list. onCreate sets up the RecyclerView
 * and starts AsyncTaskviewexam. That task shows a progress dialog while clerk.get_all_exams runs
 * on a worker thread. onPostExecute then either passes the error to clerk.error or builds the
 * adapter from fill_with_data, which reads the names get_all_exams left in distinct_examname_lst.
 * The clerk object is shared with Login, and onBackPressed sets clerk.log.dont_disconnect before
 * the onPause that calls disconnect_connection.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class New_View_Added_Exams extends AppCompatActivity {
    /**
     * Copied from Login.clerk once, when this class is initialized; a later reassignment of
     * Login.clerk is not seen here.
     */
    public static BelneDex clerk = Login.clerk;
    TextView txt1,txt2,txt3,noti,tx;
    ImageView img;
    View view;
    int backpress=0;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__view__added__exams);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        recyclerView = findViewById(R.id.viee_exam);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);
        // The adapter is attached only when this task finishes, so until then the list under the
        // progress dialog is empty.
        new AsyncTaskviewexam().execute();
    }
    /**
     * Reads distinct_examname_lst, so it must run after get_all_exams has finished. An empty list gives an
     * empty adapter. Each name becomes a line such as "Exam Name:Maths".
     */
    public List<Data_View_Added_Exam> fill_with_data() {
        List<Data_View_Added_Exam> exmdata=new ArrayList<>();
        for(int j=0;j<clerk.glbObj.distinct_examname_lst.size();j++) {
            exmdata.add(new Data_View_Added_Exam("Exam Name:"+clerk.glbObj.distinct_examname_lst.get(j).toString()));
        }
        return exmdata;
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by the navigation in onBackPressed.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Set to true before leaving for Add_Exams; the flags clear the task, so this screen is
        // not kept on the back stack.
        clerk.log.dont_disconnect=true;
        Intent intent=new Intent(New_View_Added_Exams.this,Add_Exams.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    class AsyncTaskviewexam extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_View_Added_Exams.this, "ProgressDialog", "loading.. ");
        }
        @Override
        protected String doInBackground(String... arg0) {
            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives 9, one step above plain background
            // priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                // Only a false result with an error_code other than 2 counts as an error. A false
                // result with error_code 2, or an IOException, still reports Success and shows
                // whatever list get_all_exams left.
                if (!clerk.get_all_exams() && clerk.log.error_code != 2) {
                    return "Error";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared on both outcomes, after the dialog is dismissed.
            clerk.log.async_on=false;
            if(result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(New_View_Added_Exams.this);
            }
            else if(result.equalsIgnoreCase("Success"))
            {
                recyclerView.setAdapter(new Recycler_View_view_Added_Exams(fill_with_data(),getApplication()));
            }
        }
    }
}
