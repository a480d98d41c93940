/*
 * Menu screen with two tiles. The create tile opens a one-item dialog whose only choice starts
 * Create_Teacher in a cleared task, and the assign tile opens Load_Teachers on top of this screen.
 * Back goes to Admin_support in a cleared task.
 */
package anthropic.tgclerkapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class teacher_details extends AppCompatActivity {
	RelativeLayout createteacher;
	RelativeLayout assign;
	RelativeLayout exam_create;
	public CharSequence builder_Strings[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_details);
		getSupportActionBar().hide();
		createteacher= (RelativeLayout) findViewById(R.id.rlt1_teacher);
		assign= (RelativeLayout) findViewById(R.id.rlt1_assign);
		createteacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item array is rebuilt before each dialog is shown.
				get_builder_strings();
				AlertDialog.Builder builder = new AlertDialog.Builder(teacher_details.this);
				builder.setTitle("Click here for");
				builder.setItems(builder_Strings, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into builder_Strings; it holds one entry, so only
						// index 0 is handled.
						if(which==0){
							Intent administration = new Intent(teacher_details.this, Create_Teacher.class);
							administration.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(administration);
						}

					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		assign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

						// No task flags are set, so this screen stays on the back stack below
						// Load_Teachers.
						Intent chat = new Intent(teacher_details.this, Load_Teachers.class);
						startActivity(chat);
			}
		});

	}
	public void get_builder_strings(){
		builder_Strings = new CharSequence[] {"Create New Teacher "};
	}
	@Override
	public void onBackPressed(){
		// The default back handling finishes this activity, and then Admin_support is started in a
		// fresh cleared task.
		super.onBackPressed();
		Intent main_screen = new Intent(teacher_details.this, Admin_support.class);
		main_screen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(main_screen);
	}


}
