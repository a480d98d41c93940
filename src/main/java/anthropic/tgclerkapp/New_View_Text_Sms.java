/*
 * Shows a fixed list of text-message entries in a RecyclerView, with no server call. onCreate
 * resets clerk.log.dont_disconnect to false and builds the single row from fill_with_data. It then
 * attaches the adapter, a layout manager and an item animator whose add and remove animations each
 * take 1000 ms. onBackPressed raises the flag again and returns to New_Notification_SMS, and
 * onPause calls disconnect_connection on the shared clerk.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import belnedex.BelneDex;

public class New_View_Text_Sms extends AppCompatActivity {
    /**
     * A static snapshot of Login.clerk, taken when the class is initialized.
     */
    public static BelneDex clerk = Login.clerk;
    TextView txt1,txt2,txt3,noti,tx;
    ImageView img;
    View view;
    int backpress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before super.onCreate, so the screen starts with the flag false whatever value the
        // previous screen left.
        clerk.log.dont_disconnect=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__view__text__sms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        List<Data_View_Text_Sms> exmdata=fill_with_data();
        RecyclerView rvt=(RecyclerView)findViewById(R.id.newviewtextnoti);
        Recycler_View_view_Text_SMS recyclerviewcls=new Recycler_View_view_Text_SMS(exmdata,getApplication());
        rvt.setAdapter(recyclerviewcls);
        rvt.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        rvt.setItemAnimator(itemAnimator);
    }
    /**
     * Returns a new list holding one entry, a title and a label, on every call; no data source is
     * read.
     */
    public List<Data_View_Text_Sms> fill_with_data() {
        List<Data_View_Text_Sms> exmdata=new ArrayList<>();
            exmdata.add(new Data_View_Text_Sms("Today Time Table","Total Classes:"));
        return exmdata;
    }
    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect=true;
        // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK starts the target as the root of a fresh task, so
        // this screen does not remain behind it.
        Intent intent=new Intent(New_View_Text_Sms.this,New_Notification_SMS.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK | intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
