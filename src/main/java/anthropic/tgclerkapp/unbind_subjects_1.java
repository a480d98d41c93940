/*
 * Walks the user through a chain of spinner lookups, then deletes matching rows from
 * trueguide.tteacherdcsstbl for the selected teacher, institution, batch and class. Each load
 * button starts an AsyncTask. Its doInBackground puts a query in clerk.glbObj.tlvStr2, runs
 * clerk.get_generic_ex and copies genMap columns into shared clerk.glbObj lists. Its onPostExecute
 * then fills the matching spinner list and sets the boolean that unlocks the next button. The
 * order is batches, then classes, then theory bindings or practical divisions, then unbind; a
 * button whose boolean is still false does nothing.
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

public class unbind_subjects_1 extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Shared holder taken from SplashScreen when this class is initialised. Every query, result
     * list and current id used here lives on its glbObj. Ids such as teacher_id_cur_faculty and
     * instid_reg are read from it as already set.
     */
    public static BelneDex clerk=SplashScreen.clerk ;
    Button    subjects,class_div,binded,unbind,prac_division;
    Spinner  subjectspn,classspn,bindedspn,division_pracspn;
    ProgressDialog progressDialog;
    boolean value=false;
    /**
     * Stage gates. subjectspn2 is set by the first button. Each successful onPostExecute clears
     * its own gate and sets the next stage's gate, so clicking a later button before its stage is
     * unlocked does nothing.
     */
    boolean subjectspn2=false;

    /**
     * Adapters back the spinners with ls1, ls2, ls3 and ls5. Each list keeps a placeholder at
     * index 0, so spinner position p maps to result index p - 1.
     */
    ArrayAdapter<String> adapter1, adapter2,adapter3,adapter5;
    List ls1=new ArrayList();
    /**
     * Spinner positions read at click time. Position 0 is the placeholder, so only a position
     * above 0 is turned into a list index.
     */
    int indx,indx1,indx2,indx5,indx6,indx7,indx3,indx4;
    CheckBox practical;
    /**
     * Set by a successful batch load; gates the class button.
     */
    boolean classspn2=false;
    List ls2 = new ArrayList();
    /**
     * Set by a successful class load; gates the theory-binding button.
     */
    boolean bindedspn2=false;
    List ls3 = new ArrayList();
    /**
     * Set by a successful class load or binding load; gates the practical-division button.
     */
    boolean division_pracspn2=false;
    List ls5=new ArrayList();

    /**
     * 0 while the practical box is unchecked, which selects the theory path through bindedspn. 1
     * when it is checked, which selects the practical path through division_pracspn.
     */
    int flag = 0;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_subjects_1);
        getSupportActionBar().hide();
        subjects=(Button)findViewById(R.id.loadsubjects1);
        class_div=(Button)findViewById(R.id.loadclass1);
        binded=(Button)findViewById(R.id.binded);
        prac_division=(Button)findViewById(R.id.loaddivisionsprac1);
        unbind=(Button)findViewById(R.id.unbind);

        subjectspn=(Spinner)findViewById(R.id.spnsubjects1);
        classspn=(Spinner)findViewById(R.id.spnclassdiv1);
        bindedspn=(Spinner)findViewById(R.id.spnbinded);
        division_pracspn=(Spinner)findViewById(R.id.spndivisions_prac1);
        practical=(CheckBox)findViewById(R.id.checkbox12);


        // Each list starts with one placeholder, so its spinner has an entry before anything
        // loads. The texts differ, "-Select-" against "Select", but they play the same role at
        // index 0.
        ls1.add("-Select-");
        subjectspn.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subjectspn.setAdapter(adapter1);

        ls2.add("-Select-");
        classspn.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter2);

        ls3.add("-Select-");
        bindedspn.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        bindedspn.setAdapter(adapter3);

        ls5.add("Select");
        division_pracspn.setOnItemSelectedListener(this);
        adapter5 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, ls5);
        adapter5.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        division_pracspn.setAdapter(adapter5);

        // Never gated. It resets the batch list to its placeholder, opens the first gate and marks
        // a task as running in clerk.log before starting the batch query.
        subjects.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ls1.clear();
                ls1.add("-Select-");
                subjectspn2 = true;
                clerk.log.async_on= true;
                new Asyncspinner1().execute();

            }
        });

        class_div.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after a batch load has succeeded. The lists are reset to placeholders,
                // and the chosen batch is copied into batchid_cur and btc_year_cur for the class
                // query to use.
                if (classspn2 == true) {
                    ls1.clear();
                    ls1.add("-Select-");
                    ls2.clear();
                    ls2.add("Select");

                    // Example: picking the third row (position 2) reads batchid_lst.get(1), the
                    // second row from the batch query. At position 0 the previous batchid_cur is
                    // kept.
                    indx = subjectspn.getSelectedItemPosition();
                    if (indx > 0) {
                        clerk.glbObj.batchid_cur = clerk.glbObj.batchid_lst.get(indx - 1).toString();
                        clerk.glbObj.btc_year_cur = clerk.glbObj.btc_year_lst.get(indx - 1).toString();
                        System.out.println("class====" + clerk.glbObj.btc_year_cur);
                    }

                    clerk.log.async_on= true;
                    new Asyncspinner2().execute();
                }
            }
        });

        binded.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs only after a class load has succeeded. The lists are reset before the
                // binding query repopulates ls3.
                if (bindedspn2 == true) {
                    ls1.clear();
                    ls1.add("-Select-");
                    ls2.clear();
                    ls2.add("Select");
                    ls3.clear();
                    ls3.add("Select");

                    // Copies the chosen class id into classid_cur, which filters the binding
                    // query. Position p reads classid_lst.get(p - 1).
                    indx1 = classspn.getSelectedItemPosition();
                    if (indx1 > 0) {
                        clerk.glbObj.classid_cur = clerk.glbObj.classid_lst.get(indx1 - 1).toString();
                        System.out.println("class====" + clerk.glbObj.classid_cur);
                    }

                    clerk.log.async_on= true;
                    new Asyncspinner3().execute();
                }

            }
        });

        prac_division.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlocked by either the class load or the binding load. It reads the class
                // selection the same way and then runs the practical-division query.
                if (division_pracspn2 == true) {
                    ls1.clear();
                    ls1.add("-Select-");
                    ls2.clear();
                    ls2.add("Select");
                    ls5.clear();
                    ls5.add("Select");

                    indx1 = classspn.getSelectedItemPosition();
                    if (indx1 > 0) {
                        clerk.glbObj.classid_cur = clerk.glbObj.classid_lst.get(indx1 - 1).toString();
                        System.out.println("class====" + clerk.glbObj.classid_cur);
                    }

                    clerk.log.async_on= true;
                    new Asyncspinner6().execute();
                }

            }
        });

        unbind.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the chosen theory binding. subid_lst, subname_lst and sec_desc_batch_lst
                // are parallel lists from Asyncspinner3, so one index picks the same row in all
                // three.
                indx2 = bindedspn.getSelectedItemPosition();
                if (indx2 > 0) {
                    clerk.glbObj.subid_cur = clerk.glbObj.subid_lst.get(indx2 - 1).toString();
                    clerk.glbObj.subname_cur = clerk.glbObj.subname_lst.get(indx2 - 1).toString();
                    clerk.glbObj.sec_desc_batch_cur = clerk.glbObj.sec_desc_batch_lst.get(indx2 - 1).toString();
                    System.out.println("class====" + clerk.glbObj.subname_cur);
                }

                // Copies the chosen practical division from the parallel lists filled by
                // Asyncspinner6. Both spinners are read whatever flag is, and the delete uses only
                // the set that matches flag.
                indx5 = division_pracspn.getSelectedItemPosition();
                if (indx5 > 0) {
                    clerk.glbObj.secdivid_cur = clerk.glbObj.secdivid_lst.get(indx5 - 1).toString();
                    clerk.glbObj.secdivid_division_cur = clerk.glbObj.secdivid_division_lst.get(indx5 - 1).toString();
                    System.out.println("class====" + clerk.glbObj.btc_year_cur);
                }
                // Validates only the spinner that flag selects. With flag 0 and indx2 at 0, the
                // subject prompt is shown; with flag 1 and indx5 at 0, the division prompt is
                // shown instead.
                if ((flag == 0 ? indx2 : indx5) == 0) {
                    Toast.makeText(unbind_subjects_1.this, flag == 0 ? "Please Select the Subject" : "Please Select the Division", Toast.LENGTH_SHORT).show();
                    return;
                }

                    // Runs the delete for the current flag. No gate boolean guards this button, so
                    // it can run any number of times with the same ids.
                    new Asyncspinner4().execute();


            }
        });

        // Switches between the two unbind paths by swapping which button and spinner are visible
        // and by setting flag. INVISIBLE keeps the hidden views' layout space.
        practical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (practical.isChecked()) {
                    prac_division.setVisibility(View.VISIBLE);
                    division_pracspn.setVisibility(View.VISIBLE);
                    binded.setVisibility(View.INVISIBLE);
                    bindedspn.setVisibility(View.INVISIBLE);
                    flag = 1;
                } else if (!practical.isChecked()) {
                    prac_division.setVisibility(View.INVISIBLE);
                    division_pracspn.setVisibility(View.INVISIBLE);
                    binded.setVisibility(View.VISIBLE);
                    bindedspn.setVisibility(View.VISIBLE);
                    flag = 0;
                }

                System.out.println("flaggggg" + flag);
            }
        });
    }

    /**
     * Selection events for all four spinners arrive here and are ignored. Positions are read only
     * when a button is clicked.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the teacher's practical bindings (subtype '1') for the current class and batch. The
     * subid column goes to secdivid_lst and the division column to secdivid_division_lst.
     */
    class Asyncspinner6 extends AsyncTask<String,String, String> {
        /**
         * Per-task dialog, shown in onPreExecute and dismissed in onPostExecute, both on the UI
         * thread.
         */
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND plus THREAD_PRIORITY_MORE_FAVORABLE gives 10 + (-1) = 9,
            // one step more favourable than a plain background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Re-checks the gate on the worker thread. If it is false, no query runs and the task
            // still returns "Success".
            if(division_pracspn2)
            {
                clerk.glbObj.tlvStr2="select subid,division from trueguide.tteacherdcsstbl where teacherid='" + clerk.glbObj.teacher_id_cur_faculty + "' and instid='" + clerk.glbObj.instid_reg + "' and classid='" + clerk.glbObj.classid_cur + "' and subtype='1' and ctype='0' and batchid='" + clerk.glbObj.batchid_cur + "' ";
                // get_generic_ex runs the query held in tlvStr2 and reports through shared fields,
                // clerk.log.error_code and clerk.glbObj.genMap, rather than a return value. Those
                // fields are checked straight after the call.
                clerk.get_generic_ex("");

                // Error codes are checked in order: 101 and 2 get specific messages, and any other
                // non-zero code gets a generic one. Each branch sets toastBox and toastMsg for
                // clerk.error.handleError in onPostExecute, then returns "Error".
                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }else if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     ="No Data Found:";
                    return "Error";
                }else if(clerk.log.error_code!=0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                else {

                    // genMap keys follow the select's column order, so "1" is subid and "2" is
                    // division here.
                    clerk.glbObj.secdivid_lst = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.secdivid_division_lst = clerk.glbObj.genMap.get("2");
                }
            }


            return "Success";

        }
        @Override
        protected void onPostExecute(String a) {
            // Dismissed first so the dialog closes on both success and error. async_on is then
            // cleared to mark the task finished.
            if(progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss();}
            clerk.log.async_on= false;

            // On "Error" the shared handler runs with this activity, followed by a generic toast.
            if(a.equalsIgnoreCase("Error")){
                clerk.error.handleError(unbind_subjects_1.this);
                Toast.makeText(unbind_subjects_1.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if(a.equalsIgnoreCase("Success")){
                if(division_pracspn2)
                {

                    // Loops over the subid list's size but reads the division list, so both must
                    // be the same length. They are when both come from one query.
                    for (int i = 0; i < clerk.glbObj.secdivid_lst.size(); i++) {
                        ls5.add(clerk.glbObj.secdivid_division_lst.get(i).toString());
                    }
                    adapter5.notifyDataSetChanged();
                        // Clearing the gate makes the practical button do nothing until a class or
                        // binding load sets it again.
                        division_pracspn2 = false;
                }
            else {
                        // Reached when the gate was false, for example when doInBackground skipped
                        // the query.
                        Toast.makeText(unbind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                    }
            }

        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(unbind_subjects_1.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Performs the unbind as one delete on trueguide.tteacherdcsstbl. It returns no rows, so only
     * clerk.log.error_code decides success.
     */
    class Asyncspinner4 extends AsyncTask<String,String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Refreshes the system date and time held by clerk before the write.
            clerk.set_system_date_and_time();

            // With flag 1, rows are matched by division and the practical subid, secdivid_cur.
            // With flag 0, they are matched by secdesc and the theory subid_cur. Both also match
            // teacher, institution, class, batch and ctype '0', so the class and batch ids chosen
            // earlier stay in effect.
            if(flag == 1){
                clerk.non_select(" delete from trueguide.tteacherdcsstbl where classid='"+ clerk.glbObj.classid_cur+"' and division='"+ clerk.glbObj.secdivid_division_cur +"'   and subid='"+clerk.glbObj.secdivid_cur+"' and teacherid='"+ clerk.glbObj.teacher_id_cur_faculty +"' and instid='" +  clerk.glbObj.instid_reg + "' and ctype='0' and batchid='"+ clerk.glbObj.batchid_cur +"' ");
            }else if(flag == 0){
                clerk.non_select(" delete from trueguide.tteacherdcsstbl where classid='"+ clerk.glbObj.classid_cur+"' and secdesc='"+ clerk.glbObj.sec_desc_batch_cur +"' and subid='"+clerk.glbObj.subid_cur+"' and teacherid='"+ clerk.glbObj.teacher_id_cur_faculty +"' and instid='" +  clerk.glbObj.instid_reg + "' and ctype='0' and batchid='"+ clerk.glbObj.batchid_cur +"' ");
            }

            // Same error mapping as the load tasks, so code 2 is also reported as "No Data Found:"
            // here.
            if(clerk.log.error_code==101){
                clerk.log.toastBox=true;
                clerk.log.toastMsg     = "No Internet Connection..."+clerk.log.error_code;
                return "Error";
            }else if(clerk.log.error_code==2){
                clerk.log.toastBox=true;
                clerk.log.toastMsg     ="No Data Found:";
                return "Error";
            }else if(clerk.log.error_code!=0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                return "Error";
            }
            return "Success";

        }
        @Override
        protected void onPostExecute(String a) {
            if(progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss();}
            clerk.log.async_on= false;

            if(a.equalsIgnoreCase("Error")){
                clerk.error.handleError(unbind_subjects_1.this);
                Toast.makeText(unbind_subjects_1.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if(a.equalsIgnoreCase("Success")){

                Toast.makeText(unbind_subjects_1.this, "Subject Un-Binded Sucessfully", Toast.LENGTH_SHORT).show();
                    }

            }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(unbind_subjects_1.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Loads the teacher's theory bindings (subtype '0') for the current class and batch, joined to
     * psubtbl to get the subject name.
     */
    class Asyncspinner3 extends AsyncTask<String,String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if(bindedspn2)
            {
                clerk.glbObj.tlvStr2="select tteacherdcsstbl.subid,tteacherdcsstbl.secdesc,psubtbl.subname from trueguide.tteacherdcsstbl,trueguide.psubtbl  where tteacherdcsstbl.subid=psubtbl.subid and  tteacherdcsstbl.teacherid='" + clerk.glbObj.teacher_id_cur_faculty + "' and tteacherdcsstbl.instid='" + clerk.glbObj.instid_reg + "' and tteacherdcsstbl.classid='" + clerk.glbObj.classid_cur + "' and tteacherdcsstbl.subtype='0' and tteacherdcsstbl.ctype='0' and tteacherdcsstbl.batchid='" + clerk.glbObj.batchid_cur + "' ";
                clerk.get_generic_ex("");

                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }else if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     ="No Data Found:";
                    return "Error";
                }else if(clerk.log.error_code!=0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                else {

                    // Keys 1 to 3 follow the select columns: subid, secdesc and subname.
                    clerk.glbObj.subid_lst = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.sec_desc_batch_lst = clerk.glbObj.genMap.get("2");
                    clerk.glbObj.subname_lst = clerk.glbObj.genMap.get("3");
                }
            }


            return "Success";

        }
        @Override
        protected void onPostExecute(String a) {
            if(progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss();}
            clerk.log.async_on= false;

            if(a.equalsIgnoreCase("Error")){
                clerk.error.handleError(unbind_subjects_1.this);
                Toast.makeText(unbind_subjects_1.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if(a.equalsIgnoreCase("Success")){
                if(bindedspn2)
                {

                    // Each entry is the subject name and section joined by a dash; subname
                    // "Physics" with secdesc "A" gives "Physics-A". Rows keep subid_lst's order,
                    // so unbind can map a position back to its ids.
                    for (int i = 0; i < clerk.glbObj.subid_lst.size(); i++) {
                        ls3.add(clerk.glbObj.subname_lst.get(i).toString()+"-"+clerk.glbObj.sec_desc_batch_lst.get(i).toString() );
                    }
                    adapter3.notifyDataSetChanged();
                    bindedspn2 = false;
                    // Also unlocks the practical-division button, so the user can switch to the
                    // practical path without reloading classes.
                    division_pracspn2 = true;
                }
                else {
                    Toast.makeText(unbind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(unbind_subjects_1.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Loads the classes of the chosen batch for the institution, joining tinstclasstbl with
     * pclasstbl to get class names.
     */
    class Asyncspinner2 extends AsyncTask<String,String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if(classspn2)
            {
                clerk.glbObj.tlvStr2=" select instclassid,tinstclasstbl.classid,batch,pclasstbl.classname from trueguide.tinstclasstbl,trueguide.pclasstbl where pclasstbl.classid=tinstclasstbl.classid and instid='" + clerk.glbObj.instid_reg + "' and batchid='" + clerk.glbObj.batchid_cur + "' and ctype='0' ";
                clerk.get_generic_ex("");

                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }else if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     ="No Data Found:";
                    return "Error";
                }else if(clerk.log.error_code!=0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                else {

                    // Keys 1 to 4 follow the select columns: instclassid, classid, batch and
                    // classname.
                    clerk.glbObj.inst_classid_lst_opt = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.classid_lst = clerk.glbObj.genMap.get("2");
                    clerk.glbObj.batch_name_lst = clerk.glbObj.genMap.get("3");
                    clerk.glbObj.class_names_list = clerk.glbObj.genMap.get("4");
                }
            }


            return "Success";

        }
        @Override
        protected void onPostExecute(String a) {
            if(progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss();}
            clerk.log.async_on= false;

            if(a.equalsIgnoreCase("Error")){
                clerk.error.handleError(unbind_subjects_1.this);
                Toast.makeText(unbind_subjects_1.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if(a.equalsIgnoreCase("Success")){
                if(classspn2)
                {

                        // Labels read "classname(batch)", so class "X" in batch "B" shows as
                        // "X(B)". Position p on classspn later maps to classid_lst.get(p - 1).
                        for (int i = 0; i < clerk.glbObj.classid_lst.size(); i++) {
                            ls2.add(clerk.glbObj.class_names_list.get(i).toString() + "(" + clerk.glbObj.batch_name_lst.get(i).toString() + ")");
                        }
                        adapter2.notifyDataSetChanged();

                        // A successful class load unlocks both the theory-binding and
                        // practical-division buttons at once, and closes its own gate so the
                        // result is applied once.
                        classspn2 = false;
                        bindedspn2 = true;
                        division_pracspn2 = true;
                    }
                else {
                    Toast.makeText(unbind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(unbind_subjects_1.this, "ProgressDialog", "loading.. ");
        }

    }

    /**
     * Loads every batch row of the institution. This is the first stage and the only one whose
     * button is never gated.
     */
    class Asyncspinner1 extends AsyncTask<String,String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            if(subjectspn2)
            {
                clerk.glbObj.tlvStr2="select batchid,status,year,prev,next from trueguide.tbatchtbl where instid='" + clerk.glbObj.instid_reg + "'";
                clerk.get_generic_ex("");

                if(clerk.log.error_code==101){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     = "No Internet Connection..."+clerk.log.error_code;
                    return "Error";
                }else if(clerk.log.error_code==2){
                    clerk.log.toastBox=true;
                    clerk.log.toastMsg     ="No Data Found:";
                    return "Error";
                }else if(clerk.log.error_code!=0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Something went wrong:" + clerk.log.error_code;
                    return "Error";
                }
                else {

                    // Keys 1 to 5 follow batchid, status, year, prev and next. batchid_lst,
                    // status_lst and btc_year_lst are the ones read on this screen.
                    clerk.glbObj.batchid_lst = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.status_lst = clerk.glbObj.genMap.get("2");
                    clerk.glbObj.btc_year_lst = clerk.glbObj.genMap.get("3");
                    clerk.glbObj.prevbatch = clerk.glbObj.genMap.get("4");
                    clerk.glbObj.next_batchid_lst = clerk.glbObj.genMap.get("5");
                }
            }


            return "Success";

        }
        @Override
        protected void onPostExecute(String a) {
            if(progressDialog!=null && progressDialog.isShowing()){progressDialog.dismiss();}
            clerk.log.async_on= false;

            if(a.equalsIgnoreCase("Error")){
                clerk.error.handleError(unbind_subjects_1.this);
                Toast.makeText(unbind_subjects_1.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if(a.equalsIgnoreCase("Success")){
                if(subjectspn2)
                {
                    // Labels are the batch year, with a suffix on rows whose status is "2"; year
                    // "Y" becomes "Y- LATEST BATCH". Rows keep query order, so index i here equals
                    // spinner position i + 1.
                    for (int i = 0; i < clerk.glbObj.batchid_lst.size(); i++) {
                        // status "2" marks the current batch
                        if (clerk.glbObj.status_lst.get(i).toString().equals("2")) {
                            ls1.add(clerk.glbObj.btc_year_lst.get(i).toString() + "- LATEST BATCH");
                        } else {
                            ls1.add(clerk.glbObj.btc_year_lst.get(i).toString());
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    subjectspn2 = false;
                    // Opens the class stage. The batch gate is closed, so this result is applied
                    // once per click.
                    classspn2 = true;
                }
                else {
                    Toast.makeText(unbind_subjects_1.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(unbind_subjects_1.this, "ProgressDialog", "loading.. ");
        }

    }
    /**
     * Runs the default back handling, then starts Load_Teachers with NEW_TASK and CLEAR_TASK.
     * Those flags clear the current task's activities, so that screen becomes the new root.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent( unbind_subjects_1.this, Load_Teachers.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }
}
