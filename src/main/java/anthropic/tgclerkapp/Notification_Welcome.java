/*
 * Lets the user pick who a notification goes to (one, several or all teachers, students or
 * parents) and then opens the screen that handles that audience. onCreate reads the shared
 * BelneDex session from Login and disables targets that don't fit clerk.glbObj.Intent_feature. It
 * then wires each button to write routing fields into clerk.glbObj and start the next activity.
 * Screens pass data only through clerk.glbObj, so noti_type, notification_to, ntouid and the
 * class, batch and status filters set here are what the next screen sees. The dont_disconnect flag
 * is cleared on entry and set to true before every navigation, and onPause calls
 * disconnect_connection each time.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import belnedex.BelneDex;

public class Notification_Welcome extends AppCompatActivity {

    /**
     * Set when the class is loaded, so it can be stale or null; onCreate assigns it again from
     * Login.clerk before using it.
     */
    public static BelneDex clerk = Login.clerk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If either session is null, restart1 schedules the splash screen and exits the process,
        // so the dereference below is not reached.
        if( ((clerk = Login.clerk) == null) || SplashScreen.clerk == null)
            restart1(0);


        // False while this screen is shown; each navigation path below sets it back to true just
        // before starting another activity.
        clerk.log.dont_disconnect = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification__welcome);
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

        // Buttons are bound before the feature checks below, because those checks disable some of
        // them by reference.
        to_allteachers = (Button)findViewById(R.id.to_allteacher);
        to_ateacher = (Button)findViewById(R.id.to_teacher);
        multi_stud = (Button)findViewById(R.id.to_multi_student);
        multi_teach =(Button)findViewById(R.id.multi_teacher);
        to_allstudents = (Button)findViewById(R.id.to_allstudent);
        to_astudent = (Button)findViewById(R.id.to_student);
        a_parent = (Button)findViewById(R.id.to_parent);
        multi_parent = (Button)findViewById(R.id.multi_parent);
        all_parents=(Button)findViewById(R.id.to_allparents);

        // The three checks compare against distinct strings, so at most one block applies; an
        // unrecognised value leaves all nine buttons enabled. For example, "exam_noti" turns off
        // all-teachers, one teacher, one student and one parent, leaving the all and multiple
        // student and parent targets plus multiple teachers.
        if(clerk.glbObj.Intent_feature.equals("exam_noti") || clerk.glbObj.Intent_feature.equals("attend_noti"))
        {
            to_allteachers.setEnabled(false);
            to_ateacher.setEnabled(false);
            to_astudent.setEnabled(false);
            a_parent.setEnabled(false);
        }
        // Fee notices keep every student and parent target and the multiple-teachers button, and
        // turn off only the two teacher buttons above.
        if (clerk.glbObj.Intent_feature.equals("fees_pending") || clerk.glbObj.Intent_feature.equals("fees_paid"))
        {
            to_allteachers.setEnabled(false);
            to_ateacher.setEnabled(false);
        }

        // Salary notices turn off all-parents, all-students, one student and one parent, but the
        // multiple-student and multiple-parent buttons stay enabled.
        if(clerk.glbObj.Intent_feature.equals("salary_noti"))
        {
            all_parents.setEnabled(false);
            to_allstudents.setEnabled(false);
            to_astudent.setEnabled(false);
            a_parent.setEnabled(false);
        }

        // Set once before any click, so every target chosen below carries "Admin" as the sender.
        clerk.glbObj.notification_from = "Admin";

        to_allteachers.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The teacher paths reset the class, section, batch, ctype and stud_stat filters,
                // so values left by an earlier student or parent flow are not applied to teachers.
                // Every "all" target here also sets ntouid to "-1".
                clerk.glbObj.noti_type = "To All Teachers";
                clerk.glbObj.classid = "-1";
                clerk.glbObj.SecIds_cur = "-";
                clerk.glbObj.selected_batchid = "-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";
                clerk.glbObj.notification_to = "allteacher";
                clerk.glbObj.ntouid = "-1";

                // The destination depends on glbObj.feature: "app" opens Send_Notification and
                // "sms" opens New_Notification_SMS. Any other value does nothing, and
                // dont_disconnect stays false.
                if(clerk.glbObj.feature.equals("app")){
                    clerk.log.dont_disconnect = true;
                    Intent make_noti = new Intent(Notification_Welcome.this,Send_Notification.class);
                    // CLEAR_TASK with NEW_TASK makes the new activity the only one in its task,
                    // which removes this screen from the back stack. That is why onBackPressed
                    // navigates explicitly.
                    make_noti.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(make_noti);
                }
                else if(clerk.glbObj.feature.equals("sms")){
                    clerk.log.dont_disconnect = true;
                    Intent make_noti = new Intent(Notification_Welcome.this,New_Notification_SMS.class);
                    make_noti.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(make_noti);
                }
            }
        });

        to_ateacher.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Same filter reset as all-teachers, but ntouid is not touched here. The teacher
                // is picked on Faculty_Name_List.
                clerk.glbObj.noti_type = "To A Teacher";
                clerk.glbObj.classid="-1";
                clerk.glbObj.SecIds_cur="-";
                clerk.glbObj.selected_batchid="-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";
                clerk.glbObj.notification_to = "teacher";
                clerk.log.dont_disconnect = true;
                Intent teach_noti_name = new Intent(Notification_Welcome.this,Faculty_Name_List.class);
                teach_noti_name.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(teach_noti_name);
            }
        });


        to_allstudents.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Unlike the teacher paths, this one leaves classid, SecIds_cur and the batch
                // filters as they already are in glbObj.
                clerk.glbObj.noti_type = "To All Students";
                clerk.glbObj.notification_to = "allstudent";
                clerk.glbObj.ntouid = "-1";
                clerk.log.dont_disconnect = true;
                Intent notification_all = new Intent(Notification_Welcome.this,Notification_to_AllStud.class);
                notification_all.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notification_all);
            }
        });


        to_astudent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Nothing is reset here apart from the type and target, so existing filters and
                // ntouid pass through unchanged.
                clerk.glbObj.noti_type = "To A Student";
                clerk.glbObj.notification_to = "student";
                clerk.log.dont_disconnect = true;
                Intent notification_astud = new Intent(Notification_Welcome.this,Notification_ToAStudent.class);
                notification_astud.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notification_astud);
            }
        });


        a_parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                clerk.glbObj.noti_type = "To A Parent";
                clerk.glbObj.notification_to = "parent";

                clerk.log.dont_disconnect = true;
                Intent notif_apar = new Intent(Notification_Welcome.this,Notification_To_A_Parent.class);
                notif_apar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notif_apar);
            }
        });


        all_parents.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Clears only ntouid. The class and batch filters come from whatever glbObj
                // already holds.
                clerk.glbObj.noti_type = "To All Parents";
                clerk.glbObj.notification_to = "allparent";
                clerk.glbObj.ntouid = "-1";

                clerk.log.dont_disconnect = true;
                Intent notif_apar = new Intent(Notification_Welcome.this,Notification_To_All_Parents.class);
                notif_apar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notif_apar);
            }
        });

        multi_stud.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // notification_to is "student", the same as the single-student path. Only
                // noti_type and intent_back tell the two apart.
                clerk.glbObj.noti_type = "To Multiple Students";
                clerk.glbObj.notification_to = "student";
                clerk.glbObj.intent_back = "MultiStudent";

                clerk.log.dont_disconnect = true;
                Intent notif_mulstu = new Intent(Notification_Welcome.this,New_Multiple_Student.class);
                notif_mulstu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(notif_mulstu);
            }
        });


        multi_teach.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Resets the same filters as the other teacher paths, so a multi-teacher send
                // starts without class or batch restrictions.
                clerk.glbObj.classid="-1";
                clerk.glbObj.SecIds_cur="-";
                clerk.glbObj.selected_batchid="-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";
                clerk.glbObj.noti_type = "To Multiple Teachers";
                clerk.glbObj.notification_to = "teacher";
                clerk.glbObj.intent_back = "MultipleTeacher";

                clerk.log.dont_disconnect = true;
                Intent Notic_mulTeach = new Intent(Notification_Welcome.this,Send_Multiple_Teacher.class);
                Notic_mulTeach.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Notic_mulTeach);
            }
        });


        multi_parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // notification_to matches the single-parent path; intent_back "MultiParent" marks
                // this as the multiple-parent route.
                clerk.glbObj.noti_type = "To Multiple Parents";
                clerk.glbObj.notification_to = "parent";
                clerk.glbObj.intent_back = "MultiParent";

                clerk.log.dont_disconnect = true;
                Intent Notic_mulPar = new Intent(Notification_Welcome.this,New_Multiple_Parent.class);
                Notic_mulPar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Notic_mulPar);
            }
        });

        // The class/section-only variants of the all-students and all-parents targets; no batch is chosen there.
        View.OnClickListener other_noti = new View.OnClickListener() {
            public void onClick(View v) {
                // One listener serves both views and tells them apart by id; any view other than
                // other_parents is treated as the student case. For example, tapping other_student
                // sets "To All Students" and "allstudent" and opens Other_Noti_To_A_Student.
                // classid and SecIds_cur are kept, while batch, ctype and stud_stat are reset.
                // These two views are not among the buttons disabled by Intent_feature.
                boolean parents = v.getId() == R.id.other_parents;
                clerk.glbObj.noti_type = parents ? "To All Parents" : "To All Students";
                clerk.glbObj.notification_to = parents ? "allparent" : "allstudent";
                clerk.glbObj.ntouid = "-1";
                clerk.glbObj.selected_batchid = "-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";
                clerk.log.dont_disconnect = true;
                Intent other = new Intent(Notification_Welcome.this, parents ? Other_Noti_To_Parents.class : Other_Noti_To_A_Student.class);
                other.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(other);
            }
        };
        findViewById(R.id.other_student).setOnClickListener(other_noti);
        findViewById(R.id.other_parents).setOnClickListener(other_noti);


    }


    /**
     * Schedules SplashScreen through AlarmManager with RTC at the current time plus delay
     * milliseconds (0 means now), then ends the process with status 2. The alarm starts the app
     * again from the splash screen. The PendingIntent uses request code 0 and no flags.
     */
    public void restart1(int delay){
        // Called when clerk is missing, so it may be null here
        if (clerk != null)
            clerk.log.dont_disconnect = true;
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,intent,0);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
        System.exit(2);
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so the default finish never runs; because the task was cleared on
        // entry, it starts New_Notification_Types as a fresh task instead.
        clerk.log.dont_disconnect = true;
        Intent bac = new Intent(Notification_Welcome.this, New_Notification_Types.class);
        bac.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(bac);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // Runs on every pause, including the one caused by the button navigations above, after
        // they have set dont_disconnect to true.
        clerk.log.disconnect_connection();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The nine target buttons; they are assigned in onCreate before any listener or enabled state
     * is applied.
     */
    Button to_allteachers,to_ateacher,multi_stud,multi_teach,to_allstudents,to_astudent,a_parent,multi_parent,all_parents;


}
