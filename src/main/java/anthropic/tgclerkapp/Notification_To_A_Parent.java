/*
 * Lets the clerk pick a batch, then a class, then a section, then a student, and opens the app or
 * SMS notification screen addressed to that student's parent. All state lives in the static clerk
 * taken from Login. Each spinner choice writes ids into clerk.glbObj, and the first three choices
 * each start an AsyncTask. That task fills the next spinner's list in onPostExecute, so the order
 * is batch, class, section, student. Every list keeps "-select-" at position 0, so spinner
 * position p reads index p-1 of the matching clerk.glbObj id lists, and those id lists must stay
 * parallel to the display names.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class Notification_To_A_Parent extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
	/**
	 * Set once when the class loads; onCreate reads Login.clerk again, because the login may have
	 * produced a new object since then.
	 */
	public static BelneDex clerk=Login.clerk;

	/**
	 * sp lists classes, sp1 sections, sp2 students and sp3 batches. ls, ls1, ls2 and ls3 back them
	 * in that order.
	 */
	Spinner sp,sp1,sp2,sp3;
	Button btn;
	/**
	 * Each adapter wraps its list object directly, so changing the list and calling
	 * notifyDataSetChanged is enough to refresh its spinner.
	 */
	ArrayAdapter adapter,adapter1,adapter2,adapter3;
	List<String> ls=new ArrayList<>();
	List<String> ls1=new ArrayList<>();
	List<String> ls2=new ArrayList<>();
	List<String> ls3=new ArrayList<>();
	TextView txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clerk=Login.clerk;
		// restart1 ends with System.exit, so when either clerk is missing the lines below never
		// run on a null clerk.
		if (clerk==null || SplashScreen.clerk==null){
			restart1(0);
		}
		// Cleared on entry. Each path that leaves on purpose (send, back, restart) sets it back to
		// true first.
		clerk.log.dont_disconnect=false;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification__to__a__parent);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
			}
		});

		// The batch list gets only its placeholder here. Batch names are appended after
		// AsyncTaskLoadBatches finishes, so the placeholder stays at position 0.
		ls3.add("-select-");
		sp=(Spinner)findViewById(R.id.spin_cls2);
		sp1=(Spinner)findViewById(R.id.spin_sec2);
		sp2=(Spinner)findViewById(R.id.spin_roll2);
		sp3=(Spinner)findViewById(R.id.spin_batch);
		btn=(Button)findViewById(R.id.send_tostud);
		txt=(TextView)findViewById(R.id.lable2);
		txt.setText(clerk.glbObj.noti_type);
		// One listener serves all four spinners, and onItemSelected tells them apart by view id. A
		// spinner whose selection is still the placeholder only clears its stored id.
		sp.setOnItemSelectedListener(this);

		adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp.setAdapter(adapter);


		sp1.setOnItemSelectedListener(this);
		adapter1=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls1);
		adapter1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp1.setAdapter(adapter1);

		sp2.setOnItemSelectedListener(this);
		adapter2=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls2);
		adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp2.setAdapter(adapter2);


		sp3.setOnItemSelectedListener(this);
		adapter3=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,ls3);
		adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		sp3.setAdapter(adapter3);


		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The roll placeholder clears ntouid, so a student must be chosen before sending.
				if(clerk.glbObj.ntouid.isEmpty()){
					Toast.makeText(Notification_To_A_Parent.this,"Please Select The Student",Toast.LENGTH_SHORT).show();
					return;
				}
				// Joins the three chosen display labels, section first, for example
				// "S1(B1)-C1(B1)-N[Roll No:12]".
				clerk.glbObj.to_astud=clerk.glbObj.select_sec+"-"+clerk.glbObj.select_cls+"-"+clerk.glbObj.select_roll;
				// The feature value picks the target screen. Any value other than "app" or "sms"
				// makes the button do nothing after the student check.
				if(clerk.glbObj.feature.equals("app")){
					clerk.log.dont_disconnect=true;
					Intent i = new Intent(Notification_To_A_Parent.this, Send_Notification.class);
					// NEW_TASK with CLEAR_TASK replaces the whole task, so this screen is not left
					// on the back stack.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
				}else if(clerk.glbObj.feature.equals("sms")) {
					clerk.log.dont_disconnect = true;
					Intent i = new Intent(Notification_To_A_Parent.this, New_Notification_SMS.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
				}

			}
		});

		// Set before each task starts and cleared in that task's onPostExecute.
		clerk.log.async_on=true;
		new AsyncTaskLoadBatches().execute();



	}
	/**
	 * Loads the institution's batches by calling get_all_batches_for_the_institution twice, first
	 * with ids_only true and then false. After each call error_code decides the result: 2 gives
	 * "No Batches Found", any other nonzero value gives a generic message. In both cases toastBox
	 * and toastMsg are set for handleError. On success the batch names are appended to ls3.
	 */
	class AsyncTaskLoadBatches extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Notification_To_A_Parent.this, "ProgressDialog", "loading.. ");
		}

		@Override
		protected String doInBackground(String... args) {
			// THREAD_PRIORITY_BACKGROUND (10) plus THREAD_PRIORITY_MORE_FAVORABLE (-1) gives 9, a
			// little above plain background priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

			System.out.println("in async-------");
			clerk.glbObj.ids_only=true;
			try {
				// An IOException is only printed. The result is judged by clerk.log.error_code,
				// which the call is expected to set.
				clerk.get_all_batches_for_the_institution();
			} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No Batches Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Something went wrong";
				return "Error";
			}
			System.out.println("batchids notiifcation=======+"+clerk.glbObj.batchid_batchname);

			// The second pass with ids_only false fills the lists read below and in
			// onItemSelected.
			clerk.glbObj.ids_only=false;
			try {
				clerk.get_all_batches_for_the_institution();
			} catch (IOException e) {e.printStackTrace();}

			if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No Batches Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Something went wrong";
				return "Error";
			}

			System.out.println("Notification batchid list===="+clerk.glbObj.noti_batchid_lst);
			System.out.println("Notification batch list===="+clerk.glbObj.noti_btc_year_lst);


			return "Success";
		}

		protected void onPostExecute(String result) {
			if (progressDialog!= null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			clerk.log.async_on=false;
			if(result.equalsIgnoreCase("Error")){
				clerk.error.handleError(Notification_To_A_Parent.this);
			}else if (result.equalsIgnoreCase("Success")) {
				// The loop runs to the size of noti_batchid_lst but reads noti_btc_year_lst, so
				// both lists must have the same length and order. Position p in sp3 then maps to
				// batch id p-1.
				for (int i = 0; i < clerk.glbObj.noti_batchid_lst.size(); i++) {
					ls3.add((clerk.glbObj.noti_btc_year_lst).get(i).toString());
				}
				// ls3 is not cleared first. That is sound only because this task runs once, from
				// onCreate.
				sp3.setSelection(0);
				adapter3.notifyDataSetChanged();

			}

		}
	}



	/**
	 * Loads the sections of the chosen class in two passes, ids only and then full. Error code 101
	 * means the server could not be reached, 2 means no rows, and any other nonzero code is
	 * reported with its number.
	 */
	class AsyncTaskLDoneSection extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Notification_To_A_Parent.this, "ProgressDialog", "loading.. ");
		}

		@Override
		protected String doInBackground(String... args) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			clerk.glbObj.ids_only=true;
			try {clerk.select_secdesc_tclasectbl_ids();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No DAta Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}
			clerk.glbObj.ids_only=false;
			try {clerk.select_secdesc_tclasectbl();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No DAta Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}
			return "Success";
		}

		protected void onPostExecute(String result) {
			if (progressDialog!= null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			clerk.log.async_on=false;
			if(result.equalsIgnoreCase("Error")){
				clerk.error.handleError(Notification_To_A_Parent.this);
			}
			else if (result.equalsIgnoreCase("Success")) {
				// Clearing and re-adding the placeholder lets a new class choice replace the old
				// sections instead of appending to them, and keeps index p-1 aligned with
				// sec_id_lst.
				ls1.clear();
				ls1.add("-select-");
				for (int i=0;i<clerk.glbObj.sec_id_lst.size();i++){
					ls1.add(clerk.glbObj.sec_id_lst.get(i).toString()+"("+clerk.glbObj.sec_desc_batch_lst.get(i).toString()+")");
				}
				sp1.setSelection(0);
				adapter1.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Loads the classes of the selected batch with three calls in a row. Only the first treats
	 * code 2 as "No DAta Found". In the later two, code 2 falls into the generic branch and is
	 * shown with its number.
	 */
	class AsyncTaskLDoneClass extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Notification_To_A_Parent.this, "ProgressDialog", "loading.. ");
		}

		@Override
		protected String doInBackground(String... args) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

			System.out.println("in class async---------");
			try {clerk.get_classids_from_instid_opt();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No DAta Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}

			try {clerk.get_classids_from_instid();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}
			try {clerk.get_classname_from_classid_studereg();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}
			return "Success";
		}

		protected void onPostExecute(String result) {
			if (progressDialog!= null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			clerk.log.async_on=false;
			if(result.equalsIgnoreCase("Error")){
				clerk.error.handleError(Notification_To_A_Parent.this);
			}
			else if (result.equalsIgnoreCase("Success")) {
				ls.clear();
				ls.add("-select-");
				// Each entry is the class name with its batch name in brackets. class_names_list
				// and batch_name_lst must be parallel, and so must batch_id_lst, classid_lst and
				// ctype_lst, which onItemSelected indexes by the same position.
				for (int i=0;i<clerk.glbObj.class_names_list.size();i++){
					System.out.println("clerk.glbObj.class_names_list--------"+clerk.glbObj.class_names_list);
					System.out.println("clerk.glbObj.noti_btc_year_lst--------"+clerk.glbObj.batch_name_lst);
					ls.add(clerk.glbObj.class_names_list.get(i).toString()+"("+clerk.glbObj.batch_name_lst.get(i).toString()+")");
				}
				sp.setSelection(0);
				adapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Loads the students of the chosen section and resolves each one to a parent. It reads rolls
	 * and student user ids, then parent links, drops students with no parent, then reads parent
	 * user ids and user names. On success sp2 shows the name and roll number, and onItemSelected
	 * reads parent_usrid_lst at the same index.
	 */
	class AsyncTaskLDoneRoll extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(Notification_To_A_Parent.this, "ProgressDialog", "loading.. ");
		}

		@Override
		protected String doInBackground(String... args) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			try {
				clerk.select_fees_rolls_reg_student();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No DAta Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}


			try {
				clerk.get_all_parentid_parentstudtbl();
			} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2) {
				// Code 2 here only means some students lack a parent link. It is reset to 0 so the
				// run continues, and the loop below removes those students.
				clerk.log.error_code=0;
			}
			if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}

			// Drop students that have no parent record
			for(int i=0;i<clerk.glbObj.stud_usrid_parent_not_found_lst.size();i++){
				String stud_usrid=clerk.glbObj.stud_usrid_parent_not_found_lst.get(i).toString();
				// stud_usrid is a String, so indexOf matches the list's elements with equals. pos is
				// an int, so remove uses the index overload, not the Object one.
				int pos=clerk.glbObj.stud_usrid_list.indexOf(stud_usrid);
				if(pos!=-1){
					if(pos>-1){
						// Removing from both lists at the same index keeps the roll numbers
						// aligned. For example, users [u1,u2,u3] with rolls [1,2,3] and u2 not
						// found give pos 1, leaving [u1,u3] and [1,3].
						clerk.glbObj.stud_usrid_list.remove(pos);
						clerk.glbObj.roll_list.remove(pos);
					}
				}
			}

			try {clerk.get_all_parent_usrid_parenttbl();} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Unable to reach Server....please Check The Internet Connection";
				return "Error";
			}else if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No DAta Found";
				return "Error";
			}else if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong error_code"+clerk.log.error_code;
				return "Error";
			}

			// This check covers every nonzero code, including 101, with one generic message.
			try {
				clerk.get_usernames_from_userids();
			} catch (IOException e) {e.printStackTrace();}
			if(clerk.log.error_code != 0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="something went wrong";
				return "Error";
			}

			return "Success";
		}

		protected void onPostExecute(String result) {
			if (progressDialog!= null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			clerk.log.async_on=false;
			if(result.equalsIgnoreCase("Error")){
				clerk.error.handleError(Notification_To_A_Parent.this);
			}
			else if (result.equalsIgnoreCase("Success")) {
				ls2.clear();
				ls2.add("-select-");
				// The loop runs to the size of stud_usrid_list and reads usrname_lst and roll_list
				// by the same index. This relies on the name lookup returning one name per
				// remaining student, in the same order.
				for (int i=0;i<clerk.glbObj.stud_usrid_list.size();i++){
					ls2.add(clerk.glbObj.usrname_lst.get(i).toString()+"[Roll No:"+clerk.glbObj.roll_list.get(i).toString()+"]");
				}
				sp2.setSelection(0);
				adapter2.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Arranges for SplashScreen to open about r milliseconds from now on the wall clock, then
	 * kills the process. With r=0, as onCreate passes, the alarm is due at once.
	 */
	public void restart1(int r) {
		if (clerk != null) {
			clerk.log.dont_disconnect=true;
		}
		Intent i = new Intent(this, SplashScreen.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, 0);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + r , mPendingIntent);
		System.exit(2);
	}
		@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Works out which of the four spinners fired by comparing view ids, since this one
		// callback is shared.
		int id=((Spinner) adapterView).getId();
		if (id==sp3.getId()){
			// The placeholder clears the stored batch id and loads nothing, so no later list is
			// rebuilt.
			if (sp3.getSelectedItem().toString().equals("-select-")){
				clerk.glbObj.selected_batchid="";
				return;
			}
			int batch_pos=sp3.getSelectedItemPosition();
			if(batch_pos==0||batch_pos==AdapterView.INVALID_POSITION){
				Toast.makeText(this,"Please Select The Batch",Toast.LENGTH_SHORT).show();
				return;
			}
			// Skips the placeholder: spinner position 2 reads noti_batchid_lst index 1.
			clerk.glbObj.selected_batchid=clerk.glbObj.noti_batchid_lst.get(batch_pos-1).toString();
			System.out.println("clerk.glbObj.selected_batchid-----____++++"+clerk.glbObj.selected_batchid);
			// Picking a batch starts the class load, which rebuilds sp and resets it to its
			// placeholder.
			clerk.log.async_on=true;
			new AsyncTaskLDoneClass().execute();
		}else if (id==sp.getId()){
			if (sp.getSelectedItem().toString().equals("-select-")){
				clerk.glbObj.classid="";
				return;
			}
			clerk.glbObj.select_cls=sp.getSelectedItem().toString();
			int class_pos=sp.getSelectedItemPosition();
			// class_pos-1 indexes the id lists filled by AsyncTaskLDoneClass. Position 1 reads
			// entry 0 of batch_id_lst, classid_lst and ctype_lst.
			clerk.glbObj.batch_id=clerk.glbObj.batch_id_lst.get(class_pos-1).toString();
			clerk.glbObj.classid=clerk.glbObj.classid_lst.get(class_pos-1).toString();

			System.out.println("clerk.glbObj.ctype_lst-------"+clerk.glbObj.ctype_lst);
			clerk.glbObj.class_type_cur=clerk.glbObj.ctype_lst.get(class_pos-1).toString();
			System.out.println("clerk.glbObj.class_type_cur------"+clerk.glbObj.class_type_cur);
			// Copies the chosen batch and class type into the noti_ fields, kept apart from the
			// working fields above.
			clerk.glbObj.noti_batch_id=clerk.glbObj.batch_id;
			clerk.glbObj.noti_ctype=clerk.glbObj.class_type_cur;
			System.out.println("clerk.glbObj.noti_ctype-------"+clerk.glbObj.noti_ctype);
			clerk.glbObj.stud_stat="1";
			clerk.log.async_on=true;
			new AsyncTaskLDoneSection().execute();
		}else if(id==sp1.getId()){
			if (sp1.getSelectedItem().toString().equals("-select-")){
				clerk.glbObj.SecIds_cur="";
				return;
			}

			clerk.glbObj.select_sec=sp1.getSelectedItem().toString();
			int sec_pos= sp1.getSelectedItemPosition();
			// sec_pos-1 skips the placeholder, in the same order AsyncTaskLDoneSection used to
			// build ls1 from sec_id_lst.
			clerk.glbObj.SecIds_cur=clerk.glbObj.sec_id_lst.get(sec_pos-1).toString();
			clerk.log.async_on=true;
			new AsyncTaskLDoneRoll().execute();

		}else if(id==sp2.getId()){
			if (sp2.getSelectedItem().toString().equals("-select-")){
				clerk.glbObj.ntouid="";
				return;
			}

			clerk.glbObj.select_roll = sp2.getSelectedItem().toString();
			int roll_pos = sp2.getSelectedItemPosition();
			// The recipient is the parent: ntouid below takes the parent's user id at the
			// student's index, not the student's own id.
			clerk.glbObj.noti_to_role="parent";
			clerk.glbObj.roll_cur=clerk.glbObj.roll_list.get(roll_pos-1).toString();
			// A non-empty ntouid is what lets the send button go ahead. The placeholder branch
			// above clears it again.
			clerk.glbObj.ntouid=clerk.glbObj.parent_usrid_lst.get(roll_pos-1).toString();
			System.out.println("clerk.glbObj.ntouid=========+++++++++++++++++"+clerk.glbObj.ntouid);

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
	@Override
	public void onBackPressed(){
		clerk.log.dont_disconnect = true;
		Intent i = new Intent(this, Notification_Welcome.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		startActivity(i);

	}

	@Override
	protected void onPause() {
		System.out.println("Activity paused");
		// The connection is dropped on every pause, including when this screen starts another one,
		// and the task itself is cleared.
		clerk.log.disconnect_connection();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
