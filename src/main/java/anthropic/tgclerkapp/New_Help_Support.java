/*
 * Lists help topics fetched from the server and lets the user open each one. onCreate sets up the
 * list and starts Async_get_help_files, which fills topic_lst and filenames_lst;
 * mark_downloaded_files then builds file_exist_lst and file_type in the same order, and
 * ImageDisplay turns these parallel lists into rows. All four lists share the row position as
 * their index. Tapping a row opens a link name in MyNewWebView, starts Async_Download_doc for a
 * file not on the device, or hands a local file to a viewer app. A finished download runs the
 * fetch again, so the row's status is rebuilt.
 */
package anthropic.tgclerkapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belnedex.BelneDex;

public class New_Help_Support extends AppCompatActivity {
    /**
     * Static copy of Login.clerk taken at class load; glbObj and log on it carry state between
     * this screen, its tasks and other screens.
     */
    public static BelneDex clerk= Login.clerk;
    public CharSequence[] builder_Strings;
    /**
     * Row data for adapter1. ImageDisplay clears and refills this same instance, so the adapter
     * always points at the current rows.
     */
    List<HashMap<String,String>> aList=new ArrayList<HashMap<String, String>>();
    SimpleAdapter adapter1;
    ImageView img;
    List data=new ArrayList();
    String[] imagescontent = new String[10];
    ListView listcontent;
    int []  to;
    String [] from;
    public TextView noti;
    ProgressDialog progressDialog;
    List fileTypeCandidates=new ArrayList();

    /**
     * One MIME type per file name, or null where the extension has no known type.
     */
    List file_type= new ArrayList();
    String searchText="";
    ArrayList<String> listitem=new ArrayList<String>();
    /**
     * Replaced, not cleared, on each mark_downloaded_files run, so its size always matches
     * filenames_lst.
     */
    List file_exist_lst=new ArrayList();
    String Starttime="";
    String Endtime="";

    /**
     * Null until a fetch succeeds; after that it holds the decoded copies built in
     * Async_get_help_files.onPostExecute.
     */
    public List topic_lst=null;
    public List filenames_lst=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__help__support);
        // Each row maps "flag" to the ImageView R.id.flag and "txt" to R.id.filename.
        // SimpleAdapter reads a non-numeric string for an ImageView as a URI, so "flag" holds
        // either a file path or a resource URI.
        String[] columns=new String[] {"flag","txt"};
        adapter1 = new SimpleAdapter(getBaseContext(), aList,
                R.layout.help_content_details, columns,
                new int[] { R.id.flag,R.id.filename});


        listcontent=(ListView)findViewById(R.id.lst1);

        // position indexes topic_lst, filenames_lst, file_exist_lst and file_type alike; it is
        // final because the dialog listener below reads it later.
        listcontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(New_Help_Support.this);
                String[] buttons = {"View Content"};
                builder1.setTitle("Click here for");
                builder1.setItems(buttons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // mark_downloaded_files writes only "0" (file not stored
                                // locally) or "1" (file present).
                                String this_fname_exists_or_not = file_exist_lst.get(position).toString();

                                // Not on the device: ToteachFilename and Toteachid go into shared
                                // glbObj state, and the folder named after the file is created,
                                // which is the folder help_file later looks in.
                                if (this_fname_exists_or_not.equals("0")) {
                                    String fname = filenames_lst.get(position).toString();
                                    fname = fname.replace("--hash--", "#");
                                    fname = fname.replace("--cap--", "^");
                                    fname = fname.replace("--and--", "&");
                                    clerk.glbObj.ToteachFilename = fname;

                                    clerk.glbObj.Toteachid = topic_lst.get(position).toString();

                                    String path = "TRUGUIDE" + "/" + "SYLSUBIND" + "/" + clerk.glbObj.sub_index_id_cur + "/" + clerk.glbObj.ToteachFilename;

                                    File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                    File dest_file = new File(sd, path);
                                    // mkdirs makes the file name itself a directory. For a name
                                    // "intro.pdf" this creates
                                    // .../SYLSUBIND/<sub_index_id_cur>/intro.pdf/, and the file is
                                    // then expected at intro.pdf/intro.pdf.
                                    dest_file.mkdirs();
                                    clerk.glbObj.localimagePath = dest_file;

                                    // A name with a recognised URL scheme is a link and opens in
                                    // MyNewWebView; any other name is downloaded.
                                    boolean valid = URLUtil.isValidUrl(clerk.glbObj.ToteachFilename);
                                    if (valid == true) {
                                        String tempStr = clerk.glbObj.ToteachFilename.replace("--hash--", "#");
                                        tempStr = tempStr.replace("--cap--", "^");
                                        tempStr = tempStr.replace("--and--", "&");
                                        clerk.log.dont_disconnect = true;
                                        Intent playvideo = new Intent(New_Help_Support.this, MyNewWebView.class);
                                        playvideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(playvideo);
                                    }
                                    if (valid != true) {
                                        // async_on and error_code are reset before the task
                                        // starts, so the checks in Async_Download_doc see only
                                        // this download's result.
                                        clerk.log.async_on = true;
                                        clerk.log.error_code = 0;
                                        new Async_Download_doc().execute();
                                    }


                                }//download

                                // On the device: a null type means the extension had no MIME
                                // mapping, so no viewer intent is built.
                                if (this_fname_exists_or_not.equals("1")) {
                                    if (file_type.get(position) == null) {
                                        clerk.log.toastBox = true;
                                        clerk.log.toastMsg = "SORRY UNRECOGNISED FILE TYPE";
                                        clerk.error.handleError(New_Help_Support.this);
                                    } else {
                                        File file = help_file(filenames_lst.get(position).toString());
                                        System.out.println("selected file path====="+file);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(file), file_type.get(position).toString());
                                        // NO_HISTORY keeps the viewer out of the back stack once
                                        // the user leaves it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        // Set before the chooser starts, because the pause it
                                        // causes runs this activity's onPause.
                                        clerk.log.dont_disconnect = true;
                                        Intent intent1 = Intent.createChooser(intent, "Open File");
                                        try {
                                            startActivity(intent1);
                                        } catch (ActivityNotFoundException e) {
                                            clerk.log.toastBox = true;
                                            clerk.log.toastMsg = "no Activity to handle this kind of files";
                                            clerk.error.handleError(New_Help_Support.this);
                                        }
                                    }

                                }
                                break;

                        }
                    }
                });
                builder1.create().show();


            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Load the help topics and their links from the server
        clerk.log.async_on = true;
        // Both task classes clear async_on in onPostExecute.
        new Async_get_help_files().execute();
    }


    /**
     * Needs filenames_lst set and ToteachFilename, sub_index_id_cur read from glbObj. It builds
     * one exists flag and one type per file name, then calls ImageDisplay. Here localimagePath is
     * only printed.
     */
    public void mark_downloaded_files() {
    /* Check which help files already exist locally and record their MIME types */
        String path = "TRUGUIDE" + "/" + "SYLSUBIND" + "/" + clerk.glbObj.sub_index_id_cur + "/" + clerk.glbObj.ToteachFilename;

        File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dest_file = new File(sd, path);
        clerk.glbObj.localimagePath = dest_file;
        // New lists, so results from an earlier fetch cannot leave extra entries.
        file_exist_lst = new ArrayList();
        file_type = new ArrayList();
        for (int i = 0; i < filenames_lst.size(); i++) {

            String fname = null;
            fname = filenames_lst.get(i).toString();
            System.out.println("File=========="+clerk.glbObj.localimagePath+"/"+fname);
            // A file counts as present when it exists in its own download folder. Its type is
            // taken from the name whether or not the file exists.
            File file_temp = help_file(fname);
            if (file_temp.exists()) {
                file_exist_lst.add("1");
            } else {
                file_exist_lst.add("0");
            }
            // May add null; ImageDisplay and the click handler both check for it.
            file_type.add(get_mime_type(fname, file_temp));
        }
        System.out.println("filetype========="+file_type);

        ImageDisplay();

    }

    /** Where a download of fname is kept: a folder of its own name, as the download sets it up. */
    File help_file(String fname) {
        File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Example: sub_index_id_cur "7" and fname "a.png" give
        // Pictures/TRUGUIDE/SYLSUBIND/7/a.png/a.png.
        return new File(new File(sd, "TRUGUIDE" + "/" + "SYLSUBIND" + "/" + clerk.glbObj.sub_index_id_cur + "/" + fname), fname);
    }

    //#########Find the type of file##################################
    public String get_mime_type(String fname,File file) {
        String type="";
        String extension="";
        Uri selecttedUri = Uri.fromFile(file);
        // The extension is the text after the last dot, lower-cased. "Notes.PDF" gives "pdf",
        // which maps to "application/pdf". A name with no dot gives lastIndexOf -1, so the whole
        // name is looked up. An unknown extension returns null.
        int i = fname.lastIndexOf('.');
        extension = fname.substring(i+1).toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);
        System.out.println("type================"+type);

        return type;
    }

    ///############Display help content images##########################
    public void ImageDisplay()
    {
        // Reads topic_lst, filenames_lst, file_exist_lst and file_type by the same index, so all
        // must be at least as long as filenames_lst.
        aList.clear();
        System.out.println("filetype========="+"++++"+file_type);
        for (int index=0;index<filenames_lst.size();index++)
        {

            String flag = file_exist_lst.get(index).toString();
            String txt_file = "";
            // Links are always labelled "[View]". Other names get "[Download]" for flag "0" and
            // "[View]" for flag "1".
            boolean valid = URLUtil.isValidUrl(filenames_lst.get(index).toString());
            if (valid == true) {
                txt_file = "[View]";
            } else if (valid != true) {
                if (flag.equals("0")) {
                    txt_file = "[Download]";
                }
                if (flag.equals("1")) {
                    txt_file = "[View]";
                }
            }
            HashMap<String,String> hm=new HashMap<String,String>();
            String selected_file_type="";
            // A null type becomes "unrecog", which picks the link icon below.
            if(file_type.get(index)==null)
            {
                selected_file_type="unrecog";
            }
            else
            {
                selected_file_type=file_type.get(index).toString();
            }
            System.out.println("MIME====="+selected_file_type);
            System.out.println("======"+clerk.glbObj.localimagePath+"/"+filenames_lst.get(index).toString());
            // These checks are independent ifs on the type text. A type matching none of the
            // prefixes, for example "font/ttf", leaves "flag" unset for that row.
            if(selected_file_type.contains("image/"))
            {
                // Image rows use the local file path itself as the row picture.
                hm.put("flag",help_file(filenames_lst.get(index).toString()).getPath());
            }
            if(selected_file_type.contains("application/"))
            {
                hm.put("flag",getURLForResource(R.drawable.doc));
            }
            if(selected_file_type.contains("video/"))
            {
                hm.put("txt",topic_lst.get(index).toString());
                hm.put("flag",getURLForResource(R.drawable.video));
            }
            if(selected_file_type.contains("audio/"))
            {
                hm.put("txt",topic_lst.get(index).toString());
                hm.put("flag",getURLForResource(R.drawable.audio));
            }
            if(selected_file_type.contains("text/"))
            {
                hm.put("txt",topic_lst.get(index).toString());
                hm.put("flag",getURLForResource(R.drawable.html));
            }
            if(selected_file_type.contains("unrecog"))
            {
                hm.put("txt",topic_lst.get(index).toString());
                hm.put("flag",getURLForResource(R.drawable.ic_link));
            }
            // Overwrites any "txt" set above, so every row shows topic plus label, e.g.
            // "Setup[Download]".
            hm.put("txt",topic_lst.get(index).toString()+txt_file);
            aList.add(hm);

        }
        // Setting the adapter again makes the list redraw from the refilled aList.
        listcontent.setAdapter(adapter1);

    }


    ///##########To convert to URI############################
    public String getURLForResource (int resourceId) {

        return Uri.parse("android.resource://"+R.class.getPackage().getName()+"/" +resourceId).toString();
    }
    @Override
    public void onBackPressed() {

        // Set before startActivity so this screen's onPause sees it.
        clerk.log.dont_disconnect = true;

        Intent intent =
                new Intent(New_Help_Support.this, New_WelCome_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);


    }
    /**
     * Runs the help-topic query off the UI thread. On success it stores result columns 1 and 2 as
     * topic_lst and filenames_lst, then onPostExecute decodes the names and calls
     * mark_downloaded_files.
     */
    class Async_get_help_files extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {

            // BACKGROUND (10) plus MORE_FAVORABLE (-1) gives niceness 9, one step above plain
            // background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // The query goes through shared state: get_generic_ex runs tlvStr2, and the code reads
            // genMap keys "1" and "2" in select order, topic then link.
            clerk.glbObj.tlvStr2 = "select topic,link from trueguide.thelptbl where role='AdminApp'";

            clerk.get_generic_ex("");
            // error_code 2 means an empty result and any other non-zero value a failure; both
            // return before genMap is read.
            if (clerk.log.error_code == 2) {
                return "NODATA";

            } else if (clerk.log.error_code != 0) {
                return "ERROR";
            }
            topic_lst = clerk.glbObj.genMap.get("1");
            filenames_lst = clerk.glbObj.genMap.get("2");
            return "Success";
        }

        @Override
        protected void onPostExecute(String json) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // Only the three return values reach here. ERROR goes to handleError, NODATA shows a
            // toast, and only Success rebuilds the rows.
            if (json.equalsIgnoreCase("ERROR")) {
                clerk.error.handleError(New_Help_Support.this);
            }

            if (json.equalsIgnoreCase("NODATA")) {
                Toast.makeText(New_Help_Support.this, "Sorry No Docs Found", Toast.LENGTH_SHORT).show();
            } else if (json.equalsIgnoreCase("Success")) {
                List filenames_lst_temp = new ArrayList();
                List topic_lst_temp = new ArrayList();
                // Turns placeholder tokens back into characters, e.g. "a--and--b.pdf" becomes
                // "a&b.pdf". topic_lst is copied with the same index, so it must be at least as
                // long as filenames_lst.
                if (filenames_lst != null) {
                    for (int i = 0; i < filenames_lst.size(); i++) {
                        String filename_temp_str = filenames_lst.get(i).toString();
                        filename_temp_str = filename_temp_str.replace("--hash--", "#");
                        filename_temp_str = filename_temp_str.replace("--cap--", "^");
                        filename_temp_str = filename_temp_str.replace("--and--", "&");
                        String topic_temp_str = topic_lst.get(i).toString();

                        filenames_lst_temp.add(filename_temp_str);
                        topic_lst_temp.add(topic_temp_str);
                    }
                    filenames_lst = filenames_lst_temp;
                    topic_lst = topic_lst_temp;
                }
                // Runs on the UI thread, so it may touch the ListView.
                mark_downloaded_files();
            }
        }

        @Override
        protected void onPreExecute() {

            String busy_msg = "";
            // A shared busyMsg, when set, replaces the default dialog title.
            if (!clerk.log.busyMsg.isEmpty()) {
                busy_msg = clerk.log.busyMsg;
            } else {
                busy_msg = "Please wait... Processing....";
            }
            progressDialog = ProgressDialog.show(New_Help_Support.this,
                    busy_msg,
                    "loading.. ");
        }
    }
    /**
     * Downloads the document chosen in the click handler, which stored ToteachFilename, Toteachid
     * and localimagePath in glbObj before starting this task. On success it runs the help fetch
     * again, which refreshes the rows.
     */
    class Async_Download_doc extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                clerk.download_image_syllabus_data_docs();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 101 means the server could not be reached, 2 means no data, and any other non-zero
            // value is shown by number. Each case sets toastBox and toastMsg for handleError.
            if (clerk.log.error_code == 101) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Unable to reach server...";
                return "Error";
            } else if (clerk.log.error_code == 2) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "No Data Found...";
                return "NODATA";
            } else if (clerk.log.error_code != 0) {
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "ErrorCode==" + clerk.log.error_code;
                return "Error";
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String json) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            clerk.log.async_on = false;
            // Error and NODATA both show the toast prepared in doInBackground.
            if (json.equalsIgnoreCase("Error")) {
                clerk.error.handleError(New_Help_Support.this);
            }

            if (json.equalsIgnoreCase("NODATA")) {
                clerk.error.handleError(New_Help_Support.this);
            }
            else if (json.equalsIgnoreCase("Success")) {
                clerk.log.async_on = true;
                // Fetching again makes mark_downloaded_files find the new file, so the row
                // switches from "[Download]" to "[View]".
                new Async_get_help_files().execute();
            }
        }

        /**
         * This is not an Activity lifecycle method; onPreExecute calls it to dismiss any dialog
         * this task still holds before it shows a new one.
         */
        public void onStop() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            onStop();
            String busy_msg="";
            if (!clerk.log.busyMsg.isEmpty()) {
                busy_msg = clerk.log.busyMsg;
            } else {
                busy_msg = "Please wait... Processing....";
            }
            progressDialog = ProgressDialog.show(New_Help_Support.this,
                    busy_msg,
                    "loading.. ");

        }


    }


}
