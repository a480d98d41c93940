/*
 * Shows an exam's schedule as a list. onCreate sets up a RecyclerView and starts a background
 * fetch through clerk.get_all_exam_details_for_stat_one(). On success, fill_with_data turns the
 * fetched lists on clerk.glbObj into a Data_Exam_TT row for a Recycler_View_Exam_TT_Adapter.
 * Failures go through clerk.log error_code and clerk.error.handleError. Back returns to
 * New_Exam_WelCome, and each pause calls disconnect_connection on clerk.log.
 */
package anthropic.tgclerkapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class New_Exam_TT extends AppCompatActivity {

    public static BelneDex clerk = Login.clerk;

    RecyclerView recyclerView;
    View view;
    TextView noti;
    TextView tx;
    TextView txt1,txt2,txt3,txt4;
    ImageView img;
    int backpress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__exam__tt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.newexamtbl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New and removed rows animate over 1000 ms each.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(itemAnimator);

        // Cleared again in the task's onPostExecute, on both success and error.
        clerk.log.async_on = true;
        new New_Exam_TT.Async_get_exam_schedule_details().execute();
    }

    /**
     * Builds a single row from index 0 of exmname_lst, examdate_eme, examstime_eme and
     * exametime_eme. So only the first exam is shown, and each list needs at least one entry or
     * get(0) throws. Subject and Faculty carry labels only, with no values appended.
     */
    public List<Data_Exam_TT> fill_with_data() {

        List<Data_Exam_TT> data = new ArrayList<>();

        Data_Exam_TT dat = new Data_Exam_TT("Subject:",
                "Exam Name:"+clerk.glbObj.exmname_lst.get(0).toString(),
                "Date:"+clerk.glbObj.examdate_eme.get(0).toString(),
                "Start Time:"+clerk.glbObj.examstime_eme.get(0).toString(),
                "End Time:"+clerk.glbObj.exametime_eme.get(0).toString(),
                "Faculty:"
                );
        data.add(dat);
        return data;
  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent intent1 = new Intent(New_Exam_TT.this, New_Exam_WelCome.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
    }

    /**
     * When isOnline reports no connection, shows a dialog with one OK button whose handler does
     * nothing, so pressing it just closes the dialog.
     */
    public void WifiCheck() {
        boolean k = isOnline();
        System.out.println("is online--->"+k);
        if (isOnline()==false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(New_Exam_TT.this);
            builder.setTitle("Information");
            builder.setMessage("Internet Not Availaible,Please turn on your Data ");
            builder
                    .setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
            AlertDialog alert1 = builder.create();
            alert1.show();
        }
    }

    /**
     * True only when an active network exists and reports itself both connected and available.
     * Otherwise it also shows a toast, so every call made while offline shows one.
     */
    public boolean isOnline()
    {    ConnectivityManager cm =
            (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if(netInfo != null && netInfo.isConnected() && netInfo.isAvailable())
        { return true;
        }
        else
        { Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class Async_get_exam_schedule_details extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {

            try {
                clerk.get_all_exam_details_for_stat_one();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 101 gets its own message. Any other nonzero code returns Error without setting
            // toastBox or toastMsg here.
            if (clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg = "Unable To Reach A Server,Please Check Internet Connection";
                return "Error";
            }
            if (clerk.log.error_code != 0){
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Exam_TT.this);
            }
            else if (result.equalsIgnoreCase("Success")) {
                List<Data_Exam_TT> data = fill_with_data();
                // The adapter gets the application context rather than the activity.
                Recycler_View_Exam_TT_Adapter adapter = new Recycler_View_Exam_TT_Adapter(data,getApplication());
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Exam_TT.this,"Edit Marks", "loading.. ");

        }
    }
}
