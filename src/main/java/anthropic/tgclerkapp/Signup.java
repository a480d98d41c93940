/*
 * Runs the sign-up screen, which has two jobs: a country-code spinner and a register button. The
 * spinner is filled from the phone-number library's supported regions, sorted by region name, and
 * preselected from the SIM's own number or its country. The register button starts
 * AsyncTaskRgCall, whose worker thread runs RegisterCall. RegisterCall checks the form, writes the
 * values into the shared clerk and calls its check, insert, user-ID and OTP steps in that order,
 * stopping at the first nonzero error code. The returned string reaches AfterWork on the main
 * thread, which picks the error handler or the next screen.
 */
package anthropic.tgclerkapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import belnedex.BelneDex;

public class Signup extends AppCompatActivity {
    EditText mobileEt ,passEt,confirmPassEt,hintEt;
    Button b2;
    /**
     * Copied from Login.clerk once, when this class is initialised, so Login.clerk must already be
     * set by then. All registration input and results pass through this shared object.
     */
    public static BelneDex clerk = Login.clerk ;
    private Spinner mCountryCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mobileEt =(EditText)findViewById(R.id.signupeditText);
        passEt =(EditText)findViewById(R.id.pass1);
        confirmPassEt =(EditText)findViewById(R.id.cpass1);
        hintEt =(EditText)findViewById(R.id.hint1);
        b2 =(Button)findViewById(R.id.button2);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made for each click, because an AsyncTask instance can be executed
                // only once.
                new AsyncTaskRgCall().execute();
            }
        });
        mCountryCode = findViewById(R.id.cutspin);
        CountriesListAdapter ccList = new CountriesListAdapter(this, android.R.layout.simple_list_item_1, android.R.layout.simple_spinner_dropdown_item);
        final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // add the countries to the list adapter.
        for(String data : getSupportedRegions(phoneNumberUtil))
        {
            ccList.add(data);
        }
        // Sort the country list according to the region name.
        ccList.sort(new Comparator<CountriesListAdapter.CountryCode>() {
            @Override
            public int compare(CountriesListAdapter.CountryCode o1, CountriesListAdapter.CountryCode o2) {
                return o1.regionName.compareTo(o2.regionName);
            }
        });
        mCountryCode.setAdapter(ccList);
        mCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                ccList.setSelected(position);
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
        });
        // Preselection first tries the SIM's own number. Any failure there gives null and drops to
        // the SIM-country branch below.
        final Phonenumber.PhoneNumber myNumber = getMyNumber(this);
        if(myNumber != null)
        {
            final CountriesListAdapter.CountryCode data = new CountriesListAdapter.CountryCode();
            data.regionCode = phoneNumberUtil.getRegionCodeForNumber(myNumber);
            // getRegionCodeForNumber returns null when the number fits no single region, so the
            // region is then taken from the country calling code, e.g. 44 gives GB.
            if(data.regionCode == null)
                data.regionCode = phoneNumberUtil.getRegionCodeForCountryCode(myNumber.getCountryCode());

            // Set the country chosen by default !!!
            mCountryCode.setSelection(ccList.getPositionForId(data));
        }
        else
        {
            // Upper-cased with Locale.US so the locale cannot change the letters; library region
            // codes are upper case, e.g. "in" becomes "IN", calling code 91.
            final String  iso = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase(Locale.US);
            final CountriesListAdapter.CountryCode data = new CountriesListAdapter.CountryCode();
            data.regionCode = iso;
            data.countryCode = phoneNumberUtil.getCountryCodeForRegion(data.regionCode);
            mCountryCode.setSelection(ccList.getPositionForId(data));
        }
    }
    // Get the regions supported by the library.
    private Set<String> getSupportedRegions(final PhoneNumberUtil phoneNumberUtil)
    {
        try
        {
            try
            {
                // Reflection lets either library method name work: getSupportedRegions is tried
                // first, and getSupportedCountries only if it is absent.
                final Method method = phoneNumberUtil.getClass().getMethod("getSupportedRegions");
                return (Set<String>) method.invoke(phoneNumberUtil);
            }
            catch(final NoSuchMethodException e)
            {
                final Method method = phoneNumberUtil.getClass().getMethod("getSupportedCountries");
                return (Set<String>) method.invoke(phoneNumberUtil);
            }
        }
        catch(final Exception ex)
        {
        }
        // Any other failure ends here with an empty set, leaving the spinner with no countries.
        return new HashSet<String>();
    }
    // Get own phone number , if inserted in the SIM !!!
    /*
     * This function doenot work all the time.
     */
    public Phonenumber.PhoneNumber getMyNumber(final Context context)
    {
        Phonenumber.PhoneNumber myNumber = null;
        try
        {
            final TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String  iso = tMgr.getSimCountryIso().toUpperCase(Locale.US);
            // The SIM country is the default region, so a number without a leading plus is read as
            // belonging to that country. Any exception, such as a null line number, a parse error
            // or a missing phone permission, leaves null.
            myNumber = PhoneNumberUtil.getInstance().parse(tMgr.getLine1Number(), iso);
        }
        catch(final Exception e){}
        return myNumber;
    }
    @Override
    protected void onPause(){
        System.out.println("Activity paused");
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    /**
     * Returns "Otp" only when every step passes and "Error" otherwise; some error paths set
     * clerk.log.toastBox and toastMsg for the error handler. IOException from the insert, user-ID
     * and OTP calls propagates to the caller.
     */
    public String RegisterCall() throws IOException {
        // Length checks run first, so empty mobile or password fields fail here; e.g. "98765" has
        // 5 characters, under the 10 minimum, and "abc12" fails the 6-character password rule
        // below.
        if(mobileEt.getText().toString().length()<10) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Please Enter A Valid Number";
            return "Error";
        }
        if(passEt.getText().toString().length()<6 || confirmPassEt.getText().toString().length()<6) {
            clerk.log.toastBox = true;
            clerk.log.toastMsg = "Minimum 6 Character allowed for password";
            return "Error";
        }
        // After the length checks above, only an empty hint can still fail this test.
        if(!mobileEt.getText().toString().isEmpty() && !passEt.getText().toString().isEmpty() && !confirmPassEt.getText().toString().isEmpty()&& !hintEt.getText().toString().isEmpty())
        {
            clerk.loginobj.mobno=mobileEt.getText().toString();
            clerk.loginobj.tutil.MobileNumber = clerk.loginobj.mobno ;
            String password = passEt.getText().toString();
            if (password.equals(confirmPassEt.getText().toString()))
            {
                clerk.loginobj.cnfrmpass=  password ;
                clerk.loginobj.phint = hintEt.getText().toString() ;
                try {
                    // Its IOException is swallowed, so the branch below reads whatever error_code
                    // the clerk holds afterwards.
                    clerk.check_number_already_registered_or_approved();
                } catch (IOException e) {
                }
                // Code 0 from the check is treated as already registered and 2 as free to
                // register. Any other code returns Error without a toast.
                if(clerk.log.error_code==0) {
                    clerk.log.toastBox = true;
                    clerk.log.toastMsg = "Already a registered Number!!!";
                    return "Error";
                }
                else if (clerk.log.error_code==2) {
                    // Each step must leave error_code at 0 before the next one runs: insert, then
                    // fetch the user ID, then set up the OTP. Code 9 from the insert gets its own
                    // message.
                    clerk.Reg_InsertDetails();
                    if (clerk.log.error_code != 0) {
                        if(clerk.log.error_code==9){
                            clerk.log.toastBox = true;
                            clerk.log.toastMsg = "Number already exist!!";
                        }
                        return "Error";
                    } else {
                        clerk.Reg_Get_UserID();
                        if (clerk.log.error_code != 0)
                            return "Error";
                        clerk.Set_OtpFun();
                        if (clerk.log.error_code != 0)
                            return "Error";
                        return "Otp";
                    }
                }
                else {
                    return "Error";
                }
            }
            else{
                clerk.log.toastBox = true;
                clerk.log.toastMsg = "Password Didnt match!";
                return "Error";
            }

        }
        else
        {
            clerk.log.toastBox = true ;
            clerk.log.toastMsg ="Please Enter The Feilds" ;
            return "Error";
        }
    }
    /**
     * Runs on the main thread from onPostExecute and matches ignoring case. "Error" hands this
     * activity to clerk.error.handleError, and "Otp" and "Reg" open their screens. Any other
     * value, including an empty string, opens WelCome.
     */
    public void AfterWork(String s){
        if(s.equalsIgnoreCase("Error")){
           clerk.error.handleError(this);
        }
        else if(s.equalsIgnoreCase("Otp")) {
            startActivity(new Intent(getApplicationContext(), Otp.class));
        }
        else if(s.equalsIgnoreCase("Reg")) {
            //goto the clerk module page//
            startActivity(new Intent(getApplicationContext(), Clerk_Register.class));
        }
        else {
            startActivity(new Intent(getApplicationContext(), WelCome.class));
        }

    }
    class AsyncTaskRgCall extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Signup.this, "ProgressDialog","loading.. ");
        }
        @Override
        protected String doInBackground(String... params) {
            // THREAD_PRIORITY_BACKGROUND is 10 and THREAD_PRIORITY_MORE_FAVORABLE is -1, so the
            // worker runs at 9, one step above plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Stays empty if RegisterCall throws, so such a result reaches AfterWork's last
            // branch.
            String after="";
            try {
                after =RegisterCall();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return after;
        }
        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null && progressDialog.isShowing())
                progressDialog.dismiss();
            AfterWork(s);
        }
    }
}
