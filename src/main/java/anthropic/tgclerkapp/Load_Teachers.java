/*
 * Shows the faculty of the registered institution in a list and lets the clerk pick a teacher,
 * then choose to assign or un-assign subjects. On creation a background task runs the unfiltered
 * query through the shared BelneDex object; submitting the search view runs a second task whose
 * query filters names by the typed text. Each task stores the query's columns as parallel lists in
 * clerk.glbObj and passes a status string to AfterDoInBackground, which builds one row map per
 * teacher for a SimpleAdapter. Tapping a row copies that teacher's id and user id into glbObj
 * before the choice dialog starts the next screen.
 */
package anthropic.tgclerkapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belnedex.BelneDex;

public class Load_Teachers extends AppCompatActivity {

    /**
     * Taken from SplashScreen's static field when this class is initialised; every query, result
     * list and error code in this screen passes through this one object.
     */
    public static BelneDex clerk = SplashScreen.clerk;

    ListView loadteachers;
    TextView desc;
    ImageView head_img;
    public String search_pattern = "";
    /**
     * status, ftype and clstcr hold the text labels computed for the row currently being built in
     * AfterDoInBackground.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;String status,ftype,clstcr;
    /**
     * One map per list row, keyed by the names in the from array of AfterDoInBackground; it is
     * cleared before each rebuild.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList<>();
    /**
     * Stays true until the first search is submitted, so clearing the search box before any search
     * does not trigger a reload.
     */
    boolean first_time=true;
    File path = null;
    String screen_id = this.getClass().getName();
    public CharSequence[] builder_Strings;
    public List type_lst = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load__teachers);
        Toolbar toolbar1     = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        Toolbar my_Toolbar     = findViewById(R.id.toolbar2);
        setSupportActionBar(my_Toolbar);
        loadteachers = findViewById(R.id.facultylist);
        loadteachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clerk.glbObj.srch_flag=0;
                // position indexes the same parallel lists that row i was built from, so the ids
                // match the tapped row as long as those lists have not been replaced since the
                // adapter was set.
                clerk.glbObj.teacher_id_cur_faculty = clerk.glbObj.teacher_id_lst_faculty.get(position).toString();
                clerk.glbObj.teacher_usrid_cur_faculty = clerk.glbObj.teacher_usrid_lst_faculty.get(position).toString();
                get_builder_strings();
                AlertDialog.Builder builder = new AlertDialog.Builder(Load_Teachers.this);
                builder.setTitle("Click here for");
                builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into builder_Strings: 0 opens subject assignment, 1
                        // opens un-assignment; the flags start the screen in a new task and clear
                        // the current one.
                        switch(which){
                            case 0:
                                Intent i = new Intent(Load_Teachers.this, bind_subjects_1.class );
                                i.setFlags(i.FLAG_ACTIVITY_CLEAR_TASK|i.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                break;
                            case 1:
                                Intent j = new Intent(Load_Teachers.this, unbind_subjects_1.class );
                                j.setFlags(j.FLAG_ACTIVITY_CLEAR_TASK|j.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(j);
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });
        // The first load uses allteacherlst, so every teacher of the institution is shown before
        // any search.
        new AsyncTaskRunnerteacherlst().execute();
    }

    public void get_builder_strings(){
        builder_Strings = new CharSequence[] {"Assign Subjects","Un-Assign Subjects"};
    }

    /**
     * Builds the query into tlvStr2 and runs it with get_generic_ex; error_code 2 means no rows
     * and gives "NODATA", any other non-zero code gives "Error". For the input O'Neil the clause
     * becomes usrname ilike ('%O''Neil%'), a case-insensitive PostgreSQL substring match.
     */
    public String teacherlst()
    {
        clerk.set_system_date_and_time();
        // escape single quotes so the search text stays inside the SQL literal
        String safe_pattern = search_pattern == null ? null : search_pattern.replace("'", "''");
        clerk.glbObj.tlvStr2 = "select usrname,mobno,password,classteacher,tteachertbl.status,stafftype,tteachertbl.usrid,teacherid from trueguide.tusertbl,trueguide.tteachertbl where " +
                "instid='"+ clerk.glbObj.instid_reg + "'"  +
                "and tteachertbl.usrid=tusertbl.usrid and usrname ilike ('%"+safe_pattern+"%') "+
                " order by usrname";

        clerk.get_generic_ex("");
        if (clerk.log.error_code == 2) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "No items Found In list";
            return "NODATA";
        }
        if (clerk.log.error_code != 0) {
            return "Error";
        }
        // genMap keys follow the select column positions: "1" is usrname through "8" is teacherid.
        // The return value is not one of the special strings AfterDoInBackground checks, so it
        // falls through to building rows.
        clerk.glbObj.usrname_lst_faculty= clerk.glbObj.genMap.get("1");
        clerk.glbObj.mobno_lst_faculty = clerk.glbObj.genMap.get("2");
        clerk.glbObj.password_lst = clerk.glbObj.genMap.get("3");
        clerk.glbObj.classteacher_lst = clerk.glbObj.genMap.get("4");
        clerk.glbObj.status_lst_faculty = clerk.glbObj.genMap.get("5");
        clerk.glbObj.type_lst=clerk.glbObj.genMap.get("6");
        clerk.glbObj.teacher_usrid_lst_faculty=clerk.glbObj.genMap.get("7");
        clerk.glbObj.teacher_id_lst_faculty=clerk.glbObj.genMap.get("8");
        return "hospitalnames";

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.srchmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_action);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Text shorter than three characters resets the pattern, shows a toast and starts no
            // query: "ab" is rejected, while "abc" becomes the pattern for the filtered task.
            // Returning false leaves the default SearchView handling in place.
            public boolean onQueryTextSubmit(String query) {
                System.out.println("Query submitted "+query);
                if (query.length() == 0) {
                    search_pattern = "";
                }
                if (query.length() <3) {
                    search_pattern = "";
                    Toast.makeText(Load_Teachers.this, "Please Enter the item name more than three chars.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (query.length() >= 3) {
                    search_pattern = query;
                }
                first_time = false;
                new AsyncTaskteacherlst().execute();
                return false;
            }

            // Once a search has been submitted, emptying the box sets display_all and reruns the
            // filtered task with an empty pattern, which becomes ilike ('%%') and matches every
            // non-null name.
            public boolean onQueryTextChange(String newText) {
                System.out.println("Text Changed newText="+newText);
                if (newText.length() == 0) {
                    search_pattern = "";
                    if (first_time == false) {
                        clerk.glbObj.display_all = true;
                        new AsyncTaskteacherlst().execute();
                    }
                }
                return false;
            }
        });

        return true;
    }

    /**
     * Runs on the UI thread from both tasks' onPostExecute. "NODATA" shows a toast and then
     * reaches handleError in the second chain and returns. Any casing of "error" shows the error
     * code, with 101 shown as no internet, and returns. Any other result rebuilds the list from
     * the glbObj lists.
     */
    public void AfterDoInBackground(String result)
    {
        System.out.println(" Result in post exeute-->" + result);

        if (result.equalsIgnoreCase("NODATA")) {
            Toast.makeText(clerk, "SORRY NO DATA FOUND", Toast.LENGTH_SHORT).show();
        } else if (result.equalsIgnoreCase("ERROR")) {
            int errorCode = clerk != null && clerk.log != null ? clerk.log.error_code : 0;
            String msg = "Error Code=" + errorCode;
            if (errorCode == 101)
                msg = "No Internet ";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        if (result.equalsIgnoreCase("Error")) {
            clerk.error.handleError(this);
        }
        else if (result.equalsIgnoreCase("NODATA")) {
            clerk.error.handleError(this);
            return;
        }
        else if (result.equalsIgnoreCase("InetError")) {
            int errorCode = clerk != null && clerk.log != null ? clerk.log.error_code : 0;
            String msg = "Error Code=" + errorCode;
            if (errorCode == 101)
                msg = "No Internet ";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;

        }
        else if (result.equalsIgnoreCase("fooditems")) {
            clerk.glbObj.srch_flag = 1;
            return;
        }

        aList.clear();
        // The null check sits in the loop condition, so when no lists have been loaded the adapter
        // is simply set with no rows.
        for(int i=0;clerk.glbObj.usrname_lst_faculty !=null && i<clerk.glbObj.usrname_lst_faculty.size();i++) {
            HashMap<String, String> hm = new HashMap<String, String>();

            // Codes map as follows: stafftype 0 is Teaching and 1 is Non-Teaching; status 1 is
            // Active, 0 is InActive and -1 is Blocked; classteacher 1 is Yes and anything else is
            // No.
            if(clerk.glbObj.type_lst.get(i).toString().equals("0")) {
                ftype="Teaching";
            }
            if(clerk.glbObj.type_lst.get(i).toString().equals("1")) {
                ftype="Non-Teaching";
            }
            if(clerk.glbObj.status_lst_faculty.get(i).toString().equals("1")) {
                status="Active";
            }
            if(clerk.glbObj.status_lst_faculty.get(i).toString().equals("0")) {
                status="InActive";
            }
            if(clerk.glbObj.status_lst_faculty.get(i).toString().equals("-1")) {
                status="Blocked";
            }
            if(clerk.glbObj.classteacher_lst.get(i).toString().equals("1")) {
                clstcr="Yes";
            }
            else
            {
                clstcr="No";
            }
            // Each value carries its own label prefix because SimpleAdapter puts the string into
            // the TextView exactly as given.
            hm.put("FACULTY NAME", "FACULTY NAME : " + clerk.glbObj.usrname_lst_faculty.get(i).toString());
            hm.put("FACULTY TYPE", "FACULTY TYPE : " +  ftype);
            hm.put("CONTACT", "CONTACT : " +  clerk.glbObj.mobno_lst_faculty.get(i).toString());
            hm.put("STATUS", "STATUS : " + status);
            hm.put("CLASS TEACHER", "CLASS TEACHER : " + clstcr);
            aList.add(hm);
        }

        // from[k] binds to to[k], so the two arrays must keep the same order and length; for
        // example "STATUS" fills R.id.status.
        String from[] = new String[]{"FACULTY NAME","FACULTY TYPE","CONTACT","STATUS","CLASS TEACHER"};
        int to[] = new int[]{R.id.facultyname, R.id.facultytype, R.id.contact,R.id.status,R.id.classteacher};
        // A new adapter is set on every rebuild and replaces the rows shown before.
        SimpleAdapter simpleAdapterlistt = new SimpleAdapter(getBaseContext(), aList, R.layout.teachers, from, to);
        loadteachers.setAdapter(simpleAdapterlistt);
    }

    /**
     * Same query as teacherlst without the name filter, and it fills the same glbObj lists.
     * "Hotel" is also not a special result, so AfterDoInBackground builds rows from it.
     */
    public String allteacherlst()
    {
        clerk.set_system_date_and_time();
        clerk.glbObj.tlvStr2 = "select usrname,mobno,password,classteacher,tteachertbl.status,stafftype,tteachertbl.usrid,teacherid from trueguide.tusertbl,trueguide.tteachertbl where " +
                "instid='"+ clerk.glbObj.instid_reg + "'"  +
                "and tteachertbl.usrid=tusertbl.usrid " +
                " order by usrname";

        clerk.get_generic_ex("");
        if (clerk.log.error_code == 2) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "No items Found In list";
            return "NODATA";
        }
        if (clerk.log.error_code != 0) {
            return "Error";
        }
        clerk.glbObj.usrname_lst_faculty= clerk.glbObj.genMap.get("1");
        clerk.glbObj.mobno_lst_faculty = clerk.glbObj.genMap.get("2");
        clerk.glbObj.password_lst = clerk.glbObj.genMap.get("3");
        clerk.glbObj.classteacher_lst = clerk.glbObj.genMap.get("4");
        clerk.glbObj.status_lst_faculty = clerk.glbObj.genMap.get("5");
        clerk.glbObj.type_lst=clerk.glbObj.genMap.get("6");
        clerk.glbObj.teacher_usrid_lst_faculty=clerk.glbObj.genMap.get("7");
        clerk.glbObj.teacher_id_lst_faculty=clerk.glbObj.genMap.get("8");

        return "Hotel";

    }

    @Override
    public void onBackPressed()
    {
        // super finishes this screen; teacher_details is then started in a new task with the old
        // one cleared.
        super.onBackPressed();
        Intent i = new Intent(Load_Teachers.this, teacher_details.class );
        i.setFlags(i.FLAG_ACTIVITY_CLEAR_TASK|i.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Filtered loader started from the search view; it reads search_pattern when doInBackground
     * runs on the worker thread.
     */
    class AsyncTaskteacherlst extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String result = teacherlst();
            System.out.println("check===========" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is created in onPreExecute, so this guard only skips dismissal if it was
            // never shown or is already gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AfterDoInBackground(result);
        }

        @Override
        protected void onPreExecute() {
            String alertMsg = "Please wait while we load from network";
            // A non-empty busyMsg on clerk.log replaces the default dialog title.
            if (!clerk.log.busyMsg.isEmpty()) {
                alertMsg = clerk.log.busyMsg;
            }
            progressDialog = ProgressDialog.show(Load_Teachers.this, alertMsg, "loading.. ");

        }


    }
    /**
     * Same flow as AsyncTaskteacherlst except that it calls allteacherlst; onCreate starts it for
     * the initial list.
     */
    class AsyncTaskRunnerteacherlst extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            return allteacherlst();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AfterDoInBackground(result);
        }

        @Override
        protected void onPreExecute() {
            String alertMsg = "Please wait while we load from network";
            if (!clerk.log.busyMsg.isEmpty()) {
                alertMsg = clerk.log.busyMsg;
            }
            progressDialog = ProgressDialog.show(Load_Teachers.this, alertMsg, "loading.. ");
        }
    }
}
