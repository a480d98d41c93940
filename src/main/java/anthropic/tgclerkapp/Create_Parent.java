/*
 * Lets a clerk attach a parent to the currently selected student, reading and writing all shared
 * state through the clerk object's glbObj fields. The form is prefilled from the current
 * selection, both fields must be non-empty, and the background task then runs three
 * lookup-or-insert steps in order: find or create the user by mobile number, find or create that
 * user's parent row, then find or create the link between parent and student. Each step needs the
 * id produced by the one before it. The task returns "ALREADY THERE", "Success" or an empty
 * string, and only "Success" navigates back to Student_search.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import belnedex.BelneDex;

public class Create_Parent extends AppCompatActivity {
    /**
     * Shares the object held in SplashScreen.clerk, so glbObj values this screen reads, such as
     * studusrid_lst_cur and the current father name and contact, must already be set before it
     * opens.
     */
    public static BelneDex clerk = SplashScreen.clerk;
    EditText father_name, father_no;
    ProgressDialog progressDialog;
    Button create;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__parent);

        father_name = findViewById( R.id.edtfathername );
        father_no = findViewById( R.id.edtfathernumber );
        create = findViewById( R.id.crt );

        // Prefills the form with the parent details of the currently selected list entry, so the
        // clerk can confirm or edit them.
        father_name.setText( clerk.glbObj.fathername_lst_cur );
        father_no.setText( clerk.glbObj.fathercontact_lst_cur );

        create.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed values are stored in glbObj rather than kept locally because the
                // background task reads them from there.
                clerk.glbObj.fathername_glb = father_name.getText().toString().trim();
                clerk.glbObj.fathercontact_glb = father_no.getText().toString().trim();
                // The name is checked first, so if both fields are empty only the name prompt is
                // shown.
                if(clerk.glbObj.fathername_glb.isEmpty())
                {
                    Toast.makeText(  Create_Parent.this, "Please enter the student's parent name", Toast.LENGTH_SHORT ).show();
                }
                else if(clerk.glbObj.fathercontact_glb.isEmpty())
                {
                    Toast.makeText(  Create_Parent.this, "Please enter the parent's contact number", Toast.LENGTH_SHORT ).show();
                }
                else
                {
                    new AsyncCreateParent().execute(  );
                }
            }
        } );



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling finishes this activity, Student_search is started as a fresh
        // task with the back stack cleared.
        Intent i = new Intent(Create_Parent.this, Student_search.class );
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( i );

    }

    /** Escapes single quotes so a value can be placed inside a quoted SQL literal. **/
    private static String esc(String value) {
        // Doubles each single quote, so O'Neil becomes O''Neil; null passes through unchanged.
        return value == null ? null : value.replace( "'", "''" );
    }
    //-------------------------------------------------------------------------------------------

    class AsyncCreateParent extends AsyncTask<String, String, String> {

        // Toasts must be shown on the UI thread
        private void showToast(final String msg) {
            // doInBackground runs off the UI thread, so toasts from it are posted through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Create_Parent.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /** Before starting background thread Show Progress Dialog **/
        @Override
        protected void onPreExecute() {
            String busyMsg = "Please wait , fetching Processes...";
            // A non-empty busy message on the log replaces the default text.
            if (!clerk.log.busyMsg.isEmpty())
                busyMsg = clerk.log.busyMsg;
            if (progressDialog != null) {
                progressDialog.setMessage(busyMsg);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Adding the more-favorable step to the background level gives this thread slightly
            // higher priority than a plain background thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            //---------------------------------------------------------------1st

                clerk.glbObj.tlvStr2 = "select usrid,usrname,mobno from trueguide.tusertbl " +          //usrid,usrname,mobno is returned in genmap
                        "where mobno='" + esc( clerk.glbObj.fathercontact_glb ) + "' ";                 //contains the fathercontact
            // The query is placed in tlvStr2 before this call; the branches below treat error_code
            // 0 as rows found, 2 as no match and 101 as no connection.
            clerk.get_generic_ex( "" );
            if (clerk.log.error_code == 101) {
                showToast("NO INTERNET Connection");
                return "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "";
            } else if (clerk.log.error_code == 0) {
                // genMap is keyed by column position as a string, each entry a list of that
                // column's values; index 0 takes the first matching row.
                clerk.glbObj.usrid_lst_parent = clerk.glbObj.genMap.get( "1" );         // return the usrid if user already exist
                clerk.glbObj.usrname_lst_parent = clerk.glbObj.genMap.get( "2" );       // return the usrname if user already exist
                clerk.glbObj.mobno_lst = clerk.glbObj.genMap.get( "3" ) ;               // return the mobno if user already exist
                clerk.glbObj.usrid_cur_parent = clerk.glbObj.usrid_lst_parent.get( 0 ).toString();
                clerk.glbObj.usrname_cur_parent = clerk.glbObj.usrname_lst_parent.get( 0 ).toString();
                clerk.glbObj.mobno_cur = clerk.glbObj.mobno_lst.get( 0 ).toString();

            }
            // A new user gets the contact number as its mobile number, password, hint and contact,
            // status '1'; "returning usrid" lets non_select hand back the new id.
            if (clerk.log.error_code == 2) {        //if the user does not exist
                String insertUser = "insert into trueguide.tusertbl(usrname,mobno,password,phint,status,contactno) values " +
                        "('" + esc( clerk.glbObj.fathername_glb ) + "','" + esc( clerk.glbObj.fathercontact_glb ) + "','" +
                        esc( clerk.glbObj.fathercontact_glb ) + "','" + esc( clerk.glbObj.fathercontact_glb ) + "','1',"+
                        "'" + esc( clerk.glbObj.fathercontact_glb ) + "') returning usrid";
                clerk.glbObj.usrid_cur_parent = clerk.non_select( insertUser );

                // The student's own user row is updated with the parent's name and number, keyed
                // on the selected student's usrid.
                String updateStudent = "update trueguide.tusertbl set fathername= '"+ esc( clerk.glbObj.fathername_glb ) +"' , fcontact = '" +
                        esc( clerk.glbObj.fathercontact_glb ) + "' where usrid='" + clerk.glbObj.studusrid_lst_cur + "' ";
                clerk.non_select( updateStudent );

                // error_code is read after the student update, so it reflects that last call.
                if (clerk.log.error_code != 0) {
                    showToast("Something Went Wrong while Enterring New Parent");
                    return "";
                } else if (clerk.log.error_code == 101) {
                    showToast("NO INTERNET Connection");
                    return "";
                }
            }
            //------------------------------------------------------------2nd

            clerk.glbObj.tlvStr2 = "select parentid from trueguide.tparenttbl " +
                    "where usrid='" + clerk.glbObj.usrid_cur_parent + "' ";
            // Second step looks up a parent row for the usrid resolved in step one, whether it was
            // found or just inserted.
            clerk.get_generic_ex( "" );
            if (clerk.log.error_code == 101) {
                showToast("NO INTERNET Connection");
                return "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "";
            } else if (clerk.log.error_code == 0) {
                clerk.glbObj.parent_id_lst = clerk.glbObj.genMap.get( "1" );
                clerk.glbObj.parent_id_cur = clerk.glbObj.parent_id_lst.get( 0 ).toString();
            }
            // A missing parent row is created with status '1', and the returned parentid becomes
            // the current parent id for step three.
            if (clerk.log.error_code == 2) {        //if the user does not exist in the parent table

                String insertParent = "insert into trueguide.tparenttbl(usrid,status) values " +
                        "('" + clerk.glbObj.usrid_cur_parent + "','1') returning parentid";
                clerk.glbObj.parent_id_cur = clerk.non_select( insertParent );

                if (clerk.log.error_code != 0) {
                    showToast("Something Went Wrong while Enterring New Parent");
                    return "";
                } else if (clerk.log.error_code == 101) {
                    showToast("NO INTERNET Connection");
                    return "";
                }
            }
            //-----------------------------------------------------------------3rd

            clerk.glbObj.tlvStr2 = "select psid from trueguide.tparentstudtbl " +
                    "where usrid='" + clerk.glbObj.studusrid_lst_cur + "' and parentid = '" + clerk.glbObj.parent_id_cur + "'";
            // Third step checks for an existing student-parent link; if one exists the task stops
            // with "ALREADY THERE" and inserts nothing, so repeated presses add no duplicate link.
            clerk.get_generic_ex( "" );
            if (clerk.log.error_code == 101) {
                showToast("NO INTERNET Connection");
                return "";
            } else if (clerk.log.error_code != 0 && clerk.log.error_code != 2) {
                showToast("Something Went Wrong While Fetching Existing User");
                return "";
            } else if (clerk.log.error_code == 0) {
                clerk.glbObj.psid_lst = clerk.glbObj.genMap.get( "1" );
                clerk.glbObj.psid_cur = clerk.glbObj.psid_lst.get( 0 ).toString();

                return "ALREADY THERE";
            }
            if (clerk.log.error_code == 2) {        //if the user and parent do not exist in the parentstud table

                // The link stores the parent id, the student's usrid and the contact number with
                // status '1'.
                String insertLink = "insert into trueguide.tparentstudtbl(parentid,usrid,mobno,status) values " +
                        "('" + clerk.glbObj.parent_id_cur + "','" + clerk.glbObj.studusrid_lst_cur + "','" + esc( clerk.glbObj.fathercontact_glb ) + "','1')";
                clerk.non_select( insertLink );

                if (clerk.log.error_code != 0) {
                    showToast("Something Went Wrong while Entering New Parent");
                    return "";
                } else if (clerk.log.error_code == 101) {
                    showToast("NO INTERNET Connection");
                    return "";
                }
            }
            // Reached only when every step either found its row or inserted it without a reported
            // error.
            return "Success";
        }


        @Override
        protected void onPostExecute(String result) {

            // Dismissed only if showing, since the dialog may be null or never shown.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // log pause control lifted
            clerk.log.async_on = false;

            // An empty result matches no branch, so the screen stays open with only the toast
            // already shown from the background step.
            if (result.equalsIgnoreCase( "Error" ))
                clerk.error.handleError( Create_Parent.this );

            if(result.equalsIgnoreCase( "ALREADY THERE" ))
                Toast.makeText(  Create_Parent.this, "Parent already Created", Toast.LENGTH_SHORT ).show();

            if (result.equalsIgnoreCase( "Success" ))
            {
                Toast.makeText(  Create_Parent.this, "Data updated Sucessfully", Toast.LENGTH_SHORT ).show();

                // On success the clerk returns to Student_search in a new task with the back stack
                // cleared, as on back press.
                Intent i = new Intent(Create_Parent.this, Student_search.class );
                i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity( i );
            }
        }

    }
}
