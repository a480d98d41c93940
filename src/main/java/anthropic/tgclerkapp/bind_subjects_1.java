/*
 * Activity that binds a subject to a teacher for a class and division. The user loads years, then
 * classes, then subjects, then theory or practical divisions, each into its own spinner, and
 * finally inserts a binding row unless a matching one already exists. Each load runs an AsyncTask
 * that puts a query string on the shared clerk object, runs it, and copies the result columns into
 * lists on clerk.glbObj; onPostExecute then appends display strings to the spinner's backing list.
 * Boolean fields chain the steps: each successful load clears its own flag and sets the next one,
 * and the later buttons do nothing until their flag is set. The ids chosen at each step are stored
 * in clerk.glbObj fields that later queries embed, so the steps must run in order, while the
 * practical checkbox sets flag, which swaps the visible division controls and chooses the filters
 * used in later queries.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Registered as the listener for every spinner, but the handlers below are empty, so selections
 * are read on demand with getSelectedItemPosition inside the button handlers.
 */
public class bind_subjects_1 extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner subjectspn,classspn,subjectnamespn,divisionspn,division_pracspn;
    /**
     * indx2 holds the subject position taken on the divisions click. Every position here is a
     * spinner position, where 0 is the Select placeholder.
     */
    int indx, indx1, indx2; // indx=yearspn, indx1=class
    /**
     * Shared clerk taken from SplashScreen. Every query string, error code, result list and
     * selected id on this screen goes through this one object.
     */
    public static BelneDex clerk=SplashScreen.clerk;
    boolean value=false;
    Button subjects,class_div,load,divisions,bind,prac_division;
    /**
     * Set by the year button and tested by Asyncspinner1. A successful load clears it and sets
     * classspn2, which unlocks the class button.
     */
    boolean subjectspn2 = false;  // year
    /**
     * Backing list of adapter1. Index 0 always holds the placeholder, so spinner position p maps
     * to index p-1 of the matching clerk.glbObj result list.
     */
    List ls1 = new ArrayList();
    ArrayAdapter<String> adapter1;
    ProgressDialog progressDialog;
    CheckBox practical ;
     int flag = 0;// for  practicaldivision checkbox

    /// class
    boolean classspn2 = false;
    /**
     * Class entries are built by Asyncspinner2 as the class name followed by the batch in
     * parentheses.
     */
    List ls2 = new ArrayList();
    ArrayAdapter<String> adapter2;

    // subjectname
    boolean subjectnamespn2 = false;
    /**
     * Subject names from Asyncspinner3, in the same order as subid_lst and subname_lst.
     */
    List ls3 = new ArrayList();
    ArrayAdapter<String> adapter3;

    /**
     * indx3 is the subject position read on the bind click, indx4 the theory division position and
     * indx5 the practical division position.
     */
    int indx3,indx4,indx5,indx6;
    // divison
    boolean divisionspn2 = false;
    /**
     * Filled from sec_desc_batch_lst in theory mode, or from secdivid_division_lst when
     * Asyncspinner4 takes its practical branch.
     */
    List ls4 = new ArrayList();
    ArrayAdapter<String> adapter4;

    // divison_prac
    boolean division_pracspn2 = false;
    /**
     * Practical division names from Asyncspinner6, in the same order as secdivid_lst.
     */
    List ls5 = new ArrayList();
    ArrayAdapter<String> adapter5;
    int indx7;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_subjects_1);
        getSupportActionBar().hide();
        subjects=(Button) findViewById(R.id.loadsubjects);
        class_div=(Button) findViewById(R.id.loadclass);
        load=(Button) findViewById(R.id.loadsubject);
        divisions=(Button) findViewById(R.id.loaddivisions);
        prac_division=findViewById(R.id.loaddivisionsprac);
         bind=findViewById(R.id.bind);
        subjectspn=(Spinner) findViewById(R.id.spnsubjects);
        classspn=(Spinner) findViewById(R.id.spnclassdiv);
        subjectnamespn=(Spinner) findViewById(R.id.spnsubjectname);
        divisionspn=(Spinner)  findViewById(R.id.spndivisions);
        division_pracspn=(Spinner)  findViewById(R.id.spndivisions_prac);
        practical=(CheckBox)  findViewById(R.id.checkbox1);
        // Practical controls start hidden, which matches the initial flag of 0 (theory) until the
        // checkbox is ticked.
        prac_division.setVisibility(View.INVISIBLE);
        division_pracspn.setVisibility(View.INVISIBLE);
        // Each spinner starts with only the placeholder. Position 0 stays reserved because every
        // reset below re-adds a placeholder after clear().
        ls1.add("Select");
        subjectspn.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subjectspn.setAdapter(adapter1);

        ls2.add("Select");
        classspn.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter2);

        ls3.add("Select");
        subjectnamespn.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subjectnamespn.setAdapter(adapter3);

        ls4.add("Select");
        divisionspn.setOnItemSelectedListener(this);
        adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls4);
        adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        divisionspn.setAdapter(adapter4);

        ls5.add("Select");
        division_pracspn.setOnItemSelectedListener(this);
        adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls5);
        adapter5.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        division_pracspn.setAdapter(adapter5);

        // The year button has no flag guard. It resets ls1 and sets subjectspn2 so that
        // Asyncspinner1 queries the batches of instid_reg.
        subjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ls1.clear();
                    ls1.add("Select");
                    subjectspn2=true;
                    clerk.log.async_on=true;
                    new Asyncspinner1().execute();

            }
        });
        // Runs only after the years have loaded (classspn2 is set by Asyncspinner1). It clears the
        // year and class lists before fetching classes.
        class_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(classspn2){
                    ls1.clear();
                    ls1.add("Select");
                    ls2.clear();
                    ls2.add("Select");
                    // The ids come from batchid_lst and btc_year_lst, filled by Asyncspinner1, at
                    // index position-1. Example: picking the second year (position 2) sets
                    // batchid_cur from index 1.
                    indx= subjectspn.getSelectedItemPosition();
                    // At position 0 no id is copied, so batchid_cur keeps its earlier value and
                    // Asyncspinner2 still runs with it.
                    if(indx>0){
                        clerk.glbObj.batchid_cur=clerk.glbObj.batchid_lst.get(indx-1).toString();
                        clerk.glbObj.btc_year_cur=clerk.glbObj.btc_year_lst.get(indx-1).toString();

                        System.out.println("class===="+clerk.glbObj.btc_year_cur);

                    }
                    // async_on is raised before each load and lowered in that task's
                    // onPostExecute.
                    clerk.log.async_on = true;
                    new Asyncspinner2().execute();
                }

            }
        });
        // Runs only after the classes have loaded. The class position maps to classid_lst the same
        // way, and classid_cur is then embedded in the subject, division and bind queries.
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subjectnamespn2){
                    ls1.clear();
                    ls1.add("Select");
                    ls2.clear();
                    ls2.add("Select");
                    ls3.clear();
                    ls3.add("Select");
                    indx1= classspn.getSelectedItemPosition();
                    if(indx1>0){
                        clerk.glbObj.classid_cur=clerk.glbObj.classid_lst.get(indx1-1).toString();
                        System.out.println("class===="+clerk.glbObj.classid_cur);
                    }
                    clerk.log.async_on = true;
                    // Which subject query runs is decided by flag when the task executes, so the
                    // checkbox should be set before this click.
                    new Asyncspinner3().execute();
                }

            }
        });
        // Runs only after the subjects have loaded. It stores the chosen subject's id and name in
        // subid_cur and subname_cur; the theory bind check and insert later read subid_cur.
        divisions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(divisionspn2){
                    ls1.clear();
                    ls1.add("Select");
                    ls2.clear();
                    ls2.add("Select");
                    ls3.clear();
                    ls3.add("Select");
                    ls4.clear();
                    ls4.add("Select");
                    indx2= subjectnamespn.getSelectedItemPosition();
                    if(indx2>0){
                        clerk.glbObj.subid_cur=clerk.glbObj.subid_lst.get(indx2-1).toString();
                        clerk.glbObj.subname_cur=clerk.glbObj.subname_lst.get(indx2-1).toString();
                        System.out.println("sub======="+clerk.glbObj.subid_cur);
                    }
                    clerk.log.async_on = true;
                    new Asyncspinner4().execute();
                }

            }
        });

        // Practical counterpart of the divisions button, guarded by division_pracspn2, which
        // Asyncspinner3 sets together with divisionspn2. It resets ls1 to ls3 and ls5 but leaves
        // ls4 as it is.
        prac_division.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (division_pracspn2) {

                    ls1.clear();
                    ls1.add("-Select-");
                    ls2.clear();
                    ls2.add("Select");
                    ls3.clear();
                    ls3.add("Select");
                    ls5.clear();
                    ls5.add("Select");


                    clerk.log.async_on = true;
                    new Asyncspinner6().execute();
                }
            }});


        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // The theory division position is read first so that sec_desc_batch_cur is set before
             // the check. In practical mode this spinner is hidden, but its position is still
             // read.
             indx4= divisionspn.getSelectedItemPosition();
                if(indx4>0){
                    clerk.glbObj.sec_desc_batch_cur=clerk.glbObj.sec_desc_batch_lst.get(indx4-1).toString();
                    System.out.println("class===="+clerk.glbObj.btc_year_cur);
                }
                // Binding needs a subject plus, according to flag, a theory division (flag 0,
                // indx4) or a practical division (flag 1). Example: with flag 1 and the practical
                // spinner at position 0, the bind stops with a toast even if indx4 is 2.
                if (subjectnamespn.getSelectedItemPosition() == 0 || (flag == 0 ? indx4 : division_pracspn.getSelectedItemPosition()) == 0) {
                    Toast.makeText(bind_subjects_1.this, "Select the year from Comobo division",Toast.LENGTH_SHORT).show();
                    return;
                }

                // subid_cur1 and subname_cur1 are set only here. The practical insert uses
                // subid_cur1, while the theory path uses subid_cur from the divisions click.
                indx3= subjectnamespn.getSelectedItemPosition();
                if(indx3>0){
                    clerk.glbObj.subid_cur1=clerk.glbObj.subid_lst.get(indx3-1).toString();
                    clerk.glbObj.subname_cur1=clerk.glbObj.subname_lst.get(indx3-1).toString();
                    System.out.println("subid===="+clerk.glbObj.subid_cur1);
                }

                 // The practical division's id and name come from secdivid_lst and
                 // secdivid_division_lst. secdivid_division_cur filters the practical lookup and
                 // fills the division column of the practical insert.
                 indx5= division_pracspn.getSelectedItemPosition();
                 if(indx5>0){
                     clerk.glbObj.secdivid_cur=clerk.glbObj.secdivid_lst.get(indx5-1).toString();
                     clerk.glbObj.secdivid_division_cur=clerk.glbObj.secdivid_division_lst.get(indx5-1).toString();

                     System.out.println("class===="+clerk.glbObj.btc_year_cur);
                 }





                    // The check and the insert both run in this one task. Its result string
                    // decides which toast appears.
                    new Asyncspinner5().execute();

            }
        });


        // Toggles between the theory and practical modes by swapping which division button and
        // spinner are shown. INVISIBLE hides a view but keeps its layout space.
        practical.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (practical.isChecked()) {
                    prac_division.setVisibility(View.VISIBLE);
                    division_pracspn.setVisibility(View.VISIBLE);

                    divisions.setVisibility(View.INVISIBLE);
                    divisionspn.setVisibility(View.INVISIBLE);

                    // flag 1 selects subtype '1' subjects, the practical division path and the
                    // practical insert.
                    flag = 1;
                } else if (!practical.isChecked()) {
                    prac_division.setVisibility(View.INVISIBLE);
                    division_pracspn.setVisibility(View.INVISIBLE);

                    divisions.setVisibility(View.VISIBLE);
                    divisionspn.setVisibility(View.VISIBLE);

                    // flag 0 restores the theory path: subtype '0' subjects and section-based
                    // divisions.
                    flag = 0;

                }
                System.out.println("flaggggg"+flag);
            }
        }));


    }

    /**
     * Left empty because every handler reads the current spinner position when its button is
     * clicked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Loads the batches (years) for the institute into the year spinner when subjectspn2 is set.
     */
    class Asyncspinner1 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // worker runs at 9, one step more favorable than plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // When the flag is not set, no query runs and the task returns "Success", so
            // onPostExecute takes its else branch and only shows a toast.
            if (subjectspn2) {

                // Selects five columns. The result keys "1" to "5" read below follow this column
                // order.
                clerk.glbObj.tlvStr2 ="select batchid,status,year,prev,next from trueguide.tbatchtbl where instid='"+clerk.glbObj.instid_reg+"'";
                clerk.get_generic_ex("");

                // The code treats 101 as no connection, 2 as no rows and any other non-zero value
                // as a failure. Each of them sets toastBox and toastMsg on the shared log and
                // returns "Error".
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if(clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                // The five result lists are parallel: index i of each one belongs to the same
                // batch row.
                clerk.glbObj.batchid_lst= clerk.glbObj.genMap.get("1");
                clerk.glbObj.status_lst=clerk.glbObj.genMap.get("2");
                clerk.glbObj.btc_year_lst= clerk.glbObj.genMap.get("3");
                clerk.glbObj.prevbatch=clerk.glbObj.genMap.get("4");
                clerk.glbObj.next_batchid_lst=clerk.glbObj.genMap.get("5");

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            // progressDialog here is this task's own field, set in onPreExecute, not the
            // activity's field of the same name.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            // "Error" and "Success" are tested separately, so any other string would only dismiss
            // the dialog and clear async_on.
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                if (subjectspn2) {
                    // The loop runs over the size of batchid_lst and reads status_lst and
                    // btc_year_lst at the same index, so the three lists must have equal length.
                    for (int i = 0; i <  clerk.glbObj.batchid_lst.size(); i++) {
                        if ( clerk.glbObj.status_lst.get(i).toString().equals("2")) {
                            // A row whose status is "2" is shown as its year followed by "- LATEST
                            // BATCH". Other rows show the year alone.
                            ls1.add( clerk.glbObj.btc_year_lst.get(i).toString()+"- LATEST BATCH" );}
                            else{

                        ls1.add( clerk.glbObj.btc_year_lst.get(i).toString()); }
                    }
                    adapter1.notifyDataSetChanged();
                    subjectspn2 = false;
                    // Hands off to the class step: the year flag goes off and the class button
                    // becomes active.
                    classspn2=true;

                } else {
                    Toast.makeText(bind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up for the whole
            // query.
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Loads the classes of the chosen batch (batchid_cur) into the class spinner when classspn2 is
     * set.
     */
    class Asyncspinner2 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if (classspn2) {

                // Joins the institute class rows with their class names and keeps only ctype '0'
                // rows for the current institute and batch.
                String query = " select instclassid,tinstclasstbl.classid,batch,pclasstbl.classname from trueguide.tinstclasstbl,trueguide.pclasstbl where pclasstbl.classid=tinstclasstbl.classid and instid='"+clerk.glbObj.instid_reg+"' and batchid='"+clerk.glbObj.batchid_cur+"' and ctype='0' ";
                clerk.glbObj.tlvStr2 =query;
                clerk.get_generic_ex("");

                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if(clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                // Four parallel lists keyed "1" to "4" in column order. Later, classid_lst is
                // indexed by class spinner position minus one.
                clerk.glbObj.inst_classid_lst_opt= clerk.glbObj.genMap.get("1");
                clerk.glbObj.classid_lst=clerk.glbObj.genMap.get("2");
                clerk.glbObj.batch_name_lst= clerk.glbObj.genMap.get("3");
                clerk.glbObj.class_names_list=clerk.glbObj.genMap.get("4");

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                if (classspn2) {
                    for (int i = 0; i <  clerk.glbObj.classid_lst.size(); i++) {
                        // Example: a class name A with batch B appears in the spinner as "A(B)".
                        ls2.add( clerk.glbObj.class_names_list.get(i).toString() +"("+clerk.glbObj.batch_name_lst.get(i).toString()+")" );

                    }
                    adapter2.notifyDataSetChanged();
                    classspn2 = false;
                    // The class flag goes off and the subject button becomes active.
                    subjectnamespn2=true;

                } else {
                    Toast.makeText(bind_subjects_1.this, "Loaded sucessfully ", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Loads the subjects of classid_cur into the subject spinner. flag decides whether theory or
     * practical subjects are fetched.
     */
    class Asyncspinner3 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if (subjectnamespn2) {
                // flag 0 filters subtype '0' and flag 1 filters subtype '1'. Both queries return
                // subid and subname in that order.
                if (flag==0) {
                    String query = "  select tinstdcstbl.subid,psubtbl.subname from trueguide.tinstdcstbl,trueguide.psubtbl where tinstdcstbl.subid=psubtbl.subid and instid='" + clerk.glbObj.instid_reg + "' and tinstdcstbl.classid='" + clerk.glbObj.classid_cur + "' and tinstdcstbl.subtype='0'";
                    clerk.glbObj.tlvStr2 = query;
                    clerk.get_generic_ex("");
                }else if(flag==1){
                    String query = "  select tinstdcstbl.subid,psubtbl.subname from trueguide.tinstdcstbl,trueguide.psubtbl where tinstdcstbl.subid=psubtbl.subid and instid='" + clerk.glbObj.instid_reg + "' and tinstdcstbl.classid='" + clerk.glbObj.classid_cur + "' and tinstdcstbl.subtype='1'";
                    clerk.glbObj.tlvStr2 = query;
                    clerk.get_generic_ex("");

                }

                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if(clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                // subid_lst and subname_lst are parallel and are indexed later by subject position
                // minus one.
                clerk.glbObj.subid_lst= clerk.glbObj.genMap.get("1");
                clerk.glbObj.subname_lst=clerk.glbObj.genMap.get("2");


            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                if (subjectnamespn2) {
                    for (int i = 0; i <  clerk.glbObj.subid_lst.size(); i++) {
                        ls3.add( clerk.glbObj.subname_lst.get(i).toString() );

                    }
                    adapter3.notifyDataSetChanged();
                    subjectnamespn2 = false;
                    // Both division flags are set, so whichever division button the checkbox has
                    // made visible will work next.
                    divisionspn2=true;
                    division_pracspn2 = true;


                } else {
                    Toast.makeText(bind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Loads divisions into ls4. The theory query runs when divisionspn2 is set and flag is 0.
     */
    class Asyncspinner4 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // The flag==1 query below belongs to the else of this divisionspn2 test, not of the
            // inner flag test, so it runs only when divisionspn2 is false and flag is 1.
            if (divisionspn2){
             if (flag==0){
                 // Theory divisions are class sections: secdesc, clasecid and roomno for the
                 // class, institute and batch, with ctype '0'.
                 String query = "  select secdesc,clasecid,roomno from trueguide.tclasectbl where classid='" + clerk.glbObj.classid_cur + "' and instid='" + clerk.glbObj.instid_reg + "' and batchid='" + clerk.glbObj.batchid_cur + "' and ctype='0' ";
                 clerk.glbObj.tlvStr2 = query;
                 clerk.get_generic_ex("");
                   if (clerk.log.error_code == 101) {
                       clerk.log.toastBox = true;
                       clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                       return "Error";
                   } else if (clerk.log.error_code == 2) {
                       clerk.log.toastBox = true;
                       clerk.log.toastMsg = "No Data Found:";
                       return "Error";
                   } else if(clerk.log.error_code != 0) {
                         clerk.log.toastBox = true;
                           clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                               return "Error";
                           }
                // sec_desc_batch_lst feeds ls4 and is later indexed by indx4-1 to set
                // sec_desc_batch_cur.
                clerk.glbObj.sec_desc_batch_lst= clerk.glbObj.genMap.get("1");
                clerk.glbObj.clasec_id_lst= clerk.glbObj.genMap.get("2");
                clerk.glbObj.room_lst= clerk.glbObj.genMap.get("3");

                }

            }else if(flag==1){
                 // This query fills secdivid_lst and secdivid_division_lst, the same lists that
                 // Asyncspinner6 fills.
                 String query = " select subid,division from trueguide.tsecdivisiontbl where classid='" + clerk.glbObj.classid_cur + "' and batchid='" + clerk.glbObj.batchid_cur + "' and instid='" + clerk.glbObj.instid_reg + "' and ctype='0'; ";
                 clerk.glbObj.tlvStr2 = query;
                 clerk.get_generic_ex("");

                 if (clerk.log.error_code == 101) {
                     clerk.log.toastBox = true;
                     clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                     return "Error";
                 } else if (clerk.log.error_code == 2) {
                     clerk.log.toastBox = true;
                     clerk.log.toastMsg = "No Data Found:";
                     return "Error";
                 } else if(clerk.log.error_code != 0) {
                     clerk.log.toastBox = true;
                     clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                     return "Error";
                 }
                 clerk.glbObj.secdivid_lst= clerk.glbObj.genMap.get("1");
                 clerk.glbObj.secdivid_division_lst=clerk.glbObj.genMap.get("2");
             }
            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                // The list that fills ls4 is chosen by flag at post time. With flag 1 it takes
                // whatever secdivid_division_lst currently holds.
                if (divisionspn2 ) {
                   if (flag==0){
                    for (int i =0; i < clerk.glbObj.sec_desc_batch_lst.size(); i++) {
                        ls4.add(clerk.glbObj.sec_desc_batch_lst.get(i).toString());
                    }
                }
                  else if (flag==1){

                   for (int i =0; i < clerk.glbObj.secdivid_division_lst.size(); i++) {
                    ls4.add(clerk.glbObj.secdivid_division_lst.get(i).toString());
                   }
                   }
                    adapter4.notifyDataSetChanged();

                    // Only the division flag is cleared here. No next-step flag is set, because
                    // binding is not gated by a flag.
                    divisionspn2 = false;


                } else {
                    Toast.makeText(bind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Loads the practical divisions for the current class and batch into ls5 when
     * division_pracspn2 is set.
     */
    class Asyncspinner6 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if (division_pracspn2){

                    // Returns secdivid and division for ctype '0'. Both the bind click and the
                    // practical query read these lists.
                    String query = "  select secdivid,division from trueguide.tsecdivisiontbl where classid='" + clerk.glbObj.classid_cur + "' and batchid='" + clerk.glbObj.batchid_cur + "' and instid='" + clerk.glbObj.instid_reg + "' and ctype='0' ";
                    clerk.glbObj.tlvStr2 = query;
                    clerk.get_generic_ex("");

             if (clerk.log.error_code == 101) {
                 clerk.log.toastBox = true;
                 clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                 return "Error";
             } else if (clerk.log.error_code == 2) {
                 clerk.log.toastBox = true;
                 clerk.log.toastMsg = "No Data Found:";
                 return "Error";
             } else if(clerk.log.error_code != 0) {
                 clerk.log.toastBox = true;
                 clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                 return "Error";
             }
             clerk.glbObj.secdivid_lst= clerk.glbObj.genMap.get("1");
             clerk.glbObj.secdivid_division_lst=clerk.glbObj.genMap.get("2");
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            if (s.equalsIgnoreCase("Success")) {
                if (division_pracspn2 ) {

                    // The loop bound is secdivid_lst's size while the names come from
                    // secdivid_division_lst, so the two lists are assumed to be the same length.
                    for (int i =0; i < clerk.glbObj.secdivid_lst.size(); i++) {
                        ls5.add(clerk.glbObj.secdivid_division_lst.get(i).toString());
                    }
                    adapter5.notifyDataSetChanged();

                    // Clears the practical flag, so the practical button does nothing until
                    // subjects are loaded again.
                    division_pracspn2 = false;


                } else {
                    Toast.makeText(bind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }
    }

    /**
     * Binds the subject. It first looks for an existing teacher binding and inserts a new row only
     * when the lookup returns no data (code 2).
     */
    class Asyncspinner5 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Both lookups use teacher_id_cur_faculty, the current institute, class and batch, and
            // require visible '1', atttype '0' and ctype '0'.
            if(flag==1){
        // The practical lookup matches the division name and subtype '1'. It has no subject
        // filter.
        clerk.glbObj.tlvStr2 ="select secdesc from trueguide.tteacherdcsstbl where teacherid='"+clerk.glbObj.teacher_id_cur_faculty+"' and instid='"+clerk.glbObj.instid_reg+"' and classid='"+ clerk.glbObj.classid_cur +"' and division='" + clerk.glbObj.secdivid_division_cur +"'  and batchid='" + clerk.glbObj.batchid_cur +"' and visible='1' and atttype='0' and ctype='0' and subtype='1' ";
        clerk.get_generic_ex("");

            } else if (flag==0){
        // The theory lookup matches the section (sec_desc_batch_cur) and the subject subid_cur.
        clerk.glbObj.tlvStr2 ="select secdesc from trueguide.tteacherdcsstbl where teacherid='"+clerk.glbObj.teacher_id_cur_faculty+"' and instid='"+clerk.glbObj.instid_reg+"' and classid='"+ clerk.glbObj.classid_cur +"' and secdesc='" + clerk.glbObj.sec_desc_batch_cur +"' and subid='"+clerk.glbObj.subid_cur+"' and batchid='" + clerk.glbObj.batchid_cur +"' and visible='1' and atttype='0' and ctype='0' ";
        clerk.get_generic_ex("");
            }

        // toasts must be shown on the UI thread
        if (clerk.log.error_code == 101) {
            bind_subjects_1.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(bind_subjects_1.this, "NO INTERNET Connection",Toast.LENGTH_SHORT).show();
                }
            });
            // An empty result matches none of the strings that onPostExecute tests, so only the
            // dialog is dismissed and async_on cleared, and the error handler does not run.
            return "";
        }
        else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {

            // Code 2 is left out of this branch because it means no binding was found and leads to
            // the insert below.
            bind_subjects_1.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(bind_subjects_1.this, "Something Went Wrong While Fetching Existing User",Toast.LENGTH_SHORT).show();
                }
            });
            return "";
        }

        // Code 0 means matching rows were found. The first column goes into count_bind_subjects
        // and the task reports "binded" without inserting.
        if (clerk.log.error_code == 0) {
            // binding already exists
            clerk.glbObj.count_bind_subjects=clerk.glbObj.genMap.get("1");
            return "binded";
        } else if (clerk.log.error_code == 2) {
        //select no data found and insert
            System.out.println("hkjdjjd"+ clerk.glbObj.count_bind_subjects);
            clerk.set_system_date_and_time();

            // The theory row stores the section in secdesc, 'None' in division, subid_cur as the
            // subject and subtype '0'.
            if (flag==0) {

                String query = "insert into trueguide.tteacherdcsstbl (classid,division,secdesc,instid,batch,ctype,subid,visible,batchid,subtype,teacherid,atttype) values('" +
                        clerk.glbObj.classid_cur + "','None','" +
                        clerk.glbObj.sec_desc_batch_cur + "','" +
                        clerk.glbObj.instid_reg + "','" +
                        clerk.glbObj.btc_year_cur + "','0','" +
                        clerk.glbObj.subid_cur + "','1','" +
                        clerk.glbObj.batchid_cur + "','0','" +clerk.glbObj.teacher_id_cur_faculty +"','0') ";
                 clerk.non_select(query);
        }
        else if (flag==1) {
            // The practical row stores the division name, 'None' in secdesc, subid_cur1 as the
            // subject and subtype '1'. Both row kinds use btc_year_cur as the batch.
            String query = "insert into trueguide.tteacherdcsstbl (classid,division,secdesc,instid,batch,ctype,subid,visible,batchid,subtype,teacherid,atttype) values('" +
                    clerk.glbObj.classid_cur + "','" +
                    clerk.glbObj.secdivid_division_cur + "','None','" +
                    clerk.glbObj.instid_reg + "','" +
                    clerk.glbObj.btc_year_cur + "','0','" +
                      clerk.glbObj.subid_cur1 + "','1','" +
                    clerk.glbObj.batchid_cur + "','1','" +clerk.glbObj.teacher_id_cur_faculty +"','0') ";
            clerk.non_select(query);
        }

                // error_code now reflects the insert made by non_select, and the same 101/2/other
                // mapping turns a failed insert into "Error".
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
                    return "Error";
                } else if (clerk.log.error_code == 2) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Data Found:";
                    return "Error";
                } else if(clerk.log.error_code != 0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
            }
                // This point is reached after an insert whose error code is 0.
                return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            clerk.log.async_on = false;
            if (s.equalsIgnoreCase("Error")) {
                clerk.error.handleError(bind_subjects_1.this);
                Toast.makeText(bind_subjects_1.this, "something went wrong",Toast.LENGTH_SHORT).show();
            }
            // The three outcomes map to distinct toasts: failure, existing binding, and new
            // binding.
            if (s.equalsIgnoreCase("binded")) {
                Toast.makeText(bind_subjects_1.this, "Subject already binded",Toast.LENGTH_SHORT).show();
            }

            if (s.equalsIgnoreCase("Success")) {
              Toast.makeText(bind_subjects_1.this,"Subject Binded Sucessfully",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(bind_subjects_1.this,
                    "ProgressDialog", "loading.. ");
        }



    }
    /**
     * super.onBackPressed finishes this screen, and Load_Teachers is then started as the root of a
     * fresh task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(bind_subjects_1.this, Load_Teachers.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
        // pressing back from Load_Teachers cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
