/*
 * Shows a screen where the clerk picks a class, then a section, a subject and an exam from four
 * chained dropdowns, and can then open the exam timetable screen. Each dropdown is filled by its
 * own AsyncTask, which calls the shared BelneDex session object in the background and copies the
 * results from its glbObj lists into the spinner's backing list on the UI thread. The class list
 * loads once in onCreate, and each later level loads only after the level above gets a real
 * choice, while the chosen ids are stored in glbObj fields. The flags async_on and dont_disconnect
 * on clerk.log are set around task runs and navigation, and onPause calls the log's
 * disconnect_connection.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import belnedex.BelneDex;

public class New_Class_Name_List extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener {

        /**
         * Session object shared with the login screen; onCreate reads Login.clerk again instead of
         * relying on the value captured when the class was loaded.
         */
        public static BelneDex clerk = Login.clerk;

        /**
         * Bound in onCreate to the layout ids sp_cls, sp_sec, sp_sub and sp_exm, the four levels
         * of the chain handled in onItemSelected.
         */
        Spinner sp,sp1,sp2,sp3;
        TextView txt;
        Button btn;
        /**
         * Backing lists for the four adapters. They are edited in place and their adapter
         * notified, so each spinner keeps the same list object. Index 0 holds the placeholder once
         * a list is loaded, which is why lookups by selected position subtract one.
         */
        List<String> ls = new ArrayList<>();
        List<String> ls1 = new ArrayList<>();
        List<String> ls2 = new ArrayList<>();
        List<String> ls3 = new ArrayList<>();
        ArrayAdapter adapter,adapter1,adapter2,adapter3;


    /**
     * Relaunches the app at SplashScreen after time milliseconds: it schedules a one-shot RTC
     * alarm that fires a PendingIntent into a new, cleared task, then ends the process. With time
     * 0, as called from onCreate, the alarm is due at once.
     */
    public void restart1(int time)
    {

        if (clerk != null) {
            clerk.log.dont_disconnect =  true;
        }
        Intent intent1 = new Intent(this, SplashScreen.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The PendingIntent is built before the process ends because the alarm, not this process,
        // delivers it.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,  intent1, 0);

        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + time , pendingIntent);
        // Nothing after this call runs; only the pending alarm brings the app back.
        System.exit(2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rereads the session each time the screen is created; restart1 is called when either this
        // copy or SplashScreen's is null.
        clerk = Login.clerk;
        if(clerk == null || SplashScreen.clerk == null)
        {
            restart1(0);
        }
        // Reset on arrival; this screen sets it back to true only just before starting another
        // activity or scheduling a restart.
        clerk.log.dont_disconnect =  false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__class__name__list);


        // Seeds the class list with the placeholder before its adapter is bound, so the class
        // spinner shows it at position 0 while the load runs. The other three lists start empty
        // and get their placeholder when their task succeeds.
        ls.add("-select-");

        sp = (Spinner) findViewById(R.id.sp_cls);
        sp1 = (Spinner) findViewById(R.id.sp_sec);
        sp2 = (Spinner) findViewById(R.id.sp_sub);
        sp3 = (Spinner) findViewById(R.id.sp_exm);
        btn = (Button) findViewById(R.id.get_exm);

        // All four spinners share this activity as listener; onItemSelected tells them apart by
        // comparing the parent's view id.
        sp.setOnItemSelectedListener(this);

        adapter=new ArrayAdapter <>(this, android.R.layout.simple_dropdown_item_1line,ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);


        sp1.setOnItemSelectedListener(this);

        adapter1=new ArrayAdapter <>(this, android.R.layout.simple_dropdown_item_1line,ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);


        sp2.setOnItemSelectedListener(this);

        adapter2=new ArrayAdapter <>(this, android.R.layout.simple_dropdown_item_1line,ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);


        sp3.setOnItemSelectedListener(this);

        adapter3=new ArrayAdapter <>(this, android.R.layout.simple_dropdown_item_1line,ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        // Marks a task as running before starting the class load; every task's onPostExecute
        // clears the flag on the UI thread.
        clerk.log.async_on = true;
        (new AsyncTaskLDoneClass()).execute();

        // Opens New_Exam_TT in a new, cleared task; dont_disconnect is set before startActivity,
        // ahead of the onPause this navigation causes.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    clerk.log.dont_disconnect = true;
                    Intent intent = new Intent(New_Class_Name_List.this, New_Exam_TT.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
            }
        });


    }

    /**
     * Loads the class list in two requests, class ids and then their names, and on success appends
     * the names after the placeholder in ls.
     */
    class AsyncTaskLDoneClass extends AsyncTask<String ,String, String >
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // thread runs at 9, one step above plain background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // An IOException is only printed; the outcome is judged from clerk.log.error_code
            // after the call.
            try {
                clerk.select_classids_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Checks run in order: 101 gives the server-unreachable message, 2 the no-data
            // message, and any other nonzero code a generic message with the code appended, e.g. 7
            // yields "something went wrong error_code7". Each sets toastBox and toastMsg and
            // returns Error, which onPostExecute passes to clerk.error.handleError.
            if( clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            if( clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            if( clerk.log.error_code != 0)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }

            // Reached only when the id request left error_code at 0; for this second request code
            // 2 has no own message and falls to the generic branch.
            try {
                clerk.get_classname_from_classid();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if( clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            if( clerk.log.error_code != 0)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }


            return "Success";
        }

        @Override
        protected void onPreExecute() {
            // progressDialog.show is the static ProgressDialog.show reached through the field; the
            // dialog it returns is stored so onPostExecute can dismiss it.
            progressDialog = progressDialog.show(New_Class_Name_List.this, "ProgressDialog", "loading.. ");

        }

        @Override
        protected void onPostExecute(final String result) {

            // Dismisses the dialog only if it is still on screen, then clears async_on before
            // acting on the result.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            // doInBackground returns only Error or Success, so exactly one of the two branches
            // runs.
            if (result.equalsIgnoreCase("Error"))
            {

                clerk.error.handleError(New_Class_Name_List.this);

            }

            if (result.equalsIgnoreCase("Success"))
            {

             // Appends one name per class id at the same index, so ls position i + 1 matches
             // ClassIds index i, the pairing onItemSelected relies on with ind - 1.
             for(int i =0; i<clerk.glbObj.ClassIds.size();i++)
             {
                 ls.add(clerk.glbObj.classname.get(i).toString());
             }

                // Selects the placeholder, then notifies the adapter so the spinner redraws with
                // the new items.
                sp.setSelection(0);
                adapter.notifyDataSetChanged();


            }
        }
    }

    /**
     * Loads section ids through clerk and, on success, lists them after the placeholder; error
     * handling matches the class task's id step.
     */
    class AsyncTaskSection extends AsyncTask<String ,String, String >
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.select_secids_for_classid_clerk();
            } catch (IOException e) {
                e.printStackTrace();
            }


            if( clerk.log.error_code == 101)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                return "Error";
            }
            if( clerk.log.error_code == 2)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No DAta Found";
                return "Error";
            }
            if( clerk.log.error_code != 0)
            {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(New_Class_Name_List.this, "ProgressDialog", "loading.. ");

        }

        @Override
        protected void onPostExecute(final String result) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
            {
                clerk.error.handleError(New_Class_Name_List.this);
            }

            if (result.equalsIgnoreCase("Success"))
            {
                // Rebuilt from scratch on each success: clear, placeholder, then every SecIds
                // entry, so position p maps to SecIds index p - 1. The ids themselves are what the
                // spinner shows.
                ls1.clear();
                ls1.add("-select-");
                for(int i =0 ; i<clerk.glbObj.SecIds.size(); i++)
                {
                    ls1.add(clerk.glbObj.SecIds.get(i).toString());
                }

                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();

            }
        }
    }

    /**
     * Loads the subject list; unlike the other tasks it sets no toast fields on error and logs
     * exceptions through java.util.logging.
     */
    class AsyncTaskSubject extends AsyncTask<String ,String, String >
    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                clerk.get_all_subjects();
            } catch (IOException e) {
                Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
            }

            if( clerk.log.error_code == 2)
            {
                return "Error";
            }
            if( clerk.log.error_code != 0)
            {
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(New_Class_Name_List.this, "ProgressDialog", "loading.. ");

        }

        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
            {
                   clerk.error.handleError(New_Class_Name_List.this);

            }

            if (result.equalsIgnoreCase("Success"))
            {
              // Shows names from subname_lst, while onItemSelected reads the id from subid_lst at
              // position - 1, so the two lists pair by index.
              ls2.clear();
               ls2.add("-select-");

                for (int i = 0; i < clerk.glbObj.subname_lst.size(); i++) {
                    ls2.add(clerk.glbObj.subname_lst.get(i).toString());
                }

                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();

            }
        }
    }

    /**
     * Loads exams in two requests, scheduled exam ids and then the scheduled exams; a nonzero
     * error_code after the first returns Error before the second runs.
     */
    class AsyncTaskExam extends AsyncTask<String ,String, String >

    {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

                try {
                    clerk.get_all_schedule_exam_ids_from_server();
                } catch (IOException e) {
                    Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
                }

                if( clerk.log.error_code == 101)
                {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                    return "Error";
                }
                if( clerk.log.error_code == 2)
                {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No DAta Found";
                    return "Error";
                }
                if( clerk.log.error_code != 0)
                {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                    return "Error";
                }




                // Second request; as in the class task, code 2 here falls to the generic message.
                try {
                    clerk.get_all_scheduled_exams();
                } catch (IOException e) {
                    Logger.getLogger(New_Schedule_Exam.class.getName()).log(Level.SEVERE, null, e);
                }

                if( clerk.log.error_code == 101)
                {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Unable to reach Server....please Check The Internet Connection";
                    return "Error";
                }
                if( clerk.log.error_code != 0)
                {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "something went wrong error_code" + clerk.log.error_code;
                    return "Error";
                }






            return "Success";
        }

        @Override
        protected void onPreExecute() {
            progressDialog = progressDialog.show(New_Class_Name_List.this, "ProgressDialog", "loading.. ");

        }

        @Override
        protected void onPostExecute(final String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (result.equalsIgnoreCase("Error"))
            {

                clerk.error.handleError(New_Class_Name_List.this);


            }

            if (result.equalsIgnoreCase("Success"))
            {

                // Cleared here rather than on subject selection, so a new subject's exams replace
                // the old ones only when this load succeeds.
                ls3.clear();
                ls3.add("-select-");

                // Names come from examname_eme at the index of each examid_eme entry, keeping
                // position p paired with examid_eme index p - 1.
                for (int i = 0; i < clerk.glbObj.examid_eme.size(); i++) {
                    ls3.add(clerk.glbObj.examname_eme.get(i).toString());
                }

                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();



            }
        }
    }



    /**
     * Any selection whose item is the placeholder clears that level's id and returns early, so
     * position 0 never reaches an ind - 1 lookup.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int spin_id = parent.getId();

        // The spinners form a chain of class, section, subject and exam. Each real choice stores
        // the current id, empties the levels below it and loads the next level. Choosing the
        // placeholder clears that level's id and loads nothing.
        if (spin_id == sp.getId()) {


            String s = sp.getSelectedItem().toString();
            if (s.equals("-select-"))
            {
                clerk.glbObj.ClassIds_cur = "";
                return;
            }

            clerk.glbObj.select_cls = sp.getSelectedItem().toString();

            int ind = sp.getSelectedItemPosition();

            // Example: picking the third real class gives ind 3 and reads ClassIds index 2,
            // because ls index 0 is the placeholder.
            clerk.glbObj.ClassIds_cur = clerk.glbObj.ClassIds.get(ind - 1).toString();
            // Empties the subject and exam lists, placeholder included, and clears their ids
            // before the section load; the section list is replaced when AsyncTaskSection
            // succeeds.
            ls2.clear();
            ls3.clear();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            clerk.glbObj.subid_cur = "";
            clerk.glbObj.examid_eme_cur = "";
            clerk.log.async_on = true;

            (new AsyncTaskSection()).execute();

        }

        else if (spin_id == sp1.getId()) {


            String s = sp1.getSelectedItem().toString();
            if (s.equals("-select-"))
            {
                clerk.glbObj.SecIds_cur = "";
                return;
            }


            clerk.glbObj.select_sec = sp1.getSelectedItem().toString();

            int ind = sp1.getSelectedItemPosition();
            clerk.glbObj.SecIds_cur = clerk.glbObj.SecIds.get(ind - 1).toString();
            // A new section empties only the exam level here; the subject list is replaced when
            // AsyncTaskSubject succeeds.
            ls3.clear();
            adapter3.notifyDataSetChanged();
            clerk.glbObj.examid_eme_cur = "";

             clerk.log.async_on = true;
            (new AsyncTaskSubject()).execute();


        }

        else if (spin_id == sp2.getId()) {


            String s = sp2.getSelectedItem().toString();
            if (s.equals("-select-"))
            {
                clerk.glbObj.subid_cur = "";
                return;
            }

            clerk.glbObj.select_sub = sp2.getSelectedItem().toString();
            int ind = sp2.getSelectedItemPosition();
            // The stored id comes from subid_lst, not from the displayed name, by the same
            // position - 1 offset.
            clerk.glbObj.subid_cur = clerk.glbObj.subid_lst.get(ind - 1).toString();


            // Starts the exam load; the exam list keeps its old entries until that task succeeds.
            clerk.log.async_on = true;
            (new AsyncTaskExam()).execute();



        }

        else if (spin_id == sp3.getId()) {


            String s = sp3.getSelectedItem().toString();
            if (s.equals("-select-"))
            {
                clerk.glbObj.examid_eme_cur = "";
                return;
            }

            clerk.glbObj.select_exam = sp3.getSelectedItem().toString();

            int ind = sp3.getSelectedItemPosition();
            // Last level of the chain: it stores the exam id and starts no further load.
            clerk.glbObj.examid_eme_cur = clerk.glbObj.examid_eme.get(ind - 1).toString();
            clerk.log.async_on = true;


        }

    }

    /**
     * Required by the listener interface; there is no per-level state to clear here.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Back opens WelCome in a new, cleared task instead of finishing normally; dont_disconnect is
     * set first, as in the button handler.
     */
    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(New_Class_Name_List.this, WelCome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Calls disconnect_connection on every pause, before the superclass pause, including pauses
     * caused by this screen's own navigation after dont_disconnect was set.
     */
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Nothing is reloaded on resume; the class list is fetched only from onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
