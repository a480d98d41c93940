/*
 * Screen for choosing who gets a fee-pending notice: each of its two buttons writes a target to
 * clerk.glbObj.notification_to ("allinststud" or "allinstparent"), resets several selection fields
 * in the same shared object, and opens Fees_Pending_Noti as the root of a fresh task. Back opens
 * New_Notification_Types the same way. dont_disconnect is set before each startActivity, since
 * onPause calls disconnect_connection on the shared log.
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

public class New_Fees_Pending_Welcome extends AppCompatActivity {
/**
 * Static copy of Login.clerk taken when the class is first loaded.
 */
public static BelneDex clerk= Login.clerk;
    Button btn,btn1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__fees__pending__welcome);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btn=(Button)findViewById(R.id.to_allinststud);
        btn1=(Button)findViewById(R.id.to_allinstparent);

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

                // The two handlers differ only in this value; the fields after it get the same
                // fixed values, "-1" or "-", in both, so no earlier class, section, batch or user
                // choice stays in glbObj when Fees_Pending_Noti starts.
                clerk.glbObj.notification_to = "allinststud";
                clerk.glbObj.ntouid = "-1";
                clerk.glbObj.classid = "-1";
                clerk.glbObj.SecIds_cur = "-";

                clerk.glbObj.selected_batchid = "-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";

                // Must be true before startActivity, because the pause it causes runs onPause.
                clerk.log.dont_disconnect = true;

                Intent draft_an=new Intent(New_Fees_Pending_Welcome.this,Fees_Pending_Noti.class);
                // Clears the task, so Fees_Pending_Noti starts with no back stack behind it.
                draft_an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(draft_an);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the other handler, with the parent target.
                clerk.glbObj.notification_to = "allinstparent";
                clerk.glbObj.ntouid = "-1";
                clerk.glbObj.classid = "-1";
                clerk.glbObj.SecIds_cur = "-";
                clerk.glbObj.selected_batchid = "-1";
                clerk.glbObj.noti_ctype = "-1";
                clerk.glbObj.stud_stat = "-1";
                clerk.log.dont_disconnect = true;

                Intent draft_an=new Intent(New_Fees_Pending_Welcome.this,Fees_Pending_Noti.class);
                draft_an.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(draft_an);
            }
        });
    }
    @Override
    public void onBackPressed() {

        // Back goes to New_Notification_Types, not New_WelCome_Screen.
        clerk.log.dont_disconnect = true;

            Intent noti=new
                    Intent(New_Fees_Pending_Welcome.this,New_Notification_Types.class);
            noti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(noti);


    }
    @Override
    protected void onPause()
    {
        System.out.println("Activity paused");
        // Called on every pause, including those caused by this screen's own navigations.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
