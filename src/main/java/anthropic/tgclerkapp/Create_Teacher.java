/*
 * Registers a staff member from an Android form. onCreate wires two date pickers, a role spinner
 * and a create button. The button copies the trimmed inputs into the shared clerk.glbObj and
 * validates them. If they pass, AsyncCreateTeacher looks up a user by mobile number and inserts
 * one if none exists. It then inserts a teacher row for that user unless one is already there, and
 * onPostExecute reports the outcome and navigates to teacher_details.
 */
package anthropic.tgclerkapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import belnedex.BelneDex;

public class Create_Teacher extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Shares the BelneDex instance set up by SplashScreen; its glbObj fields carry form values and
     * query results between the UI thread and the background task.
     */
    public static BelneDex clerk = SplashScreen.clerk;
    ProgressDialog progressDialog;
    EditText teacher_name, teacher_age, teacher_no,teacherfathername,qualification,post,address,adhar,pancard,esn,teacher_uan;
    Button create;
    String roleselect = "NA";
    /**
     * Index 0 is the placeholder "Select", which onItemSelected maps to stafftype "NA" so
     * validation rejects it.
     */
    String[] role = {"Select", "Teaching", "Non-Teaching"};
    Spinner jobtpyespn;
    TextView dob, joiningdate;
    /**
     * Stays null until the matching date picker fires, which the create-button checks rely on.
     */
    String dateofbirth;
    String joining_date;
    /**
     * Holds "0" for Teaching, "1" for Non-Teaching or "NA"; the value is written as-is into the
     * stafftype1 column.
     */
    String stafftype="NA";

    /* Escapes single quotes so a value can be placed inside an SQL string literal */
    static String sqlQuote(String value) {
        // A null input stays null, and Java string concatenation would then insert the text "null"
        // into the query.
        if (value == null) {
            return null;
        }
        // Doubling each quote keeps the value inside the literal, e.g. O'Neil becomes O''Neil.
        return value.replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__teacher);

        teacher_name = (EditText) findViewById(R.id.edtteachername);
        teacher_no = (EditText) findViewById(R.id.edtteachernumber);
        teacherfathername = (EditText) findViewById(R.id.edtteacherfather);
        qualification = (EditText) findViewById(R.id.edtteacher_qualification);
        post = (EditText) findViewById(R.id.edtteacher_post);
        address = (EditText) findViewById(R.id.edtteacher_address);
        adhar = (EditText) findViewById(R.id.edtteacher_adhar);
        pancard = (EditText) findViewById(R.id.edtteacher_pan);
        create = (Button) findViewById(R.id.crtteacher);

        jobtpyespn = (Spinner) findViewById(R.id.spn_type);
        joiningdate = (TextView) findViewById(R.id.joining_date);
        dob = (TextView) findViewById(R.id.teacher_dateof_birth);


        // Captured once at onCreate and never updated, so the joining-date picker always opens on
        // the day the screen was created, not on the last chosen date.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, so monthOfYear 0 with dayOfMonth 5 formats to a
                // string ending "-01-05"; the time of day is discarded by the pattern.
                newDate.set(year, monthOfYear, dayOfMonth);
                // Stored as yyyy-MM-dd text and later concatenated into the insert without
                // sqlQuote, since the format contains only digits and dashes.
                joining_date = sdf.format(newDate.getTime());

                System.out.println("cur_date====" + joining_date);
                joiningdate.setText(joining_date);

            }
        };

        joiningdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Create_Teacher.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        final Calendar myCalendar1 = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Same yyyy-MM-dd formatting as the joining date, kept in dateofbirth for the
                // validation check and the dob column.
                dateofbirth = sdf.format(newDate.getTime());

                System.out.println("cur_date====" + dateofbirth);
                dob.setText(dateofbirth);

            }
        };

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses its own calendar and listener, so picking one date never overwrites the
                // other field.
                new DatePickerDialog(Create_Teacher.this, date1, myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        //job type spinner
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, role);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        jobtpyespn.setAdapter(aa);
        // Selection events go to onItemSelected below, which updates stafftype.
        jobtpyespn.setOnItemSelectedListener(this);


        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values go into glbObj rather than local variables because doInBackground reads
                // them from there on another thread.
                clerk.glbObj.teacher_name_glb = teacher_name.getText().toString().trim();
                clerk.glbObj.teacher_contact_glb = teacher_no.getText().toString().trim();
                clerk.glbObj.teacherfathername_glb = teacherfathername.getText().toString().trim();
                clerk.glbObj.qualification_glb = qualification.getText().toString().trim();
                clerk.glbObj.post_glb = post.getText().toString().trim();
                clerk.glbObj.address_glb = address.getText().toString().trim();
                clerk.glbObj.adhar_glb = adhar.getText().toString().trim();
                clerk.glbObj.pancard_glb = pancard.getText().toString().trim();


                // Checks run in a fixed order and only the first failure is toasted, so each tap
                // reports one missing field; trimming makes whitespace-only input count as empty.
                if (clerk.glbObj.teacher_name_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter Teachers name", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.teacher_contact_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers contact number", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.teacherfathername_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers father/spouse name", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.qualification_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers qualification", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.post_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers post", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.address_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers address", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.adhar_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers adharcard number", Toast.LENGTH_SHORT).show();
                } else if (clerk.glbObj.pancard_glb.isEmpty()) {
                    Toast.makeText(Create_Teacher.this, "Please enter the Teachers pancard number", Toast.LENGTH_SHORT).show();
                }else if(joining_date == null || joining_date.isEmpty()){
                    Toast.makeText(Create_Teacher.this, "please select joining date date", Toast.LENGTH_SHORT).show();
                }else if(dateofbirth == null || dateofbirth.isEmpty()){
                    Toast.makeText(Create_Teacher.this, "please select date of birth date", Toast.LENGTH_SHORT).show();
                } else if (stafftype.equals("NA")) {
                    Toast.makeText(Create_Teacher.this, "please select the teachers role form combo", Toast.LENGTH_SHORT).show();
                } else {


                    // A fresh task object is needed per tap because an AsyncTask instance can
                    // execute only once.
                    new AsyncCreateTeacher().execute();


                }


            }
        });


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same role array given to the adapter, so position 2 yields
        // "Non-Teaching" and stafftype "1".
        roleselect = role[position];
        System.out.println("hamaraspinner1" + roleselect);

        if (roleselect == "Teaching") {
            stafftype = "0";
        } else if (roleselect == "Non-Teaching") {
            stafftype = "1";
        } else {
            stafftype = "NA";
        }
        System.out.println("jk,k,b,knb,jbj" + stafftype);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Runs the lookup-or-insert sequence off the UI thread; doInBackground returns "ALREADY
     * THERE", "Success" or an empty string, and onPostExecute acts on that value.
     */
    class AsyncCreateTeacher extends AsyncTask<String, String, String> {
        // Toasts must be shown on the UI thread
        private void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Create_Teacher.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... arg0) {

            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives priority 9, slightly above a plain
            // background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            /* Search for an existing user with the teacher's number */
            clerk.glbObj.tlvStr2 = "select usrid,usrname,mobno from trueguide.tusertbl where mobno='" + sqlQuote(clerk.glbObj.teacher_contact_glb) + "' ";

            // Runs the query held in tlvStr2; the code treats error_code 0 as rows found, 2 as no
            // rows and 101 as no connection.
            clerk.get_generic_ex("");

            if (clerk.log.error_code == 101) /* No Internet Connection */ {
                showToast("NO INTERNET Connection");
                return "" + "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "" + "";
            } else {
                if (clerk.log.error_code == 0) {
                    // genMap keys "1" to "3" follow the column order of the select: usrid,
                    // usrname, mobno.
                    clerk.glbObj.usrid_lst_teacher = clerk.glbObj.genMap.get("1");
                    clerk.glbObj.usrname_lst_teacher = clerk.glbObj.genMap.get("2");
                    clerk.glbObj.mobno_lst_teacher = clerk.glbObj.genMap.get("3");

                    // When several users share the number, the first returned row is taken.
                    clerk.glbObj.usrid_cur_teacher = clerk.glbObj.usrid_lst_teacher.get(0).toString();
                    clerk.glbObj.usrname_cur_teacher = clerk.glbObj.usrname_lst_teacher.get(0).toString();
                    clerk.glbObj.mobno_cur_teacher = clerk.glbObj.mobno_lst_teacher.get(0).toString();
                }

                if (clerk.log.error_code == 2)  /* no such user yet, create one */ {
                    // The contact number fills mobno, password and contactno alike; status is
                    // fixed at '1', and netexam1 and fdp1 get the defaults 'No' and 'NA'.
                    String query = "insert into trueguide.tusertbl (usrname,mobno,password,contactno,status,phint,adhar,pan,address,dob,spousename,joiningdate1,qualification1," +
                            "netexam1,fdp1,postname1,stafftype1) values ('" + sqlQuote(clerk.glbObj.teacher_name_glb) + "','" + sqlQuote(clerk.glbObj.teacher_contact_glb) + "','" + sqlQuote(clerk.glbObj.teacher_contact_glb) + "','" +

                            sqlQuote(clerk.glbObj.teacher_contact_glb) +"','1','xyz','" +sqlQuote(clerk.glbObj.adhar_glb)+"','"+sqlQuote(clerk.glbObj.pancard_glb)+ "','" +sqlQuote(clerk.glbObj.address_glb)+"','"+dateofbirth +"','"+ sqlQuote(clerk.glbObj.teacherfathername_glb) +"','"+joining_date+ "','"+
                           sqlQuote(clerk.glbObj.qualification_glb)+ "','No','NA','" + sqlQuote(clerk.glbObj.post_glb) +"','"+stafftype+"') returning usrid ";

                    // The "returning usrid" clause makes non_select hand back the new id, which
                    // the teacher lookup below needs in usrid_cur_teacher.
                    clerk.glbObj.usrid_cur_teacher =  clerk.non_select(query);
                    if (clerk.log.error_code != 0) {
                        showToast("Something Went Wrong while Enterring New Parent");
                        return "" + "";
                    } else if (clerk.log.error_code == 101) /* No Internet Connection */ {
                        showToast("NO INTERNET Connection");
                        return "" + "";
                    }
                }
            }


            /*****************************/
            /* Searching Teacher Details */
            /*****************************/
            clerk.glbObj.tlvStr2 = "select teacherid from trueguide.tteachertbl where usrid='" + clerk.glbObj.usrid_cur_teacher + "' ";

            // Checks whether the found or newly created user already has a teacher row.
            clerk.get_generic_ex("");

            if (clerk.log.error_code == 101) /* No Internet Connection */ {
                showToast("NO INTERNET Connection");
                return "" + "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "" + "";
            } else {
                if (clerk.log.error_code == 0) {
                    // Returning here skips the insert, so a user gets at most one teacher row
                    // through this path.
                    return "ALREADY THERE";
                }

                if (clerk.log.error_code == 2)  /* no teacher record yet, create one */ {
                    // Links the user to the institution id held in glbObj.instid_reg.
                    String query = "insert into trueguide.tteachertbl" +
                            "(usrid,instid) values ('" +
                            clerk.glbObj.usrid_cur_teacher + "','" + clerk.glbObj.instid_reg + "')";

                    clerk.non_select(query);
                    if (clerk.log.error_code != 0) {
                        showToast("Something Went Wrong while Enterring New Parent");
                        return "" + "";
                    } else if (clerk.log.error_code == 101) /* No Internet Connection */ {
                        showToast("NO INTERNET Connection");
                        return "" + "";
                    }
                }
            }

            // Reached only after both lookups succeed and any needed inserts report error_code 0.
            return "" + "Success";
        }


        @Override
        protected void onPostExecute(String result) {

            // Guarded because the dialog may never have been created.
            if (progressDialog != null && progressDialog.isShowing()) {        /* Dismissing the Progress Dialog */
                progressDialog.dismiss();
            }

            // Cleared here on every result, so the flag is reset on failure paths too.
            clerk.log.async_on = false;

            // Results are compared case-insensitively; an empty result matches none of the
            // branches, leaving only the toast already shown in the background.
            if (result.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Create_Teacher.this);
            }

            if (result.equalsIgnoreCase("ALREADY THERE")) {
                Toast.makeText(Create_Teacher.this, "Teacher already Created", Toast.LENGTH_SHORT).show();
            }

            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(Create_Teacher.this, "Teacher Created Sucessfully", Toast.LENGTH_SHORT).show();
                Intent d = new Intent(Create_Teacher.this, teacher_details.class);

                // Clearing the task makes teacher_details the only activity on the back stack, so
                // Back cannot return to this filled-in form.
                d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(d);
            }
        }

        @Override
        protected void onPreExecute() {

            String msgStg = "Please wait , fetching Processes...";
            // A non-empty busyMsg from the shared log replaces the default wait text.
            if (!clerk.log.busyMsg.isEmpty())
                msgStg = clerk.log.busyMsg;

            // Without an existing dialog no progress UI appears, and the task still runs.
            if (progressDialog != null) {
                progressDialog.setMessage(msgStg);
                progressDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity before teacher_details is started in a cleared task.
        super.onBackPressed();

        Intent d = new Intent(this, teacher_details.class);
        d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(d);
    }
}
