/*
 * Fills a batch spinner and a class spinner from two server queries run in background tasks. When
 * either button is pressed, it copies the chosen batch and class into shared clerk.glbObj fields
 * and opens the student or the parent report screen. Each spinner list starts with a "-Select-"
 * placeholder, so spinner position i maps to index i-1 of the id and name lists the tasks store on
 * clerk.glbObj. Both tasks put their query in the same tlvStr2 field and read results from the
 * same genMap. Because they are started with execute(), AsyncTask's default serial executor runs
 * them one after the other.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belnedex.TGClerkGLB;
import belnedex.BelneDex;

/**
 * Lets the user pick a batch and a class and opens the student or parent login report.
 */
public class Reports extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * A static reference copied from SplashScreen.clerk when the class initializes and shared by
     * all instances.
     */
    public static BelneDex clerk = SplashScreen.clerk;

    Button student,parent;
    Spinner batchspn;
    Spinner classspn;
    ArrayAdapter<String> adapter3;
    ArrayAdapter<String> adapter4;
    /**
     * Request flag for the batch task: its query runs only while this is true, and it is cleared
     * once the spinner has been filled.
     */
    boolean batchspn2=false;
    boolean value=false;
    /**
     * Backing list of the batch spinner; index 0 holds the placeholder and batch years follow.
     */
    List ls1=new ArrayList();
    /**
     * Request flag for the class task, used the same way as batchspn2.
     */
    boolean classspn2=false;
    /**
     * Backing list of the class spinner; index 0 holds the placeholder and class names follow.
     */
    List ls2=new ArrayList();

    int[] to;
    public CharSequence[] builder_Strings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);


        student=(Button)findViewById(R.id.student_login);
        parent=(Button)findViewById(R.id.parent_login);
        batchspn=(Spinner)findViewById(R.id.spnbatch);
        classspn=(Spinner)findViewById(R.id.spnclass1);

        // The placeholder at index 0 shifts every real batch by one, so the click handlers
        // subtract 1 from the spinner position.
        ls1.add("-Select-");




        // The selection callbacks are empty, so a choice is read only when a button is pressed.
        batchspn.setOnItemSelectedListener(this);
        // The adapter wraps ls1 itself, so adding to ls1 and calling notifyDataSetChanged is
        // enough to update the spinner.
        adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls1 );
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        batchspn.setAdapter(adapter3);

        ls2.add("-Select-");


        classspn.setOnItemSelectedListener(this);
        adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls2 );
        adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter4);



        student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(batchspn.toString().isEmpty())

                {

                    clerk.log.toastBox=true;
                    clerk.log.toastMsg = "Please Select the Batch";
                    clerk.error.handleError(Reports.this);
                    return;



                }
                else if(classspn.toString().isEmpty())
                {
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg = "Please Select the class";
                    clerk.error.handleError(Reports.this);
                    return;


                }

                // Example: with the placeholder at 0, spinner position 2 reads index 1, the second
                // batch row the query returned.
                int i=batchspn.getSelectedItemPosition();
                if(i>0)
                {


                    // Id and year are stored in shared global fields before the report screen is
                    // started.
                    clerk.glbObj.batchid_cur_report=clerk.glbObj.batchid_lst_report.get(i-1).toString();
                    clerk.glbObj.batchyear_cur_report=clerk.glbObj.batchyear_lst_report.get(i-1).toString();


                }

                // The same offset-by-one mapping is applied to the class spinner and the class id
                // and name lists.
                i=classspn.getSelectedItemPosition();
                if(i>0)
                {


                    clerk.glbObj.classid_cur=clerk.glbObj.classid_lst.get(i-1).toString();
                    clerk.glbObj.classname_cur=clerk.glbObj.class_names_list.get(i-1).toString();
                    System.out.println("class===="+clerk.glbObj.classname_cur);

                }



                // A position of 0 means the placeholder, and -1 means nothing is selected. Either
                // way no screen opens, though a valid batch chosen above has already been stored.
                if (batchspn.getSelectedItemPosition() <= 0) {
                    Toast.makeText(Reports.this, "Please Select The Current batch form spinner1", Toast.LENGTH_SHORT).show();
                    return;
                } else if (classspn.getSelectedItemPosition() <= 0) {
                    Toast.makeText(Reports.this, "Please Select The Class form spinner2", Toast.LENGTH_SHORT).show();
                    return;
                }

                // CLEAR_TASK removes this activity, so Back on the report screen does not return
                // here.
                Intent intent = new Intent(Reports.this, Student_login_report.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


            }
        });

        // Same checks and global updates as the student button; only the target screen differs.
        parent.setOnClickListener((new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if(batchspn.toString().isEmpty())

                {

                    clerk.log.toastBox=true;
                    clerk.log.toastMsg = "Please Select the Batch";
                    clerk.error.handleError(Reports.this);
                    return;



                }
                else if(classspn.toString().isEmpty())
                {
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg = "Please Select the class";
                    clerk.error.handleError(Reports.this);
                    return;


                }

                int i=batchspn.getSelectedItemPosition();
                if(i>0)
                {


                    clerk.glbObj.batchid_cur_report=clerk.glbObj.batchid_lst_report.get(i-1).toString();
                    clerk.glbObj.batchyear_cur_report=clerk.glbObj.batchyear_lst_report.get(i-1).toString();


                }

                i=classspn.getSelectedItemPosition();
                if(i>0)
                {


                    clerk.glbObj.classid_cur=clerk.glbObj.classid_lst.get(i-1).toString();
                    clerk.glbObj.classname_cur=clerk.glbObj.class_names_list.get(i-1).toString();
                    System.out.println("class===="+clerk.glbObj.classname_cur);

                }



                if (batchspn.getSelectedItemPosition() <= 0) {
                    Toast.makeText(Reports.this, "Please Select The Current batch form spinner1", Toast.LENGTH_SHORT).show();
                    return;
                } else if (classspn.getSelectedItemPosition() <= 0) {
                    Toast.makeText(Reports.this, "Please Select The Class form spinner2", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Opens the parent report in a fresh task that replaces this one.
                Intent intent = new Intent(Reports.this, parent_login_report.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


            }
        }));

        // The class task is queued first. Under the serial executor it finishes before the batch
        // task overwrites tlvStr2 and genMap.
        classspn2=true;
        clerk.log.async_on=true;
        new Asyncspinner1().execute();


        // Each task's onPostExecute sets async_on back to false.
        batchspn2=true;
        clerk.log.async_on=true;
        new Asyncspinner().execute();








    }

    @Override
    public void onBackPressed() {
        // The parent call finishes this activity, and the admin screen then starts in a new,
        // cleared task.
        super.onBackPressed();
        Intent intent = new Intent(this, Admin_support.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);


    }




    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the classes of the institution into the class spinner list
     */
    class Asyncspinner1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            // Each task shows its own dialog and dismisses it in onPostExecute.
            progressDialog= ProgressDialog.show(Reports.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... args)
        {
            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9,
            // one step above plain background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);


            // With the flag false the task skips the query and returns "Success" without touching
            // the class lists.
            if(classspn2==true) {

                // Asks for class id and section description of every class whose batch belongs to
                // this institution and has status 2, ordered by class id.
                clerk.glbObj.tlvStr2 = "select classid,secdesc  from trueguide.tbatchtbl,trueguide.tclasectbl where tbatchtbl.instid='"+clerk.glbObj.instid_reg+"' and tclasectbl.batchid=tbatchtbl.batchid and tbatchtbl.status=2 order by classid";



                // The outcome is read back from clerk.log.error_code, and on success the rows are
                // read from clerk.glbObj.genMap.
                clerk.get_generic_ex("");

                // Codes are checked in a fixed order: 101 means no connection, 2 means no data,
                // and any other non-zero code is a general failure. Each stages a toast message
                // for onPostExecute.
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }

                if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";

                }

                if (clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }

                else
                {
                    // Column "1" holds the ids and column "2" the names. Both come from the same
                    // rows, so index k in each list refers to the same class.
                    clerk.glbObj.classid_lst=clerk.glbObj.genMap.get("1");
                    clerk.glbObj.class_names_list=clerk.glbObj.genMap.get("2");

                }



            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Dismissed only if still showing, so the call is skipped when the dialog is already
            // gone.
            if (progressDialog != null && progressDialog.isShowing())  {
                progressDialog.dismiss();
            }

            clerk.log.async_on=false;


            // The staged toast message is shown through handleError, followed by a generic toast.
            // The Success branch below does not run because result is "Error".
            if (result.equalsIgnoreCase("Error") == true) {

                clerk.error.handleError(Reports.this);
                Toast.makeText(Reports.this, "something went wrong", Toast.LENGTH_SHORT).show();


            }

            if (result.equalsIgnoreCase("Success") == true) {




                // Names are appended after the placeholder. The loop runs over the id list's size,
                // which matches the name list because both come from one query.
                if (classspn2 == true) {


                    for(int i=0;i<clerk.glbObj.classid_lst.size();i++)
                    {

                        ls2.add(clerk.glbObj.class_names_list.get(i).toString());    //for Data filling in the Array list



                    }
                    adapter4.notifyDataSetChanged();

                    // Cleared so the spinner list is filled only once.
                    classspn2=false;

                }
                else
                {

                    // Reached only when the task ran with classspn2 already false, so no query was
                    // made.
                    Toast.makeText(Reports.this, "data inserted sucessfully",Toast.LENGTH_SHORT).show();


                }


            }


        }
        /**
         * One dialog per task instance, set in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;
    }





    /**
     * Loads the active batches of the institution into the batch spinner list
     */
    class Asyncspinner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            progressDialog= ProgressDialog.show(Reports.this, "ProgressDialog","loading.. ");
        }

        @Override
        protected String doInBackground(String... args)
        {
            // Same priority as the class task: 10 + (-1) = 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);



            if(batchspn2==true) {

                // Asks for the id and year of each batch of this institution that has status '2'.
                clerk.glbObj.tlvStr2 = "select batchid,year  from trueguide.tbatchtbl where status='2' and instid='"+clerk.glbObj.instid_reg+"' ";

                clerk.get_generic_ex("");

                // Same error-code order as the class task: 101, then 2, then any other non-zero
                // code.
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }

                if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";

                }

                if (clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }

                else
                {
                    // Ids come from column "1" and years from column "2". The spinner shows the
                    // years, and the click handlers map positions back to ids.
                    clerk.glbObj.batchid_lst_report=clerk.glbObj.genMap.get("1");
                    clerk.glbObj.batchyear_lst_report=clerk.glbObj.genMap.get("2");


                }



            }


            return "Success";
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (progressDialog != null && progressDialog.isShowing())  {
                progressDialog.dismiss();
            }

            clerk.log.async_on=false;


            if (result.equalsIgnoreCase("Error") == true) {

                clerk.error.handleError(Reports.this);
                Toast.makeText(Reports.this, "something went wrong", Toast.LENGTH_SHORT).show();


            }

            if (result.equalsIgnoreCase("Success") == true) {




                if (batchspn2 == true) {


                    // Years are appended after the placeholder, so the spinner position minus 1
                    // indexes batchid_lst_report.
                    for(int i=0;i<clerk.glbObj.batchid_lst_report.size();i++)
                    {

                        ls1.add(clerk.glbObj.batchyear_lst_report.get(i).toString());    //for Data filling in the Array list



                    }
                    adapter3.notifyDataSetChanged();

                    // Cleared after filling so the batch list is loaded only once.
                    batchspn2=false;
                }
                else
                {

                    Toast.makeText(Reports.this, "data inserted sucessfully",Toast.LENGTH_SHORT).show();


                }


            }


        }
        /**
         * The batch task's own dialog, separate from the class task's.
         */
        ProgressDialog progressDialog;
    }
}
