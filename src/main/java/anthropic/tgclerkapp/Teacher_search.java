/*
 * Lists the active teachers of the registered institution whose user name contains a search term.
 * teacherlst puts SQL in clerk.glbObj.tlvStr2, runs it through get_generic_ex, and stores the five
 * result columns from genMap as parallel lists on clerk.glbObj. AfterDoInBackground turns those
 * lists into SimpleAdapter rows. At start-up AsyncTaskRunnerteacherlst runs no query and only
 * draws the teacher lists clerk already holds; the search box's submit and clear handlers start
 * AsyncTaskteacherlst to query. The rows have no click handler.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

public class Teacher_search extends AppCompatActivity {

    /**
     * Copied from SplashScreen.clerk when the class is loaded; all queries, result lists and error
     * codes here go through this shared object.
     */
    public static BelneDex clerk = SplashScreen.clerk;

    ListView listView1;
    TextView desc;
    ImageView head_img;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Placed in the ilike clause; empty gives '%%', which matches every name.
     */
    public String search_pattern ="";

    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    List data = new ArrayList<Object>();
    /**
     * While this is true, clearing the search box does not reload; it turns false after the first
     * accepted submit.
     */
    boolean first_time=true;
    public CharSequence[] builder_Strings;

    File path=null;

    String screen_id=this.getClass().getName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_search);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Toolbar toolbar2 = (Toolbar)findViewById(R.id.toolbar2);
        // The second setSupportActionBar call makes toolbar2 the action bar that holds the search
        // menu.
        setSupportActionBar(toolbar2);


        listView1 = (ListView) findViewById(R.id.teacher_list);


        // showlst returns a key AfterDoInBackground does not handle, so this only draws the
        // existing teacher lists, or an empty list when teacher_id_lst is null.
        new AsyncTaskRunnerteacherlst().execute();


    }

    public void get_builder_strings() {

        builder_Strings = new CharSequence[2];
        builder_Strings[0]="Edit Student ";
        builder_Strings[1]="Create Parent";

    }




    /**
     * Runs on AsyncTaskteacherlst's worker thread and returns NODATA for error_code 2, Error for
     * other non-zero codes, and otherwise a key that leads to the rows being rebuilt.
     */
    public String teacherlst() {

        clerk.set_system_date_and_time();
        // Escape quotes so the search text stays inside the SQL string literal
        String safe_pattern = search_pattern.replace("'", "''");
        // Selects teachers with status '1' in the registered institution, joined to their user
        // row. There is no order by, so row order depends on the server. The five columns return
        // in genMap under keys "1" to "5".
        clerk.glbObj.tlvStr2=" select tteachertbl.teacherid,tteachertbl.usrid,tusertbl.usrname," +
                "tusertbl.mobno,tusertbl.password from trueguide.tteachertbl,trueguide.tusertbl" +
                " where tusertbl.usrid = tteachertbl.usrid and tteachertbl.status='1' and " +
                "tteachertbl.instid='"+clerk.glbObj.instid_reg+"' and tusertbl.usrname ilike ('%"+safe_pattern+"%')  " ;


        // The query is passed only through tlvStr2; the result status is read from
        // clerk.log.error_code right after.
        clerk.get_generic_ex("");
        if(clerk.log.error_code==2) {
            clerk.log.toastBox=true;
            clerk.log.toastMsg="No items Found In list";
            return "NODATA";
        }
        else if(clerk.log.error_code!=0)
            return "Error";


        // Each list is replaced as a whole. All five come from one result set, so index i refers
        // to the same teacher in every list.
        clerk.glbObj.teacher_id_lst=clerk.glbObj.genMap.get("1");//teacherid
        clerk.glbObj.teach_usrid_lst= clerk.glbObj.genMap.get("2");//usrid
        clerk.glbObj.teacher_usrname_lst= clerk.glbObj.genMap.get("3");//usrname
        clerk.glbObj.teacher_mobno_lst=clerk.glbObj.genMap.get("4");//mobno
        clerk.glbObj.teacher_password_lst=clerk.glbObj.genMap.get("5");//password


        return "hospitalnames";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srchmenu, menu);

        MenuItem searchItem = menu.findItem(R.id.search_action);


        // The cast needs srchmenu's search_action item to use the AppCompat SearchView as its
        // action view.
        SearchView searchView = (SearchView) searchItem.getActionView();


        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("Text Changed newText=" + newText);
                // After a first accepted search, emptying the box clears the pattern and reloads
                // every teacher.
                if (newText.length() == 0) {
                    search_pattern = "";

                    if (first_time == false) {
                        clerk.glbObj.display_all = true;
                        new AsyncTaskteacherlst().execute();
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
                // Queries of 0 to 2 characters are rejected with a toast. For example, 'jo' is
                // rejected, while 'joh' searches names containing joh in any letter case.
                if(query.length()<3) {
                    search_pattern = "";
                    Toast.makeText(Teacher_search.this, "Please Enter the item name more than three chars.", Toast.LENGTH_SHORT).show();
                    return  false;
                }
                if (query.length() >= 3)
                    search_pattern = query;
                first_time = false;

                new AsyncTaskteacherlst().execute();

                return false;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);

        return true;
    }





    /**
     * Runs teacherlst off the UI thread behind a progress dialog and hands its key to
     * AfterDoInBackground on the UI thread.
     */
    class AsyncTaskteacherlst extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog=null;
        @Override
        protected String doInBackground(String... params) {

            String ret = teacherlst();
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
            if(!clerk.log.busyMsg.isEmpty())
                msg=clerk.log.busyMsg;
            progressDialog = ProgressDialog.show(Teacher_search.this,msg,
                    "loading.. ");


        }
    }
    /**
     * NODATA shows a toast, then the second chain calls handleError and returns, which leaves the
     * old rows on screen. Error shows a toast with the code and returns. Any other key falls
     * through and rebuilds the rows.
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


            // For example, code 101 shows 'No Internet ', and 7 shows 'Error Code=7'.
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
        // The null check covers the start-up pass before any query. The other four lists are read
        // with the same index, so they must be at least as long as teacher_id_lst.
        for(int i=0;clerk.glbObj.teacher_id_lst!=null && i<clerk.glbObj.teacher_id_lst.size();i++){

            HashMap<String, String> hm = new HashMap<String,String>();
            // Keys must match `from` exactly, including the trailing space; each value carries its
            // own label.
            hm.put("TEACHER ID " , "TEACHER ID : " + clerk.glbObj.teacher_id_lst.get(i).toString());
            hm.put("USER ID " , "USER ID : " + clerk.glbObj.teach_usrid_lst.get(i).toString());
            hm.put("TEACHER NAME " , "TEACHER NAME : " +clerk.glbObj.teacher_usrname_lst.get(i).toString()  );
            hm.put("LOGIN ID " , "LOGIN ID : " +clerk.glbObj.teacher_mobno_lst.get(i).toString()  );
            hm.put("PASSWORD " , "PASSWORD : " +clerk.glbObj.teacher_password_lst.get(i).toString());
            aList.add(hm);
        }

        // Entries pair by position with `to`, so both arrays must keep the same order and length.
        String[] from = {"TEACHER ID ", "USER ID ", "TEACHER NAME ", "LOGIN ID ", "PASSWORD "};
        int[] to = {R.id.teacherid,R.id.teachusrid,R.id.teacherusrname,R.id.mobno1,R.id.password1};

        // A new adapter replaces all shown rows at once.
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.teacher_layout, from, to);
        listView1.setAdapter(adapter);


    }


    /**
     * Uses the same dialog and result flow as AsyncTaskteacherlst, but calls showlst instead of
     * querying.
     */
    class AsyncTaskRunnerteacherlst extends AsyncTask<String, String, String> {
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
            progressDialog = ProgressDialog.show(Teacher_search.this,msg,
                    "loading.. ");


        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // Back always ends on Admin_support, started in a cleared task.
        Intent i = new Intent(Teacher_search.this, Admin_support.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

    public String showlst(){
        String str = "Hotel";
        return str;
    }


}
