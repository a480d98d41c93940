/*
 * Lists the active students of the registered institution whose user name contains a search term,
 * and lets the clerk open an edit or parent-creation screen for a chosen row. All data passes
 * through the shared clerk object. studentlst puts a SQL string in clerk.glbObj.tlvStr2, runs it
 * through get_generic_ex, and copies each result column from genMap into parallel lists on
 * clerk.glbObj. AfterDoInBackground turns those lists into SimpleAdapter rows, and the row click
 * handler copies the clicked position of each list into the matching _cur fields. At start-up no
 * query runs; only submitting or clearing the search box queries the server.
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

public class Student_search extends AppCompatActivity {

    /**
     * Copied from SplashScreen.clerk when the class is first loaded; every method here reads and
     * writes state through this one object, so it must already be built before this screen opens.
     */
    public static BelneDex clerk = SplashScreen.clerk;

    ListView listView;
    TextView desc;
    ImageView head_img;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Placed inside the ilike clause by studentlst; empty gives the pattern '%%', which matches
     * every name.
     */
    public String search_pattern ="";

    /**
     * Row maps for the SimpleAdapter; AfterDoInBackground clears and refills it each time, so rows
     * from an older search never mix with new ones.
     */
    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList<Object>();
    /**
     * Stays true until the first accepted submit; while it is true, clearing the search box does
     * not reload.
     */
    boolean first_time=true;
    /**
     * Dialog choices; the index order must match the switch in the row click handler, where 0
     * starts Student_edit and 1 starts Create_Parent.
     */
    public CharSequence[] builder_Strings;

    File path=null;

    String screen_id=this.getClass().getName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_search);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar is called twice, so toolbar2 replaces toolbar as the action bar and
        // is the one that gets the search menu.
        Toolbar toolbar2 = (Toolbar)findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar2);


        listView = (ListView) findViewById(R.id.studentlist);

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {


                // Copies entry `position` of each parallel list into the _cur fields so the chosen
                // student stays in clerk.glbObj after this screen is cleared. For example,
                // clicking the third row takes index 2 of every list. This relies on all lists
                // sharing one row order, which holds because studentlst fills them from a single
                // result set.
                clerk.glbObj.srch_flag=0;
                clerk.glbObj.studid_lst_cur=clerk.glbObj.studid_lst.get(position).toString();
                clerk.glbObj.studusrid_lst_cur=clerk.glbObj.studusrid_lst.get(position).toString();
                clerk.glbObj.studusrname_lst_cur=clerk.glbObj.studusrname_lst.get(position).toString();
                clerk.glbObj.studclassname_lst_cur=clerk.glbObj.studclassname_lst.get(position).toString();
                clerk.glbObj.studsection_lst_cur=clerk.glbObj.studsection_lst.get(position).toString();
                clerk.glbObj.studmobno_lst_cur=clerk.glbObj.studmobno_lst.get(position).toString();
                clerk.glbObj.studpassword_lst_cur=clerk.glbObj.studpassword_lst.get(position).toString();
                clerk.glbObj.fathername_lst_cur=clerk.glbObj.fathername_lst.get(position).toString();
                clerk.glbObj.fathercontact_lst_cur=clerk.glbObj.fathercontact_lst.get(position).toString();
                clerk.glbObj.studclassid__cur=clerk.glbObj.studclassid_lst.get(position).toString();

                // The choices are rebuilt on each click, before the dialog is created from them.
                get_builder_strings();
                AlertDialog.Builder alert = new AlertDialog.Builder(Student_search.this);
                alert.setTitle("Click here for");
                alert.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch(which){
                            case 0: Intent i0 = new Intent(Student_search.this,Student_edit.class);
                                // NEW_TASK together with CLEAR_TASK removes this screen's task, so
                                // the next screen starts alone and this one is not on the back
                                // stack.
                                i0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i0);
                                break;
                            case 1: Intent i1 = new Intent(Student_search.this,Create_Parent.class);
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i1);
                                break;
                        }


                    }
                });

                alert.create().show();


            }


        });



        // Start-up pass: showlst returns a key that none of AfterDoInBackground's branches
        // handles. It therefore only draws the lists clerk already holds, or an empty list when
        // studid_lst is null.
        new AsyncTaskRunnerstudentlst().execute();


    }

    // Fills the options shown when a student row is clicked
    public void get_builder_strings() {

        builder_Strings = new CharSequence[2];
        builder_Strings[0]="Edit Student ";
        builder_Strings[1]="Create Parent";

    }




    /**
     * Runs on AsyncTaskstudentlst's worker thread. The returned string is the key
     * AfterDoInBackground branches on: NODATA when error_code is 2, Error for any other non-zero
     * code, and otherwise a key no branch handles, which leads to the list being redrawn.
     */
    public String studentlst() {

        clerk.set_system_date_and_time();
        // Escape quotes so the search text stays inside the SQL string literal
        String safe_pattern = search_pattern.replace("'", "''");
        // Keeps students with status '1' in the registered institution whose batch has status 2
        // and whose class has ctype '0', sorted by user name. The eleven selected columns come
        // back in genMap under keys "1" to "11", in select order.
        clerk.glbObj.tlvStr2=" select  studid,tstudenttbl.usrid,couid,usrname,classname,secdesc," +
                "mobno,password,tusertbl.fathername,tusertbl.fcontact,tstudenttbl.classid   from trueguide.tbatchtbl," +
                "trueguide.pclasstbl,trueguide.tstudenttbl,trueguide.tusertbl where  pclasstbl.classid=tstudenttbl.classid  and  ctype='0' " +
                "and tstudenttbl.usrid=tusertbl.usrid and tstudenttbl.status='1' and tstudenttbl.instid='"+clerk.glbObj.instid_reg+"' " +
                "and tbatchtbl.instid=tstudenttbl.instid and tbatchtbl.batchid=tstudenttbl.batchid " +
                "and tbatchtbl.status=2 and usrname ilike ('%"+safe_pattern+"%')  order by usrname " ;

        // The query is passed only through tlvStr2, set above, and the outcome is read from
        // clerk.log.error_code, so the checks must come right after this call.
        clerk.get_generic_ex("");
        if(clerk.log.error_code==2) {
            clerk.log.toastBox=true;
            clerk.log.toastMsg="No items Found In list";
            return "NODATA";
        }
        else if(clerk.log.error_code!=0)
            return "Error";


        // Each list is replaced rather than appended, so every search fully overwrites the
        // previous results.
        clerk.glbObj.studid_lst=clerk.glbObj.genMap.get("1");
        clerk.glbObj.studusrid_lst= clerk.glbObj.genMap.get("2");
        clerk.glbObj.couid_lst= clerk.glbObj.genMap.get("3");
        clerk.glbObj.studusrname_lst= clerk.glbObj.genMap.get("4");
        clerk.glbObj.studclassname_lst=clerk.glbObj.genMap.get("5");
        clerk.glbObj.studsection_lst=clerk.glbObj.genMap.get("6");
        clerk.glbObj.studmobno_lst=clerk.glbObj.genMap.get("7");
        clerk.glbObj.studpassword_lst= clerk.glbObj.genMap.get("8");
        clerk.glbObj.fathername_lst= clerk.glbObj.genMap.get("9");
        clerk.glbObj.fathercontact_lst= clerk.glbObj.genMap.get("10");
        clerk.glbObj.studclassid_lst= clerk.glbObj.genMap.get("11");


        return "hospitalnames";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srchmenu, menu);

        MenuItem searchItem = menu.findItem(R.id.search_action);


        // The action view is cast to the AppCompat SearchView, so the search_action item in
        // srchmenu must use that class as its action view.
        SearchView searchView = (SearchView) searchItem.getActionView();


        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("Text Changed newText=" + newText);
                // Clearing the box after at least one accepted search resets the pattern to empty,
                // so the reload matches every name.
                if (newText.length() == 0) {
                    search_pattern = "";

                    if (first_time == false) {
                        clerk.glbObj.display_all = true;
                        new AsyncTaskstudentlst().execute();
                    }
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("Query submitted " + query);
                if (query.length() == 0) {
                    search_pattern = "";


                }
                // Queries shorter than 3 characters are turned away with a toast and the pattern
                // is cleared. For example, 'ab' starts no search, while 'abc' searches for names
                // containing abc in any letter case.
                if(query.length()<3) {
                    search_pattern = "";
                    Toast.makeText(Student_search.this, "Please Enter the item name more than three chars.", Toast.LENGTH_SHORT).show();
                    return  false;
                }
                if (query.length() >= 3)
                    search_pattern = query;
                // first_time becomes false only here, after a query of three or more characters.
                first_time = false;

                new AsyncTaskstudentlst().execute();

                return false;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);

        return true;
    }





    /**
     * Runs studentlst off the UI thread behind a progress dialog, then passes its result key to
     * AfterDoInBackground on the UI thread.
     */
    class AsyncTaskstudentlst extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog=null;
        @Override
        protected String doInBackground(String... params) {

            String ret = studentlst();
            System.out.println("check===========" + ret);
            return ret;

        }

        @Override
        protected void onPostExecute(String result) {
            // execution of result of Long time consuming operation
            if(progressDialog!=null)
                if(progressDialog.isShowing())
                    progressDialog.dismiss();


            AfterDoInBackground(result);
        }

        @Override
        protected void onPreExecute() {
            String msg ="Please wait while we load from network";
            // A non-empty busyMsg replaces the default dialog title.
            if(!clerk.log.busyMsg.isEmpty())
                msg=clerk.log.busyMsg;
            progressDialog = ProgressDialog.show(Student_search.this,msg,
                    "loading.. ");


        }
    }
    /**
     * Branches on the result key. NODATA shows a toast, then reaches the second chain, which calls
     * handleError and returns before any rows are rebuilt, so the previous rows stay on screen.
     * Error shows a toast with the code and returns. Any other key falls through and rebuilds
     * every row from the parallel lists.
     */
    public void AfterDoInBackground(String result) {
        System.out.println(" Result in post exeute-->" + result);
        if(result.equalsIgnoreCase("NODATA")) {
            Toast.makeText(clerk ,"SORRY NO DATA FOUND" ,Toast.LENGTH_SHORT).show();
        }else
        if(result.equalsIgnoreCase("ERROR")) {

            String msg="No Internet ";
            int code=0;
            if (clerk != null) {
                if(clerk.log!=null) {
                    code = clerk.log.error_code;
                }

            }


            // For example, error_code 101 shows 'No Internet ', and 5 shows 'Error Code=5'.
            Toast.makeText(this, (code==101)?msg:"Error Code="+code, Toast.LENGTH_SHORT).show();
            return;


        }





        if (result.equalsIgnoreCase("Error")) {
            clerk.error.handleError(this);

        } else if (result.equalsIgnoreCase("NODATA")) {
            clerk.error.handleError(this);
            return;
        } else
        if (result.equalsIgnoreCase("InetError")) {
            String msg="No Internet ";
            int code=0;
            if (clerk != null) {
                if(clerk.log!=null) {
                    code = clerk.log.error_code;
                }

            }


            Toast.makeText(this, (code==101)?msg:"Error Code="+code, Toast.LENGTH_SHORT).show();
            return;
        }else if(result.equalsIgnoreCase("fooditems")) {
            clerk.glbObj.srch_flag=1;
            return;
        }

        aList.clear();
        // The null check keeps the start-up pass from failing before any search has run. The other
        // lists are read with the same i, so they must be at least as long as studid_lst.
        for(int i=0;clerk.glbObj.studid_lst!=null && i<clerk.glbObj.studid_lst.size();i++){

            HashMap<String, String> hm = new HashMap<String,String>();
            // Keys must equal the entries of `from`, including the trailing space, for
            // SimpleAdapter to find them; each value already carries its label for display.
            hm.put("STUDENT ID " , "STUDENT ID : " + clerk.glbObj.studid_lst.get(i).toString());
            hm.put("USER ID " , "USER ID : " + clerk.glbObj.studusrid_lst.get(i).toString());
            hm.put("USERNAME " , "USERNAME : " +clerk.glbObj.studusrname_lst.get(i).toString()  );
            hm.put("CLASS " , "CLASS : " +clerk.glbObj.studclassname_lst.get(i).toString()  );
            hm.put("SECTION " , "SECTION : " +clerk.glbObj.studsection_lst.get(i).toString()  );
            hm.put("LOGIN ID " , "LOGIN ID : " +clerk.glbObj.studmobno_lst.get(i).toString()  );
            hm.put("PASSWORD " , "PASSWORD : " +clerk.glbObj.studpassword_lst.get(i).toString());
            aList.add(hm);
        }

        // from[k] is bound to to[k], so both arrays must stay the same length and order.
        String[] from = {"STUDENT ID ", "USER ID ", "USERNAME ", "CLASS ", "SECTION ","LOGIN ID ","PASSWORD "};
        int[] to = {R.id.studid,R.id.usrid,R.id.usrname,R.id.class_name,R.id.section,R.id.mobno,R.id.password };

        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.students_layout, from, to);
        listView.setAdapter(adapter);


    }


    /**
     * Uses the same dialog and result path as AsyncTaskstudentlst, but calls showlst, so no query
     * runs.
     */
    class AsyncTaskRunnerstudentlst extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog=null;
        @Override
        protected String doInBackground(String... params) {

            return showlst();

        }

        @Override
        protected void onPostExecute(String result) {
            // execution of result of Long time consuming operation
            if(progressDialog!=null)
                if(progressDialog.isShowing())
                    progressDialog.dismiss();

            AfterDoInBackground(result);
        }

        @Override
        protected void onPreExecute() {
            String msg ="Please wait while we load from network";
            if(!clerk.log.busyMsg.isEmpty())
                msg=clerk.log.busyMsg;
            progressDialog = ProgressDialog.show(Student_search.this,msg,
                    "loading.. ");


        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // After the default back handling, Student_details starts in a cleared task, so back
        // always leads there.
        Intent i = new Intent(Student_search.this, Student_details.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    /**
     * The key returned here matches no branch in AfterDoInBackground.
     */
    public String showlst(){
        return "Hotel";
    }


}
