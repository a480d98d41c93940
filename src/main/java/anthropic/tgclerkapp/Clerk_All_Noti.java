/*
 * Sends a typed notice to a chosen class and section. onCreate seeds the class list and runs
 * AsyncTaskLDoneClass, which loads class ids and names into clerk.glbObj. Picking a class stores
 * ClassIds_cur and, for a real class, runs AsyncTaskLDoneSection to fill the section spinner;
 * picking a section stores sec_id_cur. The send button stores the text, noti_touid "-1" and the
 * current time in glbObj and runs reg_insert_notification in the background, so the insert uses
 * whatever class and section the spinners last stored. Each task sets clerk.log.async_on before it
 * starts and clears it in onPostExecute.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belnedex.BelneDex;

/**
 * Notice composer for the notification_type and noti_to_role of the Clerk_Notification row (as Clerk_Fees_Noti,
 * without the roll spinner). Class and section spinners start with "-select-" and "All", so position p is index
 * p - 2 of ClassIds / SecIds.
 */
public class Clerk_All_Noti extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Captured at class load; onCreate reassigns it from Login.clerk.
     */
    public static BelneDex clerk = Login.clerk;

    TextView txt;
    EditText edt;
    Spinner sp, sp1;
    Button btn, btn1;
    /**
     * ls feeds the class spinner and ls1 the section spinner; each ArrayAdapter keeps the list it
     * was given, so adding to a list and calling notifyDataSetChanged updates the spinner.
     */
    List<String> ls = new ArrayList<String>();
    List<String> ls1 = new ArrayList<String>();
    ArrayAdapter adapter, adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // restart1 ends the process with System.exit, so the lines below run only with a live
        // clerk.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__all__noti);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // These two fixed entries come before any loaded class name.
        ls.add("-select-");
        ls.add("All");
        txt = (TextView) findViewById(R.id.noti_type_txt);
        txt.setText(clerk.glbObj.notification_type);
        edt = (EditText) findViewById(R.id.edt_msg);
        sp = (Spinner) findViewById(R.id.spin_cls1);
        sp1 = (Spinner) findViewById(R.id.spin_sec1);
        btn = (Button) findViewById(R.id.snd);
        btn1 = (Button) findViewById(R.id.sent);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Clerk_Other_Noti without sending anything.
                startActivity(new Intent(Clerk_All_Noti.this, Clerk_Other_Noti.class));
            }
        });

        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);
        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is taken as typed, with no trimming or empty check.
                clerk.glbObj.noti_info = edt.getText().toString();
                clerk.glbObj.noti_touid = "-1";
                // nepoch is the send time in milliseconds since the epoch, as a string.
                clerk.glbObj.nepoch = "" + new Date().getTime();
                clerk.log.async_on = true;
                new AsyncTaskLsendnotification().execute();
            }
        });

        // The class load starts right away; the spinner offers only "-select-" and "All" until it
        // finishes.
        clerk.log.async_on = true;
        new AsyncTaskLDoneClass().execute();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners; the parent's view id tells which one fired.
        if (parent.getId() == sp.getId()) {
            String tk = sp.getSelectedItem().toString();
            // Clearing adapter1 also empties ls1, the list it wraps, so old sections vanish before
            // new ones are added.
            adapter1.clear();
            // A class of "All" means all sections ("0"); any other class choice resets the section
            // until one is picked.
            clerk.glbObj.sec_id_cur = tk.equals("All") ? "0" : "";
            if (tk.equals("-select-")) {
                clerk.glbObj.ClassIds_cur = "";
            } else if (tk.equals("All")) {
                clerk.glbObj.ClassIds_cur = "0";
                // With every class chosen, the only section offered is "All".
                ls1.add("All");
                adapter1.notifyDataSetChanged();
            } else {
                ls1.add("-select-");
                ls1.add("All");
                // The two fixed entries shift positions by two: position 2, the first loaded
                // class, maps to ClassIds index 0.
                clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(sp.getSelectedItemPosition() - 2).toString();
                clerk.log.async_on = true;
                // The fetched section ids are appended after "-select-" and "All" once this task
                // finishes.
                new AsyncTaskLDoneSection().execute();
            }
        } else if (parent.getId() == sp1.getId()) {
            String tk = sp1.getSelectedItem().toString();
            if (tk.equals("-select-")) {
                clerk.glbObj.sec_id_cur = "";
            } else if (tk.equals("All")) {
                clerk.glbObj.sec_id_cur = "0";
            } else {
                // Same offset as for classes: position 3 maps to SecIds index 1.
                clerk.glbObj.sec_id_cur = clerk.glbObj.SecIds.get(sp1.getSelectedItemPosition() - 2).toString();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    class AsyncTaskLsendnotification extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_All_Noti.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException is only printed; the outcome below comes from error_code.
                clerk.reg_insert_notification();
            } catch (IOException e) {
                e.printStackTrace();
            }
            clerk.log.toastBox = true;
            // error_code 101 gets the connection message, and any other non-zero code gets the
            // generic one.
            if (clerk.log.error_code == 101) {
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            } else if (clerk.log.error_code != 0) {
                clerk.log.toastMsg = "Something went wrong";
                return "Error";
            }
            clerk.log.toastMsg = "Notification Successfully Sent!!";
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            clerk.error.handleError(Clerk_All_Noti.this);
            // The text box is emptied only after a successful send.
            if (result.equalsIgnoreCase("Success")) {
                edt.setText("");
            }
        }
    }

    class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_All_Noti.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Class names are fetched only after the ids load with error_code 0; either
                // failure returns "Error" at once.
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
                return "Error";
            }
            try {
                clerk.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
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
                clerk.error.handleError(Clerk_All_Noti.this);
            } else if (result.equalsIgnoreCase("Success")) {
                // Loops by ClassIds size while reading classname, so both lists must hold the same
                // classes in the same order for positions to match ids.
                for (int i = 0; i < clerk.glbObj.ClassIds.size(); i++) {
                    ls.add(clerk.glbObj.classname.get(i).toString());
                }
                // Resets to "-select-" as the names are appended.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_All_Noti.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Loads SecIds for the ClassIds_cur stored by onItemSelected.
                clerk.select_secids_for_classid_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong";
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
                clerk.error.handleError(Clerk_All_Noti.this);
            } else if (result.equalsIgnoreCase("Success")) {
                for (int i = 0; i < clerk.glbObj.SecIds.size(); i++) {
                    // The section ids themselves are shown as labels, after the fixed entries.
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Schedules SplashScreen mDelay milliseconds ahead with AlarmManager and exits the process
     * with status 2.
     */
    public void restart1(int mDelay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent mStartActivity = new Intent(this, SplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mStartActivity, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + mDelay, mPendingIntent);
        System.exit(2);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Called on every pause, including when Clerk_Other_Noti opens on top.
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
