/*
 * Admin hub that opens student details, teacher details or search, exam creation, reports and
 * clerk notices, above a list of three login-type entries drawn by Recycler_View_Authetication.
 * Except for notices, every destination is started through open, which sets
 * clerk.log.dont_disconnect and replaces the task. Notices are started with a plain intent.
 * onPause asks clerk.log to disconnect on every pause.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

/**
 * Admin hub (also the "main_screen" and "admin_details" of older callers): students, teachers,
 * exams, login reports, login registration and the clerk notices.
 */
public class Admin_support extends AppCompatActivity implements View.OnClickListener {
    public static BelneDex clerk = Login.clerk;
    ProgressDialog progressDialog;
    public CharSequence[] builder_Strings;
    RelativeLayout create_student, edit_stud, teacher, reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_support);
        // Assigns and tests in one step; restart1 ends the process, so the code below runs only
        // with a non-null clerk.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        create_student = (RelativeLayout) findViewById(R.id.create_student);
        edit_stud = (RelativeLayout) findViewById(R.id.edit_stud);
        teacher = (RelativeLayout) findViewById(R.id.teacher);
        reports = (RelativeLayout) findViewById(R.id.reports);
        create_student.setOnClickListener(this);
        edit_stud.setOnClickListener(this);
        teacher.setOnClickListener(this);
        reports.setOnClickListener(this);
        // The notices tile has no field and is handled by the final else branch of onClick.
        findViewById(R.id.notices).setOnClickListener(this);

        List<Data_Authetication> data = new ArrayList<>();
        data.add(new Data_Authetication("Principal login", R.drawable.profile));
        data.add(new Data_Authetication("Teacher login", R.drawable.profile));
        data.add(new Data_Authetication("Student login", R.drawable.profile));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.auth);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Recycler_View_Authetication(data, this));
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so any click that does not come from the four stored
        // tiles is treated as the notices tile.
        if (v == teacher) {
            builder_Strings = new CharSequence[]{"Teacher details", "Search teachers"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Click here for");
            builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 opens teacher_details and item 1 opens Teacher_search.
                    open(which == 0 ? teacher_details.class : Teacher_search.class);
                }
            });
            builder.create().show();
        } else if (v == create_student) {
            open(Student_details.class);
        } else if (v == edit_stud) {
            // The edit_stud tile opens create_exam.
            open(create_exam.class);
        } else if (v == reports) {
            open(Reports.class);
        } else {
            // Started without open, so dont_disconnect stays false and the task is not cleared,
            // which leaves this screen beneath.
            startActivity(new Intent(this, Clerk_Notification.class));
        }
    }

    /**
     * Sets dont_disconnect before startActivity, so it is already true when onPause runs; NEW_TASK
     * with CLEAR_TASK leaves the target as the only activity.
     */
    void open(Class<?> next) {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(Admin_support.this, next);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        open(New_WelCome_Screen.class);
    }

    @Override
    protected void onPause() {
        clerk.log.disconnect_connection();
        super.onPause();
    }

    /**
     * Schedules SplashScreen to start delay milliseconds from now in a cleared task, then ends the
     * process with status 2.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent intObj = new Intent(Admin_support.this, SplashScreen.class);
        intObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intObj, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pIntent);
        System.exit(2);
    }
}
