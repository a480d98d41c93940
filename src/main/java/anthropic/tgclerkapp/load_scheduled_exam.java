/*
 * Lists the online exams scheduled for the current institute, class, batch, exam name and section,
 * and lets the user pick a subject before going on to schedule a new exam. All server data passes
 * through the shared static clerk object: each task puts a query string in glbObj.tlvStr2, calls
 * get_generic_ex, then reads result columns from genMap under keys "1", "2" and so on, and checks
 * log.error_code. onCreate fills the exam list at once through AsyncLoadScheduledExams. The Load
 * button runs Asyncspinner1, which fills the subject spinner. The Create button opens
 * Schedule_exam with subid_cur and subname_cur set from the chosen spinner position.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import belnedex.BelneDex;

public class load_scheduled_exam extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
	/**
	 * Taken from SplashScreen.clerk when the class is initialised; every query, result list and
	 * error code in this activity is read from or written to this one shared object.
	 */
	public static BelneDex clerk = SplashScreen.clerk;

	ListView listsexam;
	Button load,schedule_exam,reschedule;
	ProgressDialog progressDialog;
	SimpleAdapter adapter1;
	Spinner subjectnamespn;
	ArrayAdapter<String> adapter3;
	Button View_appoint;
	int indx,indx1,indx2,indx3,indx4,indx5,indx6,indx7;
	public CharSequence builder_Strings[];

	/**
	 * Rows for the exam ListView, one map per exam, keyed by the same labels listed in from;
	 * cleared before each refill so rows are not doubled.
	 */
	List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
	String[] from;
	int[] to;
	List data = new ArrayList();
	ArrayList<String> listitem=new ArrayList<String>();
	/**
	 * Tells Asyncspinner1 to run the subject query and tells its onPostExecute to append the
	 * names; set by the Load button and reset to false after a successful fill.
	 */
	boolean subjectnamespn2=false;
	public TextView noti;
	/**
	 * Backing list of the subject spinner; index 0 always holds the "-Select-" placeholder, so
	 * spinner position p matches subid_lst and subname_lst index p-1.
	 */
	List ls3=new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_scheduled_exam);
		getSupportActionBar().hide();

		listsexam = findViewById(R.id.list_schedule_exams);
		load=(Button)findViewById(R.id.loadsubject3);
		subjectnamespn=(Spinner)findViewById(R.id.spnsubjectname3);
		schedule_exam=(Button)findViewById(R.id.Create);


/*==========================SUBJECT NAME SPINNER=================================*/
	ls3.add("-Select-");
		// Selection callbacks are empty; the chosen position is read only when Create is pressed.
		subjectnamespn.setOnItemSelectedListener(load_scheduled_exam.this);
		adapter3=new ArrayAdapter<>(load_scheduled_exam.this, android.R.layout.simple_dropdown_item_1line,ls3);
		adapter3.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		subjectnamespn.setAdapter(adapter3);

	load.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Cleared and given the placeholder again before each reload, so pressing Load twice
			// does not duplicate the subject names.
			ls3.clear();
			ls3.add("-Select-");
			subjectnamespn2 =true;
			// Marked busy before the task starts; onPostExecute sets async_on back to false on
			// both success and error.
			clerk.log.async_on=true;
			new Asyncspinner1().execute();
		}
	});
		listsexam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
			}
		});

		schedule_exam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Position 0 is the placeholder; for position 3 the subject is subid_lst.get(2)
				// and subname_lst.get(2), because of the one-place offset.
				indx2=subjectnamespn.getSelectedItemPosition();

				if(indx2>0) {
					clerk.glbObj.subid_cur=clerk.glbObj.subid_lst.get(indx2-1).toString();
					clerk.glbObj.subname_cur=clerk.glbObj.subname_lst.get(indx2-1).toString();
					System.out.println("sub======="+clerk.glbObj.subid_cur);
				}
				if(indx2==0) {
					Toast.makeText(load_scheduled_exam.this, "Please Select the Subject", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(load_scheduled_exam.this, Schedule_exam.class);
				// NEW_TASK together with CLEAR_TASK clears the current task before Schedule_exam
				// starts, so this screen is not left on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}
		});
		// The shared error code is reset to 0 before the first load, so the checks in
		// doInBackground start from a known value.
		clerk.log.async_on=true;
		clerk.log.error_code=0;
		new AsyncLoadScheduledExams().execute();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// After the default back handling, create_exam is opened in a cleared task instead of
		// returning to whatever screen came before.
		Intent main_screen = new Intent(load_scheduled_exam.this, create_exam.class);
		main_screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(main_screen);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	/**
	 * Loads the subjects of the current class where subtype is '0' into the parallel lists
	 * subid_lst and subname_lst; when subjectnamespn2 is false it runs no query and just reports
	 * Success.
	 */
	class Asyncspinner1 extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// This is the task's own dialog field; it hides the activity's progressDialog of the
			// same name.
			progressDialog = ProgressDialog.show(load_scheduled_exam.this,
					"ProgressDialog", "loading.. ");
		}

		@Override
		protected String doInBackground(String... aurl) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

			String query;
			if (subjectnamespn2) {
				query = "  select tinstdcstbl.subid,psubtbl.subname from trueguide.tinstdcstbl,trueguide.psubtbl where tinstdcstbl.subid=psubtbl.subid and instid='"
						+ clerk.glbObj.instid_reg + "' and tinstdcstbl.classid='" + clerk.glbObj.classid_cur
						+ "' and tinstdcstbl.subtype='0'";
				clerk.glbObj.tlvStr2 = query;
				clerk.get_generic_ex("");
				// Checked in this order: 101 means no connection, 2 means no rows, and any other
				// non-zero code is a general failure; each path sets toastBox and toastMsg and
				// returns "Error".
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

					// Columns "1" and "2" follow the select order, subid then subname, so the two
					// lists line up index by index.
					clerk.glbObj.subid_lst = clerk.glbObj.genMap.get("1");
					clerk.glbObj.subname_lst = clerk.glbObj.genMap.get("2");
				}
			return "Success";
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			clerk.log.async_on = false;
			if (result.equalsIgnoreCase("Error")) {
				// On error the shared handler runs and a generic toast is shown as well.
				clerk.error.handleError(load_scheduled_exam.this);
				Toast.makeText(load_scheduled_exam.this, "something went wrong", Toast.LENGTH_SHORT).show();
			}
			if (result.equalsIgnoreCase("Success")) {
				if (subjectnamespn2) {
					// Names are appended after the placeholder, so ls3 ends up with one entry more
					// than subid_lst.
					for(int i=0;i<clerk.glbObj.subid_lst.size();i++){

						ls3.add(clerk.glbObj.subname_lst.get(i).toString());
					}
					adapter3.notifyDataSetChanged();
					subjectnamespn2 = false;
				}
				else {
				Toast.makeText(load_scheduled_exam.this, "Loaded sucessfully", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/*====================ASYNCTASK=================================*/
	class AsyncLoadScheduledExams extends AsyncTask<String, String, String> {
		/**
		 * Shows the activity-level progressDialog only when it is non-null, with log.busyMsg as
		 * the message if that is non-empty, otherwise a default text.
		 */
		@Override
		protected void onPreExecute() {
			String bMsg = "Please wait , fetching Processes...";
			if (!clerk.log.busyMsg.isEmpty()) bMsg = clerk.log.busyMsg;
			if (progressDialog != null) {
				progressDialog.setMessage(bMsg);
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... aurl) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

			// The clerk's system date and time are refreshed before each of the two queries.
			clerk.set_system_date_and_time();

			String query;

			// Same subject query as Asyncspinner1, stored into subid_lst and subname_lst without
			// its own error check; only the error code left after the exam query below is
			// examined.
			query ="  select tinstdcstbl.subid,psubtbl.subname from trueguide.tinstdcstbl,trueguide.psubtbl where tinstdcstbl.subid=psubtbl.subid and instid='"
					+ clerk.glbObj.instid_reg + "' and tinstdcstbl.classid='" + clerk.glbObj.classid_cur
					+ "' and tinstdcstbl.subtype='0'";
			clerk.glbObj.tlvStr2 = query;
			clerk.get_generic_ex("");
			clerk.glbObj.subid_lst= clerk.glbObj.genMap.get("1");
			clerk.glbObj.subname_lst=clerk.glbObj.genMap.get("2");
			clerk.set_system_date_and_time();

			// Returns the online='1' exams matching the current selections; the twelve selected
			// columns map in order to genMap keys "1" to "12" and to the twelve _schedule lists.
			query ="select examid,texamtbl.subid,onlexdate,onlstime,onletime,examname,totmarks,passingmarks,subname,examtype,secdesc,subdiv from trueguide.texamtbl,trueguide.psubtbl " +
					"where texamtbl.subid=psubtbl.subid and instid='"+clerk.glbObj.instid_reg+"' and texamtbl.classid='"+clerk.glbObj.classid_cur+"' and batchid='"+clerk.glbObj.batchid_cur+"' and examname='"+clerk.glbObj.examname_cur+"' and secdesc='"+clerk.glbObj.sec_desc_batch_cur+"' and online='1'  ";
			clerk.glbObj.tlvStr2 = query;
			clerk.get_generic_ex("");
			clerk.glbObj.examid_schedule = clerk.glbObj.genMap.get("1");
			clerk.glbObj.subid_schedule=clerk.glbObj.genMap.get("2");
			clerk.glbObj.onlexdate_schedule=clerk.glbObj.genMap.get("3");
			clerk.glbObj.onlstime_schedule=clerk.glbObj.genMap.get("4");
			clerk.glbObj.onletime_schedule=clerk.glbObj.genMap.get("5");
			clerk.glbObj.examname_schedule=clerk.glbObj.genMap.get("6");
			clerk.glbObj.totmarks_schedule=clerk.glbObj.genMap.get("7");
			clerk.glbObj.passingmarks_schedule=clerk.glbObj.genMap.get("8");
			clerk.glbObj.subname_schedule=clerk.glbObj.genMap.get("9");
			clerk.glbObj.examtype_schedule=clerk.glbObj.genMap.get("10");
			clerk.glbObj.secdesc_schedule=clerk.glbObj.genMap.get("11");
			clerk.glbObj.subdiv_schedule=clerk.glbObj.genMap.get("12");


			// Same order of checks as the subject task: 101, then 2 for no rows, then any other
			// non-zero code.
			if(clerk.log.error_code==101){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No Internet Connection..."+clerk.log.error_code;
				return "Error";
			}
			if(clerk.log.error_code==2){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="No Patients till Now:";
				return "Error";
			}
			if(clerk.log.error_code!=0){
				clerk.log.toastBox=true;
				clerk.log.toastMsg="Something went wrong:"+clerk.log.error_code;
				return "Error";
			}


			return "Success";
		}


		@Override
		protected void onPostExecute(String result) {

			if (progressDialog != null ) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
			clerk.log.async_on=false;
			if (result.equalsIgnoreCase("Error")) {
				clerk.error.handleError(load_scheduled_exam.this);
			}
			if (result.equalsIgnoreCase("Success")) {
				// Each list index i describes one exam; all _schedule lists come from the same
				// query and are read at the same i.
				aList.clear();

				for(int i=0;i<clerk.glbObj.examid_schedule.size();i++)
				{
					HashMap<String,String> map2=new HashMap<String, String>();
					// The stored date is in seconds and Date needs milliseconds, so 90 becomes
					// 90000; df2 then formats it as dd-MM-yyyy.
					Long date2=Long.parseLong(clerk.glbObj.onlexdate_schedule.get(i).toString())*1000;
					Date d1=new Date(date2);
					SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
					df2.setTimeZone(TimeZone.getDefault());
					String examdate= df2.format(d1);
					// Start and end times go through the same seconds-to-milliseconds step and are
					// formatted as HH:mm.
					Long time1=Long.parseLong(clerk.glbObj.onlstime_schedule.get(i).toString())*1000;
					Date d2=new Date(time1);
					SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");
					df2.setTimeZone(TimeZone.getDefault());
					String starttime= df1.format(d2);
					Long time2=Long.parseLong(clerk.glbObj.onletime_schedule.get(i).toString())*1000;
					Date d3=new Date(time2);
					SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
					df2.setTimeZone(TimeZone.getDefault());
					String endtime= df3.format(d3);
					// Each value carries its own label, so a row shows, for example, "TOTAL MARKS:
					// 50" without any caption in the layout.
					map2.put("EXAM NAME","EXAM NAME: "+clerk.glbObj.examname_schedule.get(i).toString());
					map2.put("SECTION","SECTION: "+clerk.glbObj.secdesc_schedule.get(i).toString());
					map2.put("DIVISION","DIVISION: "+clerk.glbObj.subdiv_schedule.get(i).toString());
					map2.put("EXAM DATE","EXAM DATE: "+examdate);
					map2.put("START TIME","START TIME: "+starttime);
					map2.put("END TIME","END TIME: "+endtime);
					map2.put("TOTAL MARKS","TOTAL MARKS: "+clerk.glbObj.totmarks_schedule.get(i).toString());
					map2.put("PASSING MARKS","PASSING MARKS: "+clerk.glbObj.passingmarks_schedule.get(i).toString());
					map2.put("SUBJECT","SUBJECT: "+clerk.glbObj.subname_schedule.get(i).toString());
					System.out.println("Doctor===="+map2);
					aList.add(map2);
				}
				System.out.println("aList==="+aList);
				// from and to match by position: the value under from[i] is shown in the view with
				// id to[i] of exams_layout.
				from = new String[] {"EXAM NAME","SECTION","DIVISION","EXAM DATE","START TIME","END TIME", "TOTAL MARKS","PASSING MARKS","SUBJECT"};
				to = new int[] {R.id.examname_schedule,R.id.section_schedule,R.id.division_schedule,R.id.examdate_schedule,R.id.start_time_schedule,R.id.end_time_schedule,R.id.total_marks_schedule,R.id.passingmarks_schedule,R.id.subject_schedule};
				adapter1 = new SimpleAdapter(load_scheduled_exam.this, aList, R.layout.exams_layout, from, to);
				listsexam.setAdapter(adapter1);
			}
		}
	}
}
