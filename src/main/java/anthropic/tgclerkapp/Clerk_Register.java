/*
 * Lets a clerk register against an institute by walking a chain of cascading spinners: country,
 * state, district, taluk, city, institution type and institute. Each pick in onItemSelected stores
 * the chosen id in the shared clerk.loginobj or clerk.glbObj state and starts an AsyncTask that
 * fetches the next level on a background thread. That task fills the next spinner's list in
 * onPostExecute, after the list has been cleared and given a "-select-" entry. Position p in a
 * spinner therefore maps to index p-1 of the matching id list. The register button runs
 * AsyncTaskSubmit, which calls clerk.reg_insert_clerk only when all seven selections are
 * non-empty, then either restarts the app or opens WelCome.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

import trueguidelogin.TrueGuideLogin;

public class Clerk_Register extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Read from Login.clerk when this class initializes and shared with it. Every task here reads
     * and writes its loginobj, glbObj, log and error members, so results pass between steps
     * through this object rather than through return values.
     */
    public static BelneDex clerk = Login.clerk;

    String textpath;

    Button btn;
    /**
     * Each adapter wraps the list with the same suffix: adapter wraps ls, adapter1 wraps ls1,
     * adaptertaluk wraps lstaluk, and so on. ArrayAdapter keeps the list it is given, so clear()
     * empties that list, and names added straight to the list appear after notifyDataSetChanged.
     */
    ArrayAdapter adapter;
    ArrayAdapter adapter1;
    ArrayAdapter adapter2;
    ArrayAdapter adapter3;
    ArrayAdapter<String> adapter4;
    ArrayAdapter adaptertaluk;
    ArrayAdapter adapterinsttype;

    /**
     * In order of selection, sp1 holds states, sp2 districts, sptaluk taluks, sp3 cities,
     * spinsttype institution types and sp4 institutes.
     */
    Spinner sp,sp1,sp2,sp3,sp4,sptaluk,spinsttype; //sp is country combo
    /**
     * Display names for each spinner. Once filled, index 0 holds "-select-" and the rest follow
     * the order of the matching id list in clerk.loginobj or clerk.glbObj.
     */
    List<String> ls4 = new ArrayList<String>();
    List<String> ls = new ArrayList<String>();
    List<String> ls1 = new ArrayList<String>();
    List<String> ls2 = new ArrayList<String>();
    List<String> ls3 = new ArrayList<String>();
    List<String> lstaluk = new ArrayList<String>();
    List<String> lsinsttype = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk__register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clears the current location ids so that a selection left from an earlier visit cannot
        // pass the non-empty checks in submit.
        clerk.loginobj.cur_taluk_id="";
        clerk.loginobj.cur_state_id="";
        clerk.loginobj.cur_district_id="";
        clerk.loginobj.cur_city_id="";
        clerk.loginobj.cur_country_id="";
        // Only the country list is seeded here. Each other list gets its "-select-" entry when the
        // level above is chosen.
        ls.add("-select-");
        sp = (Spinner) findViewById(R.id.cutspin);
        sp1 = (Spinner) findViewById(R.id.statspin);
        sp2 = (Spinner) findViewById(R.id.distspin);
        sp3 = (Spinner) findViewById(R.id.ctyspin);
        sptaluk=(Spinner) findViewById(R.id.talukspin);
        spinsttype=(Spinner) findViewById(R.id.insttypespin);

        setSupportActionBar(toolbar);
        Button btnreg=(Button) findViewById(R.id.button15);
        // Registration runs off the UI thread through AsyncTaskSubmit. submit itself checks that
        // every level was chosen.
        btnreg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AsyncTaskSubmit().execute();
            }
        });

        sp4 = (Spinner) findViewById(R.id.selectinstspinner23);

        sp.setOnItemSelectedListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp.setAdapter(adapter);

        sp1.setOnItemSelectedListener(this);
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls1);
        adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp1.setAdapter(adapter1);

        sp2.setOnItemSelectedListener(this);
        adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls2);
        adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp2.setAdapter(adapter2);

        sptaluk.setOnItemSelectedListener(this);
        adaptertaluk= new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,lstaluk);
        adaptertaluk.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sptaluk.setAdapter(adaptertaluk);

        sp3.setOnItemSelectedListener(this);
        adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,ls3);
        adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        sp3.setAdapter(adapter3);

        adapter4= new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1,ls4);
        adapter4.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp4.setAdapter(adapter4);
        sp4.setOnItemSelectedListener(this);


        spinsttype.setOnItemSelectedListener(this);
        adapterinsttype = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,lsinsttype);
        adapterinsttype.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinsttype.setAdapter(adapterinsttype);
        // Starts the chain with the country names. Every later level is fetched only in response
        // to a selection in onItemSelected.
        new AsyncTaskcountry().execute();

    }

    /**
     * Dispatches on the id of the spinner that fired. At each level an empty item shows a toast
     * and the "-select-" entry resets that level's id to "". Any other item stores entry pos-1 of
     * the id list and starts the load of the next level. For example, picking position 3 in the
     * country spinner reads all_country_ids.get(2).
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Every spinner in this activity registers this listener, so adapterView is always a
        // Spinner here.
        int id = ((Spinner) adapterView).getId();
        System.out.println("id=="+id+"==> "+"cutspin"+"==="+R.id.cutspin+"   "+"statspin"+"==="+R.id.statspin);

        if(id==sp.getId()) {   //for country spinner
            System.out.println("clicked country spinner");
            int pos= sp.getSelectedItemPosition();

            System.out.println("Item position country:"+pos);
            System.out.println("country combo selected item"+sp.getSelectedItem());
            if(sp.getSelectedItem().toString().equals("")) {
                Toast.makeText(this,"plz fill details",Toast.LENGTH_SHORT).show();
                return;
            }
            // The "-select-" entry at position 0 maps to no id, so it clears cur_country_id and
            // loads nothing further.
            if(sp.getSelectedItem().toString().equals("-select-")) {
                clerk.loginobj.cur_country_id = "";
                return;
            }

            // Subtracting 1 skips the "-select-" entry: position 1 is the first country, at
            // all_country_ids.get(0).
            clerk.loginobj.cur_country_id=clerk.loginobj.all_country_ids.get(pos-1).toString();
            // The state list is cleared and rebuilt in AsyncTaskIState.onPostExecute rather than
            // here.
            new AsyncTaskIState().execute();

        }

            else if(id==sp1.getId()) {  //statespinner
            System.out.println("state combo selected item"+sp1.getSelectedItem().toString());
            if(sp1.getSelectedItem().toString().equals("")) {
                Toast.makeText(this,"plz fill details",Toast.LENGTH_SHORT).show();
                return;
            }
            if(sp1.getSelectedItem().toString().equals("-select-")) {
                clerk.loginobj.cur_state_id = "";
                return;
            }
            System.out.println("clicked state spinner");


            // adapter2.clear() empties ls2. The district task then appends names after this
            // "-select-" entry, keeping position p aligned with all_districst_ids index p-1.
            adapter2.clear();
            ls2.add("-select-");
            int pos1 = sp1.getSelectedItemPosition();

            clerk.loginobj.cur_state_id= clerk.loginobj.all_state_ids.get(pos1-1).toString();

                new AsyncTaskDistrict().execute();
        }

          else if(id==sp2.getId()) { //district spinner

            System.out.println("district combo selected items"+sp2.getSelectedItem().toString());
            if(sp2.getSelectedItem().toString().equals("")) {
                Toast.makeText(this,"plz fill details",Toast.LENGTH_SHORT).show();
                return;
            }

            if(sp2.getSelectedItem().toString().equals("-select-")) {
                clerk.loginobj.cur_district_id = "";
                return;
            }
            // Same pattern one level down: lstaluk is emptied and reseeded before
            // AsyncTaskRunnertaluk appends the taluks of the chosen district.
            adaptertaluk.clear();
            lstaluk.add("-select-");
            int pos2 = sp2.getSelectedItemPosition();
            clerk.loginobj.cur_district_id=clerk.loginobj.all_districst_ids.get(pos2-1).toString();
            new AsyncTaskRunnertaluk().execute();

        }
            else if(id==sptaluk.getId()) {  //taluk spinner
            System.out.println("taluk combo selected items"+sptaluk.getSelectedItem().toString());
                if(sptaluk.getSelectedItem().toString().equals("")) {
                    Toast.makeText(this,"plz fill details",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(sptaluk.getSelectedItem().toString().equals("-select-")) {
                    clerk.loginobj.cur_taluk_id = "";
                    return;
                }
            // ls3 is emptied and reseeded here so the city names loaded by AsyncTaskcities start
            // at position 1.
            adapter3.clear();
            ls3.add("-select-");
            int pos3 = sptaluk.getSelectedItemPosition();
            clerk.loginobj.cur_taluk_id=clerk.loginobj.all_taluk_ids.get(pos3-1).toString();
            new AsyncTaskcities().execute();

        }
        else if(id==sp3.getId()) {  //city spinner
            System.out.println("city combo selected items" + sp3.getSelectedItem().toString());

            if(sp3.getSelectedItem().toString().equals("")) {
                Toast.makeText(this,"plz fill details",Toast.LENGTH_SHORT).show();
                return;
            }

            if(sp3.getSelectedItem().toString().equals("-select-")) {
                clerk.loginobj.cur_city_id = "";
                return;
            }
            // The institution-type list is reset before AsyncTaskLoadInstTypes appends
            // descriptions for the chosen city.
            adapterinsttype.clear();
            lsinsttype.add("-select-");

            int pos3=sp3.getSelectedItemPosition();
            clerk.loginobj.cur_city_id=clerk.loginobj.all_city_ids.get(pos3-1).toString();
            new AsyncTaskLoadInstTypes().execute();
        }
        else if(id==spinsttype.getId()) {
            if(spinsttype.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.reg_cur_inst_type = "";
                return;
            }
            adapter4.clear();
            ls4.add("-select-");
            int pos3=spinsttype.getSelectedItemPosition();
            clerk.glbObj.reg_cur_inst_type=clerk.loginobj.all_types.get(pos3-1).toString();
            // Location ids are copied into glbObj before the institute load starts, so those codes
            // match the current selection.
            copy_location_codes();
            new AsyncTaskInstitute().execute();
        }
        else if(id==sp4.getId()) { //institute drop down
            System.out.println("city combo selected items" + sp4.getSelectedItem().toString());
            if(sp4.getSelectedItem().toString().equals("-select-")) {
                clerk.glbObj.instid_reg = "";
                return;
            }
            int pos3=sp4.getSelectedItemPosition();
            clerk.glbObj.instid_reg=clerk.glbObj.pinstid.get(pos3-1).toString();  //because of select option index 0 so -1

            // For a new registration the chosen institute's name and type are also kept, read from
            // Tinstname and pinsttype at the same index as pinstid. These lists stay parallel
            // because AsyncTaskInstitute removes entries from all three together.
            if(clerk.glbObj.new_reg){
                clerk.glbObj.teacher_instname_cur=clerk.glbObj.Tinstname.get(pos3 - 1);
                clerk.glbObj.teacher_insttype_cur=clerk.glbObj.pinsttype.get(pos3 - 1);
            }

        }
    }


    /**
     * No action, so the stored ids keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Runs on AsyncTaskcountry's background thread. Its onPostExecute then reads
     * clerk.loginobj.all_country_ids and all_countries.
     */
    public void loadcountrycombo() {
        clerk.loginobj.get_all_countries();
        System.out.println("============country combo selected item"+sp.getSelectedItem());
    }
    /**
     * Copies four of the current location ids, country, state, district and city, into the glbObj
     * code fields. The taluk and institution type are not copied here.
     */
    public void copy_location_codes() {
        System.out.println("in value load");
        clerk.glbObj.country_code=clerk.loginobj.cur_country_id;
        clerk.glbObj.state_code=clerk.loginobj.cur_state_id;
        clerk.glbObj.dist_code=clerk.loginobj.cur_district_id;
        clerk.glbObj.city_code=clerk.loginobj.cur_city_id;
    }
    /**
     * Schedules Login through AlarmManager, then ends the whole process, so the app starts over
     * from Login once the alarm fires.
     */
    public void restart(int delay){
        Intent mStartActivity = new Intent(getApplicationContext(), Login.class);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId,    mStartActivity,0);
        AlarmManager mgr = (AlarmManager)getSystemService(ALARM_SERVICE);
        // The RTC alarm relaunches Login at now plus delay milliseconds, so with delay 0 it fires at
        // once. It has to be set before System.exit(2), because nothing in this process runs after
        // that.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }

    /**
     * Runs on AsyncTaskSubmit's background thread. It returns "Error" when any of the seven
     * selections is empty, after setting a toast message for handleError. It also returns "Error"
     * when clerk.reg_insert_clerk leaves a non-zero error_code. Otherwise it sets the success
     * message and returns "Success". An id of "" means "-select-" was chosen or the level was
     * never picked.
     */
    public String submit() {
        if((!clerk.loginobj.cur_country_id.isEmpty())&&(!clerk.loginobj.cur_city_id.isEmpty())&&
                (!clerk.glbObj.reg_cur_inst_type.isEmpty())&&
                (!clerk.loginobj.cur_district_id.isEmpty()) &&(!clerk.glbObj.instid_reg.isEmpty())&&
                (!clerk.loginobj.cur_state_id.isEmpty()) &&(!clerk.loginobj.cur_taluk_id.isEmpty())) {

            try {
                clerk.reg_insert_clerk();
                if(clerk.log.error_code!=0)
                return "Error";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            clerk.log.toastBox=true;
            clerk.log.toastMsg="Please Select the location properly!! select all fields..";
            return "Error";
        }

        clerk.log.toastBox=true;
        clerk.log.toastMsg="Registration Succesful";
        return "Success";
    }


    /**
     * Loads countries off the UI thread behind a progress dialog. doInBackground treats error_code
     * 0 as success. onPostExecute either appends one name per id to ls after its "-select-" entry
     * or hands the error to clerk.error.handleError.
     */
    class AsyncTaskcountry extends AsyncTask<String,String,Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            // THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives
            // priority 9, one step more favorable than plain background. Every task in this class
            // uses the same setting.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            loadcountrycombo();
            if(clerk.log.error_code!=0){
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status) {
                // The loop is bounded by the id list but reads all_countries, so both lists must
                // have the same length.
                for(int i=0;i<clerk.loginobj.all_country_ids.size();i++) {
                    ls.add(clerk.loginobj.all_countries.get(i).toString());
                }
            }else {
                clerk.error.handleError(Clerk_Register.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");


        }

    }

    /**
     * Loads the districts for the chosen state. On failure a toast message is stored before
     * returning false, so handleError in onPostExecute has text to show.
     */
    class AsyncTaskDistrict extends AsyncTask<String,String,Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            clerk.loginobj.get_all_districsts();
            if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="District not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status) {

                for(int i=0;i<clerk.loginobj.all_districst_ids.size();i++) {
                    System.out.println("adding into dist combo"+i);
                    ls2.add(clerk.loginobj.all_districsts.get(i).toString());
                }
                // Moves the spinner back to the "-select-" entry after its list changed.
                // notifyDataSetChanged then redraws from ls2.
                sp2.setSelection(0);
                adapter2.notifyDataSetChanged();
            }else {
                clerk.error.handleError(Clerk_Register.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");


        }

    }
    /**
     * Unlike the other level tasks, this one clears ls1 and adds "-select-" itself in
     * onPostExecute, because the country branch of onItemSelected does not prepare the state list.
     */
    class AsyncTaskIState extends AsyncTask<String,String,Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

           clerk.loginobj.get_all_states();
            if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="states not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status) {
                adapter1.clear();
                ls1.add("-select-");
                for(int i=0;i<clerk.loginobj.all_state_ids.size();i++) {
                    ls1.add(clerk.loginobj.all_states.get(i).toString());
                }
                sp1.setSelection(0);
                adapter1.notifyDataSetChanged();
            }else {
                clerk.error.handleError(Clerk_Register.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");


        }

    }
    /**
     * Loads the cities for the chosen taluk, following the same failure and refill steps as
     * AsyncTaskDistrict.
     */
    class AsyncTaskcities extends AsyncTask<String,String,Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            clerk.loginobj.get_all_cities();
            if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="cities not prepopulated Raise a bug!";
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status) {

                System.out.println("All city ids========"+clerk.loginobj.all_city_ids);
                // Bounded by all_city_ids but reads all_cities, so the ids used for lookup and the
                // names shown must line up index by index.
                for(int i=0;i<clerk.loginobj.all_city_ids.size();i++) {
                    ls3.add(clerk.loginobj.all_cities.get(i).toString());
                }
                sp3.setSelection(0);
                adapter3.notifyDataSetChanged();
            }else {
                clerk.error.handleError(Clerk_Register.this);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");


        }

    }
    /**
     * Reports its result as the string "Success" or "Error" rather than a Boolean. onPostExecute
     * compares it ignoring case.
     */
    class AsyncTaskRunnertaluk extends AsyncTask<String,String,String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            clerk.loginobj.get_all_talukas();
            if(clerk.log.error_code!=0){
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Taluk not prepopulated Raise a bug!";
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Register.this);
            }
            else  if (status.equalsIgnoreCase("Success")){
                    for (int i = 0; i < clerk.loginobj.all_taluk_ids.size(); i++) {
                        lstaluk.add(clerk.loginobj.all_taluks.get(i).toString());
                    }
                sptaluk.setSelection(0);
                adaptertaluk.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {

            // The dialog title uses clerk.log.busyMsg when it is non-empty and falls back to a
            // default message otherwise.
            String msg = "Please wait while we load from network";
            if(!clerk.log.busyMsg.isEmpty())
                msg = clerk.log.busyMsg;
            progressDialog = ProgressDialog.show(Clerk_Register.this, msg,
                    "loading.. ");


        }

    }



    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the institutes for the chosen type and location, then shows them in sp4. Institutes
     * already registered in this session are dropped first.
     */
    class AsyncTaskInstitute extends AsyncTask<String,String,Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            try {
                // An IOException is printed, and the error_code check below decides the result.
                clerk.get_all_institutedetails();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(clerk.log.error_code!=0){
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (!status) {
                clerk.error.handleError(Clerk_Register.this);
            }else{
                //now show in spinner

                //removing old institutions already registered
                if(clerk.glbObj.instid_lst!=null && clerk.glbObj.instid_lst.size()>0){
                    for(int i=0;i< clerk.glbObj.instid_lst.size();i++) {  //loop to removed cleared instutions in previous iterations
                        // indexOf compares against the string form of each registered id. A match
                        // at index k is removed from pinstid, Tinstname and pinsttype together so
                        // the three lists stay aligned. For example, if pinstid is [a, b, c] and b
                        // was registered, index 1 goes from all three.
                        int index=clerk.glbObj.pinstid.indexOf(clerk.glbObj.instid_lst.get(i).toString());
                        if(index!=-1) {
                            System.out.println("index found");
                            clerk.glbObj.pinstid.remove(index);
                            clerk.glbObj.Tinstname.remove(index);
                            clerk.glbObj.pinsttype.remove(index);
                        }
                    }
                }
                // Names are appended after the "-select-" entry added in the type branch, so sp4
                // position p matches pinstid index p-1.
                for(int i=0;i<clerk.glbObj.Tinstname.size();i++) {

                    System.out.println("clerk.glbObj.pinstname==:"+clerk.glbObj.Tinstname.get(i).toString());
                    ls4.add(clerk.glbObj.Tinstname.get(i).toString());
                }
                sp4.setSelection(0);
                adapter4.notifyDataSetChanged();

            }


        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");
        }

    }

    /**
     * Loads the institution types for the chosen city. error_code 2 is treated as an empty result
     * and gets its own "No data Found!!" message. Any other non-zero code returns "Error" with
     * whatever message clerk.log already holds.
     */
    class AsyncTaskLoadInstTypes extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            clerk.loginobj.get_all_institution_types();
            System.out.println("Error Code ***" + clerk.log.error_code);

            System.out.println("inst type desc *****" + clerk.loginobj.all_type_desc);
            System.out.println("inst types*****" + clerk.loginobj.all_types);

            if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No data Found!!";
                return "Error";
            } else if (clerk.log.error_code != 0) {
                return "Error";
            }
            return "Success";
        }

        @Override
        protected void onPostExecute(String status) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (status.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Register.this);
            } else if (status.equalsIgnoreCase("Success")) {
                // Bounded by all_types but reads all_type_desc. The codes used for the lookup in
                // onItemSelected and the descriptions shown here must line up index by index.
                for (int i = 0; i < clerk.loginobj.all_types.size(); i++) {
                    lsinsttype.add(clerk.loginobj.all_type_desc.get(i).toString());
                }
                spinsttype.setSelection(0);
                adapterinsttype.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            String msg = "Please wait while we load from network";
            if (!clerk.log.busyMsg.isEmpty())
                msg = clerk.log.busyMsg;
            progressDialog = ProgressDialog.show(Clerk_Register.this, msg, "loading.. ");
        }

    }

    /**
     * Runs submit off the UI thread and acts on its result in onPostExecute.
     */
    class AsyncTaskSubmit extends AsyncTask<String,String,String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            return submit();

        }

        @Override
        protected void onPostExecute(String ok) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if(ok.equalsIgnoreCase("Error")) {
                clerk.error.handleError(Clerk_Register.this);
            }else if(ok.equalsIgnoreCase("Success")) {
                // handleError is also used to show the success toast, by setting toastBox and
                // toastMsg before the call.
                clerk.log.toastBox=true;
                clerk.log.toastMsg="Registeration Successfull ..";
                clerk.error.handleError(Clerk_Register.this);
                // A new registration restarts the whole app through restart(0). Otherwise the
                // registered id is added to instid_lst so that a later institute load in this
                // session drops it, and WelCome opens.
                if(clerk.glbObj.new_reg){
                        clerk.log.toastBox=true;
                        clerk.log.toastMsg="please wait APP will restart... ";
                        clerk.error.handleError(Clerk_Register.this);
                        restart(0);
                } else if(!clerk.glbObj.new_reg){
                    // instid_lst may be null before the first registration in the session, so it
                    // is created when first needed.
                    if(clerk.glbObj.instid_lst==null)
                        clerk.glbObj.instid_lst=new ArrayList<>();
                    clerk.glbObj.instid_lst.add(clerk.glbObj.instid_reg);
                    startActivity(new Intent(getApplicationContext(), WelCome.class));
                }

            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Clerk_Register.this, "ProgressDialog",
                    "loading.. ");

        }

    }
}
