/*
 * Exam menu screen: three buttons open Add_Exams, New_Schedule_Exam or New_Class_Name_List, each
 * as the root of a fresh task, and Back opens New_WelCome_Screen the same way. Every navigation
 * sets clerk.log.dont_disconnect before calling startActivity, because the pause that follows
 * reaches onPause, which calls disconnect_connection on the same shared log.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import belnedex.BelneDex;

public class New_Exam_WelCome extends AppCompatActivity {
/**
 * Static copy of Login.clerk, read once when this class is first loaded; a later reassignment of
 * Login.clerk is not seen here.
 */
public static BelneDex clerk= Login.clerk;
    Button btn,btn1,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__exam__wel_come);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn = (Button) findViewById(R.id.ad_exm);
        btn1 = (Button) findViewById(R.id.crt_exm);
        btn2 = (Button) findViewById(R.id.view_exm);

        // The floating button only shows a placeholder Snackbar and starts no navigation.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before startActivity so it is already true when this activity's onPause
                // runs.
                clerk.log.dont_disconnect = true;

                Intent draft_an=new Intent(New_Exam_WelCome.this,Add_Exams.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so this screen is not on the
                // back stack behind Add_Exams.
                draft_an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(draft_an);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clerk.log.dont_disconnect = true;

                Intent draft_an=new Intent(New_Exam_WelCome.this,New_Schedule_Exam.class);
                draft_an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(draft_an);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clerk.log.dont_disconnect = true;

                Intent draft_an=new Intent(New_Exam_WelCome.this,New_Class_Name_List.class);
                draft_an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(draft_an);
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back does not pop a stack here; the parent screen is started explicitly with the same
        // flag and task flags.
        clerk.log.dont_disconnect = true;

        Intent noti=new
                Intent(New_Exam_WelCome.this,New_WelCome_Screen.class);
        noti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(noti);


    }
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Runs on every pause, including pauses caused by the navigations above.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
