/*
 * Walks the user through a chain of lookups (batch, then class, then division, then existing
 * exams) and finally inserts a new exam row. Each button resets the lists it affects and starts
 * one AsyncTask. That task builds an SQL string, hands it to the shared `clerk` object, and checks
 * `clerk.log.error_code`. It then copies result columns from `clerk.glbObj.genMap` into
 * `clerk.glbObj` lists, and `onPostExecute` appends their labels to the spinner-backing lists.
 * Four boolean stage flags enforce the order: each successful load switches on the next button's
 * flag. State is shared through `clerk.glbObj`, so ids chosen at one step (`batchid_cur`,
 * `classid_cur`) feed the queries of later steps.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class create_exam extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    CheckBox online;
    /**
     * Read once, when the class initializes, from `SplashScreen.clerk`, so every task here reads
     * and writes the same `glbObj` and `log` that other screens use.
     */
    public static BelneDex clerk = SplashScreen.clerk;
    Spinner classspn, subjectspn, divisionspn, examsspn;
    Button subjects, class_div, divisions, loadexams, createexam,load_schecduled;
    int flag = 0;
    boolean value = false;
    /**
     * Stage flags, set in order: the subjects button sets `subjectspn2`; a successful batch load
     * sets `classspn2`; a class load sets `divisionspn2`; a division load sets `examsspn2`. The
     * class, division and exam buttons do nothing while their flag is false, and each task skips
     * its query when its flag is off.
     */
    boolean subjectspn2 = false;
    /**
     * Backs `subjectspn`, which Asyncspinner1 fills with batch years. Position 0 is always the
     * placeholder, so spinner position p matches row p-1 of the `glbObj` lists.
     */
    List ls1 = new ArrayList();
    ArrayAdapter<String> adapter1;
    ProgressDialog progressDialog;
    boolean classspn2 = false;
    List ls2 = new ArrayList();
    ArrayAdapter<String> adapter2;
    boolean divisionspn2 = false;
    List ls4 = new ArrayList();
    ArrayAdapter<String> adapter4;
    boolean examsspn2 = false;
    List ls5 = new ArrayList();
    ArrayAdapter<String> adapter5;
    EditText examname;
    /**
     * Spinner positions captured when a button is pressed; a value of 0 means the placeholder is
     * still selected.
     */
    int indx=0,indx1 = 0, indx2 = 0, indx3 = 0, indx4 = 0, indx5 = 0, indx6 = 0, indx7 = 0;
    CheckBox practical;
    int online_exam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exam);
        getSupportActionBar().hide();
        subjects = (Button) findViewById(R.id.loadsubjects2);
        class_div = (Button) findViewById(R.id.loadclass2);
        createexam = (Button) findViewById(R.id.create_exam);
        divisions = (Button) findViewById(R.id.loaddivisions2);
        loadexams = (Button) findViewById(R.id.loadexams2);
        load_schecduled=(Button) findViewById(R.id.Load_schedule_exam);
        subjectspn = (Spinner) findViewById(R.id.spnsubjects2);
        classspn = (Spinner) findViewById(R.id.spnclassdiv2);
        divisionspn = (Spinner) findViewById(R.id.spndivisions2);
        examsspn = (Spinner) findViewById(R.id.spnexams2);
        online = (CheckBox) findViewById(R.id.checkboxonline);
        examname=(EditText)findViewById(R.id.edtexam_name);
        // The placeholder is added before the adapter is built, so position 0 is never a real row.
        ls1.add("-Select-");
        subjectspn.setOnItemSelectedListener(this);
        // ArrayAdapter keeps this list as its backing data, so later `clear`/`add` calls on `ls1`
        // show up only after `adapter1.notifyDataSetChanged()`.
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subjectspn.setAdapter(adapter1);

        ls2.add("-Select-");
        classspn.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        classspn.setAdapter(adapter2);

        ls4.add("-Select-");
        divisionspn.setOnItemSelectedListener(this);
        adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls4);
        adapter4.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        divisionspn.setAdapter(adapter4);

        ls5.add("-Select-");
        examsspn.setOnItemSelectedListener(this);
        adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ls5);
        adapter5.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        examsspn.setAdapter(adapter5);


        subjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the batch list to just the placeholder before reloading, so a second
                // press does not append duplicates after the old entries.
                ls1.clear();
                ls1.add("-Select-");
                ls5.clear();
                ls5.add("Select");
                // Without this flag, Asyncspinner1 would skip the query and report Success with
                // nothing to add.
                subjectspn2 = true;
                // Held true while a task runs; every task's `onPostExecute` sets it back to false,
                // including on error.
                clerk.log.async_on = true;
                new Asyncspinner1().execute();
            }
        });
        class_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only after a batch load has succeeded, since `classspn2` is set only by
                // Asyncspinner1.
                if (classspn2) {
                    ls1.clear();
                    ls1.add("-Select-");

                    ls2.clear();
                    ls2.add("Select");

                    indx = subjectspn.getSelectedItemPosition();
                    if(indx>0) {
                        // Maps the spinner position past the placeholder: position 3 reads
                        // `batchid_lst.get(2)`. This `batchid_cur` is the batch used by the class,
                        // division, exam and insert queries. If the placeholder is selected, the
                        // previous value is kept.
                        clerk.glbObj.batchid_cur=clerk.glbObj.batchid_lst.get(indx - 1).toString();
                        clerk.glbObj.btc_year_cur=clerk.glbObj.btc_year_lst.get(indx - 1).toString();
                        System.out.println("class====" + clerk.glbObj.btc_year_cur);
                    }
                    clerk.log.async_on = true;
                    new Asyncspinner2().execute();
                }

            }
        });
        divisions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (divisionspn2) {
                    ls1.clear();
                    ls1.add("-Select-");

                    ls2.clear();
                    ls2.add("Select");

                    ls4.clear();
                    ls4.add("Select");
                    // Position p-1 of `classid_lst` is the class shown at spinner position p,
                    // because Asyncspinner2 appends labels in list order after the placeholder.
                    indx1 = classspn.getSelectedItemPosition();
                    if(indx1>0) {
                        clerk.glbObj.classid_cur=clerk.glbObj.classid_lst.get(indx1 - 1).toString();
                        System.out.println("class====" + clerk.glbObj.classid_cur);
                    }
                    clerk.log.async_on = true;
                    new Asyncspinner4().execute();
                }

            }
        });

        loadexams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabled after a division load, and left enabled after an exam load, so the exam
                // list can be refreshed repeatedly.
                if(examsspn2){
                    ls1.clear();
                    ls1.add("-Select-");

                    ls2.clear();
                    ls2.add("Select");

                    ls4.clear();
                    ls4.add("Select");

                    ls5.clear();
                    ls5.add("Select");

                    indx4 = divisionspn.getSelectedItemPosition();
                    if(indx4>0) {
                        // Stores the chosen division text. The exam query in Asyncspinner6 filters
                        // only by institute, batch and class, not by this value.
                        clerk.glbObj.sec_desc_batch_cur=clerk.glbObj.sec_desc_batch_lst.get(indx4 - 1).toString();
                        System.out.println("class====" + clerk.glbObj.btc_year_cur);
                    }
                    clerk.log.async_on = true;
                    new Asyncspinner6().execute();
                }

            }
        });

        createexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the batch and class spinners must be past the placeholder; for example,
                // positions (2, 0) stop here with a toast.
                indx = subjectspn.getSelectedItemPosition();
                indx1 = classspn.getSelectedItemPosition();
                if (indx == 0 || indx1 == 0) {
                    Toast.makeText(create_exam.this,"Please Select the Batch and Class",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the class id is refreshed here. `batchid_cur` keeps whatever the last
                // class-button press set, so the insert uses that batch.
                clerk.glbObj.classid_cur=clerk.glbObj.classid_lst.get(indx1 - 1).toString();

                ls1.clear();
                ls1.add("-Select-");

                ls2.clear();
                ls2.add("Select");

                // Trimmed first, so a name of only spaces becomes empty and is rejected below.
                clerk.glbObj.examname_cur=examname.getText().toString().trim();
                if(clerk.glbObj.examname_cur.isEmpty()){
                    Toast.makeText(create_exam.this,"Please enter exam name",Toast.LENGTH_SHORT).show();
                    return;
                }

                clerk.log.async_on = true;
                new Asynccreateexam().execute();

            }
        });


        online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 or 0 into the shared `online_exam`, which picks the query and insert
                // variants in Asyncspinner6 and Asynccreateexam at the moment those tasks run.
                if (online.isChecked()== true) {
                   clerk.glbObj.online_exam= 1;
                } else if (online.isChecked()== false) {
                   clerk.glbObj.online_exam = 0;
                }
                System.out.println("flaggggg" + clerk.glbObj.online_exam);
            }
        });

        load_schecduled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the selected exam's id and name into `glbObj` (position p maps to row
                // p-1 of the lists loaded by Asyncspinner6); the button itself only shows a toast
                // afterwards.
                indx5 = examsspn.getSelectedItemPosition();
                if(indx5>0) {
                    clerk.glbObj.examid_eme_cur=clerk.glbObj.examid_lst.get(indx5 - 1).toString();
                    clerk.glbObj.examname_cur=clerk.glbObj.examname_lst.get(indx5 - 1).toString();
                    System.out.println("class====" + clerk.glbObj.btc_year_cur);
                }

                Toast.makeText(create_exam.this,"WORK IN PROGRESS PLZ WAIT",Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Loads the exams for the current institute, batch and class, filtered by the online checkbox,
     * and lists their names in `examsspn`.
     */
    class Asyncspinner6 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(create_exam.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            // `THREAD_PRIORITY_BACKGROUND` is 10 and `THREAD_PRIORITY_MORE_FAVORABLE` is -1, so
            // the worker runs at 9, one step more favourable than plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String tlv_str = " ";
            if (examsspn2) {

                // Offline listing matches rows with `online='-1'` and online listing matches
                // `online='1'`. If `online_exam` holds neither 0 nor 1, no query is issued.
                if (clerk.glbObj.online_exam== 0) {
                    tlv_str = "select examid,examname,status from trueguide.pexamtbl where instid='"+clerk.glbObj.instid_reg+"' and batchid='"+clerk.glbObj.batchid_cur+"' and classid='"+clerk.glbObj.classid_cur+"' and online='-1'   ";

                    // The query text is placed in `clerk.glbObj.tlvStr2` before `get_generic_ex`
                    // is called with an empty argument; results are then read from `genMap`.
                    clerk.glbObj.tlvStr2 = tlv_str;
                    clerk.get_generic_ex("");
                }
                else if (clerk.glbObj.online_exam== 1) {
                    tlv_str = "select examid,examname,status from trueguide.pexamtbl where instid='"+clerk.glbObj.instid_reg+"' and batchid='"+clerk.glbObj.batchid_cur+"' and classid='"+clerk.glbObj.classid_cur+"' and online='1'  ";

                    clerk.glbObj.tlvStr2 = tlv_str;
                    clerk.get_generic_ex("");
                }
                // Checked from most to least specific: 101 and 2 get their own messages before the
                // catch-all `!= 0`, which would otherwise swallow them.
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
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

                // Map keys "1" to "3" are taken in the same order as the three selected columns:
                // `examid`, `examname`, `status`.
                clerk.glbObj.examid_lst = clerk.glbObj.genMap.get("1");
                clerk.glbObj.examname_lst = clerk.glbObj.genMap.get("2");
                clerk.glbObj.exam_status_lst = clerk.glbObj.genMap.get("3");

            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {

            // Dismissed before any result handling, so the dialog closes on both the Error and
            // Success paths.
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // On error, the message prepared in `doInBackground` is left in `clerk.log.toastMsg`
            // with `toastBox` set before `clerk.error.handleError` is called with this activity.
            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(create_exam.this);
                Toast.makeText(create_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                if (examsspn2) {
                    // Iterates by the id list's size but reads names, relying on both lists coming
                    // from the same query rows.
                    for (int i = 0; i < clerk.glbObj.examid_lst.size(); i++) {
                        ls5.add(clerk.glbObj.examname_lst.get(i).toString());

                    }
                    adapter5.notifyDataSetChanged();
                    // Clears the division flag and keeps `examsspn2` on, so the division button
                    // does nothing until another class load sets `divisionspn2` again.
                    divisionspn2=false;
                    examsspn2=true;
                }

                else {
                    // Reached only if `examsspn2` was false when the task finished.
                    Toast.makeText(create_exam.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Inserts one exam row with status '0' for the current institute, batch and class, and adds
     * `online='1'` when the checkbox is ticked.
     */
    class Asynccreateexam extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(create_exam.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String tlv_str = " ";
            clerk.set_system_date_and_time();
            // quotes doubled so the typed name stays a plain SQL literal
            String exam_name = clerk.glbObj.examname_cur.replace("'", "''");


                // The offline insert omits the `online` column entirely; only the online variant
                // writes it.
                if (clerk.glbObj.online_exam == 0) {
                    tlv_str = "insert into trueguide.pexamtbl(examname,instid,batchid,classid,status) values('" + exam_name + "','" +
                            clerk.glbObj.instid_reg + "','" + clerk.glbObj.batchid_cur + "','" + clerk.glbObj.classid_cur +  "','0') ";

                    // Unlike the list loaders, inserts go through `non_select` with the SQL passed
                    // directly, and no result lists are read afterwards.
                    clerk.non_select(tlv_str);
                } else if (clerk.glbObj.online_exam == 1) {
                    tlv_str = "insert into trueguide.pexamtbl(examname,instid,batchid,classid,status,online) values('" + exam_name + "','" +
                            clerk.glbObj.instid_reg + "','" + clerk.glbObj.batchid_cur + "','" + clerk.glbObj.classid_cur +  "','0','1')  ";

                    clerk.non_select(tlv_str);
                }
                // Same error ladder as the loaders, so an insert that ends with code 2 is reported
                // as "No Data Found:".
                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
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
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(create_exam.this);
                Toast.makeText(create_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                // Only a toast follows a successful insert; the exam spinner is not reloaded, so
                // the new exam appears only after another exam load.
                Toast.makeText(create_exam.this, "Exam Created Sucessfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the divisions (sections with `ctype='0'`) of the current class in the current batch
     * and lists their descriptions in `divisionspn`.
     */
    class Asyncspinner4 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(create_exam.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String tlv_str1 = "";
            if (divisionspn2) {
                // Depends on `classid_cur` from the division button and `batchid_cur` from the
                // class button, so those presses must come first.
                tlv_str1="  select secdesc,clasecid,roomno from trueguide.tclasectbl where classid='"+clerk.glbObj.classid_cur+"' and instid='"+clerk.glbObj.instid_reg+"' and batchid='"+clerk.glbObj.batchid_cur+"' and ctype='0' ";
                clerk.glbObj.tlvStr2 = tlv_str1;
                clerk.get_generic_ex("");

                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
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

                // Columns are stored in select order: section description, section id, room
                // number.
                clerk.glbObj.sec_desc_batch_lst = clerk.glbObj.genMap.get("1");
                clerk.glbObj.clasec_id_lst = clerk.glbObj.genMap.get("2");
                clerk.glbObj.room_lst = clerk.glbObj.genMap.get("3");

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(create_exam.this);
                Toast.makeText(create_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                // Success appends one entry per section; an empty result never reaches here,
                // because an empty result is expected to come back as error code 2.
                if (divisionspn2) {
                    for (int i = 0; i < clerk.glbObj.sec_desc_batch_lst.size(); i++) {
                        ls4.add(clerk.glbObj.sec_desc_batch_lst.get(i).toString());

                    }
                    adapter4.notifyDataSetChanged();
                    // Moves the chain forward: the division button is disabled until classes are
                    // reloaded, and the exam button becomes active.
                    divisionspn2=false;
                    examsspn2=true;
                }

                else {
                    Toast.makeText(create_exam.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Loads the classes offered in the current batch, joining the institute-class table with the
     * class table to get class names.
     */
    class Asyncspinner2 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(create_exam.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String tlv_str1 = "";
            if (classspn2) {
                // The join on `classid` supplies the class name, and `ctype='0'` limits rows to
                // that class type; `instid` and `batchid` come from the shared state.
                tlv_str1 = " select instclassid,tinstclasstbl.classid,batch,pclasstbl.classname from trueguide.tinstclasstbl,trueguide.pclasstbl where pclasstbl.classid=tinstclasstbl.classid and instid='"+clerk.glbObj.instid_reg+"' and batchid='"+clerk.glbObj.batchid_cur+"' and ctype='0' ";
                clerk.glbObj.tlvStr2 = tlv_str1;
                clerk.get_generic_ex("");

                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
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


                // Four columns in select order: institute-class id, class id, batch, class name.
                clerk.glbObj.inst_classid_lst_opt = clerk.glbObj.genMap.get("1");
                clerk.glbObj.classid_lst = clerk.glbObj.genMap.get("2");
                clerk.glbObj.batch_name_lst = clerk.glbObj.genMap.get("3");
                clerk.glbObj.class_names_list= clerk.glbObj.genMap.get("4");

            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(create_exam.this);
                Toast.makeText(create_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {
                if (classspn2) {
                    for (int i = 0; i < clerk.glbObj.classid_lst.size(); i++) {
                        // Each label is the class name followed by its batch in parentheses; for
                        // example, a name "Ten" with batch "A" shows as "Ten(A)".
                        ls2.add(clerk.glbObj.class_names_list.get(i).toString()+"("+clerk.glbObj.batch_name_lst.get(i).toString()+")");

                    }
                    adapter2.notifyDataSetChanged();
                    // Disables the class button until another batch load and enables the division
                    // button.
                    classspn2=false;
                    divisionspn2=true;
                }

                else {
                    Toast.makeText(create_exam.this, "data inserted sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Loads every batch of the institute into `subjectspn`, marking the batch whose status is "2".
     */
    class Asyncspinner1 extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(create_exam.this, "ProgressDialog", "loading.. ");
        }

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            String tlv_str = "";
            if (subjectspn2) {

                // Only the institute id filters this query, so it can run first with no earlier
                // selection.
                tlv_str = "select batchid,status,year,prev,next from trueguide.tbatchtbl where instid='"+clerk.glbObj.instid_reg+"'" ;
                clerk.glbObj.tlvStr2 = tlv_str;
                clerk.get_generic_ex("");

                if (clerk.log.error_code == 101) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "No Internet Connection..." + clerk.log.error_code;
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


                // Five columns in select order; `status_lst` and `btc_year_lst` drive the labels
                // below, and `batchid_lst` and `btc_year_lst` are read back when the class button
                // is pressed.
                clerk.glbObj.batchid_lst = clerk.glbObj.genMap.get("1");
                clerk.glbObj.status_lst = clerk.glbObj.genMap.get("2");
                clerk.glbObj.btc_year_lst= clerk.glbObj.genMap.get("3");
                clerk.glbObj.prevbatch= clerk.glbObj.genMap.get("4");
                clerk.glbObj.next_batchid_lst = clerk.glbObj.genMap.get("5");


            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(create_exam.this);
                Toast.makeText(create_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
            if (status.equalsIgnoreCase("Success")) {

                if (subjectspn2) {
                    for (int i = 0; i < clerk.glbObj.batchid_lst.size(); i++) {
                        // A row with status "2" shows its year followed by "- LATEST BATCH"; any
                        // other status shows the year alone.
                        if(clerk.glbObj.status_lst.get(i).toString().equals("2")){
                            ls1.add(clerk.glbObj.btc_year_lst.get(i).toString()+ "- LATEST BATCH");
                        }
                        else {
                            ls1.add(clerk.glbObj.btc_year_lst.get(i).toString());
                        }


                    }
                    adapter1.notifyDataSetChanged();
                    // Switches from the batch stage to the class stage; pressing the subjects
                    // button again re-arms `subjectspn2`.
                    subjectspn2=false;
                    classspn2=true;
                }

                else {
                    Toast.makeText(create_exam.this, "data inserted sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The task flags replace the whole back stack with a fresh Admin_support, so Back from
        // there does not return here.
        Intent intent = new Intent(this, Admin_support.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Left empty; selections are read with `getSelectedItemPosition` when a button is pressed, not
     * when they change.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
