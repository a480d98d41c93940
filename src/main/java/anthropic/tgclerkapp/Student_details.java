/*
 * Shows a student menu with two tappable layouts: one opens Student_search and the other
 * Create_student. Each is started with NEW_TASK and CLEAR_TASK, so the new screen becomes the only
 * one in its task. Back first lets the superclass finish this screen, then opens Admin_support the
 * same way.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import belnedex.BelneDex;

public class Student_details extends AppCompatActivity {
    RelativeLayout edit_stud ,crt_stu ;
    public CharSequence[] builder_Strings;
    ProgressDialog progressDialog ;
    /**
     * Copied once from Login.clerk when the class is first initialised.
     */
    public static BelneDex clerk = Login.clerk ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        getSupportActionBar().hide();
        edit_stud = (RelativeLayout) findViewById(R.id.rlt1);
        crt_stu = (RelativeLayout) findViewById(R.id.crt_stu);
        edit_stud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Student_details.this, Student_search.class);
                // CLEAR_TASK takes effect only together with NEW_TASK. It removes this screen and
                // everything under it, so pressing back on the opened screen does not return here.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                startActivity(myIntent);
            }
        });
        crt_stu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Student_details.this, Create_student.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                startActivity(myIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, Admin_support.class) ;
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
        startActivity(i);
    }
}
