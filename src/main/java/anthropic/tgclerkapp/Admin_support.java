package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import belnedex.BelneDex;

/**
 * Only inflates its layout; clerk is read from Login.clerk once at class load.
 */
public class Admin_support extends AppCompatActivity {
    public static BelneDex clerk = Login.clerk;
    ProgressDialog progressDialog;
    public CharSequence[] builder_Strings;
    RelativeLayout create_student, edit_stud, teacher, reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_support);

    }
}
