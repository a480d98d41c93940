/*
 * Builds an HTML table of parent logins (usrname, mobno and password from the user table) for
 * active students (status 1) in the current institute, report batch and class, and shows it in a
 * WebView. parent_reports_main runs the query through the shared clerk, writes the page with
 * clerk.createReport under the app's files directory, and returns its path, or "" on error.
 * onCreate loads the page only when a path comes back. Back clears the report selections and
 * returns to Reports; pausing disconnects the clerk's connection.
 */
package anthropic.tgclerkapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

import belnedex.BelneDex;

import trueguidelibrary.TrueGuideLibrary;

public class parent_login_report extends AppCompatActivity {

    public static BelneDex clerk = SplashScreen.clerk;
    WebView view;
    /**
     * An empty value means no report was produced; onCreate checks this before loading the
     * WebView.
     */
    public String htmlPath="";
    public String filepath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_login_report);
        view=(WebView)findViewById(R.id.webvew2);

        // The path ends in a separator so a file name can be added directly, as
        // parent_reports_main does with itemwise.html.
        filepath=getFilesDir()+ "//TrueGuide//Reports//"+"reports"+"//";
        htmlPath=parent_reports_main();
        System.out.println("htmlPath="+htmlPath+"  view="+view);
        if(!htmlPath.isEmpty()){
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setDisplayZoomControls(false);
            view.loadUrl("file://"+htmlPath);
        }
    }//onCreate ends

    public String parent_reports_main(){
        TrueGuideLibrary.getRandomNum(2);
        File fp=new File(filepath);
        // mkdirs creates the whole directory chain, so createReport has a place to write on first
        // use.
        if(!fp.exists())fp.mkdirs();
        clerk.glbObj.tlvStr2="select tusertbl.usrname,tusertbl.mobno,tusertbl.password from  trueguide.tusertbl,trueguide.tparenttbl,trueguide.tstudenttbl,trueguide.tparentstudtbl where tparenttbl.usrid=tusertbl.usrid   and  tparenttbl.parentid=tparentstudtbl.parentid and   tstudenttbl.usrid=tparentstudtbl.usrid and tstudenttbl.status=1 and instid='"+clerk.glbObj.instid_reg+"' and batchid = '"+clerk.glbObj.batchid_cur_report+"' and classid='"+clerk.glbObj.classid_cur+"' order by usrname";
        clerk.get_generic_ex("");
        // Code 2 means no rows and any other non-zero code is a failure; both show a toast and
        // return "", so nothing is loaded.
        if(clerk.log.error_code==2){
            Toast.makeText(clerk,"No Data Found , see if you have missed migration or Teachers didnt bind concepts to questions ",Toast.LENGTH_SHORT).show();
            return "";
        } else if(clerk.log.error_code!=0){
            Toast.makeText(clerk,"Something went wrong:"+clerk.log.error_code,Toast.LENGTH_SHORT).show();
            return "";
        }
        // Keys "1", "2" and "3" hold usrname, mobno and password in select order, shown under the
        // Name, UserName and Password headings.
        List names=clerk.glbObj.genMap.get("1");
        List unames=clerk.glbObj.genMap.get("2");
        List pwds=clerk.glbObj.genMap.get("3");


        String itms="";
        // If names is null the loop adds no rows and the table has only its header; SLNo counts
        // from 1.
        for(int i=0;names!=null && i<names.size();i++){
            // htmlEncode escapes markup characters, so a value such as A&B is shown as text
            // (A&amp;B) rather than read as HTML.
            itms+="<tr><td>"+(i+1)+"</td><td>"+TextUtils.htmlEncode(names.get(i).toString())+"</td><td>"+TextUtils.htmlEncode(unames.get(i).toString())+"</td><td>"+TextUtils.htmlEncode(pwds.get(i).toString())+"</td></tr>";
        }
        String topics="<br><br><center><b><h1>  Parent Login under counseller </b></h1></center>\n<table  border=\"1\">\n<tr><th>SLNo</th><th>Name</th><th>UserName</th><th>Password</th></tr>"+itms+"</table>";
        htmlPath=filepath+"itemwise.html";
        // centername is saved before createReport and written back afterwards, so it keeps its
        // earlier value whatever the report step does with it.
        String rptHeading=clerk.glbObj.centername;
        clerk.createReport(topics,htmlPath);
        clerk.glbObj.centername=rptHeading;
        return htmlPath;
    }
    /**
     * Returns null if the file at htmlPath already exists or cannot be opened; otherwise returns a
     * UTF-8 writer that the caller must close.
     */
    public PrintWriter get_writer_stream(){
        PrintWriter writer=null;
        File fp=new File(filepath);
        if(!fp.exists())fp.mkdirs();
        File fp1=new File(htmlPath);
        System.out.println("filepath="+filepath+"  htmlPath="+htmlPath);
        if (fp1.exists()) {
            System.out.println("File exists ");
            return null;
        }
        try {
            writer = new PrintWriter(htmlPath, "utf-8");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return  writer;
    }
    @Override
    public void onBackPressed(){
        // Report selections are reset to "-Select-" and id "0" before Reports opens, and finish
        // removes this screen.
        clerk.log.dont_disconnect=true;
        clerk.glbObj.batchyear_cur_report="-Select-";
        clerk.glbObj.classname_cur="-Select-";
        clerk.glbObj.batchid_cur_report="0";
        clerk.glbObj.classid_cur="0";
        Intent instdcs2 = new Intent(this, Reports.class);
        instdcs2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(instdcs2);
        this.finish();
    }
    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        // The clerk's connection is disconnected each time the activity is paused.
        clerk.log.disconnect_connection();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
