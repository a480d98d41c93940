/*
 * Shows error and connectivity dialogs driven by a shared TrueGuideLibrary state object; the
 * constructor registers this library's name and version id with TrueGuideLibrary. handleError
 * stores the context that EnableWifi, isOnline and AlertBoxOpen all use, so the context must be
 * set, by that call or by direct assignment, before those methods run. With lang 1, a pending
 * toast is shown and cleared; otherwise an error string is chosen from the connection status and
 * the flags. AlertBoxOpen then picks its dialog from paymentBox, upgradeBox and invalidOpBox,
 * checked in that order.
 */
package mellarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import trueguidelibrary.TrueGuideLibrary;

public class MellaRex {

    public static String libname = "AcademicErrDBLib";
    public static String version_id = "TGA-W-1stSept17";
    /**
     * Set only by handleError or by direct assignment; EnableWifi, isOnline and checkConnectivity
     * read it without setting it.
     */
    public Context context;
    String paymentTitle = "Payment Required !!";
    String paymentMsg = "Payment Pending,Please Click on Pay to make payment and continue using.";
    String upgradeTitle = "Upgrade Available!!";
    String upgradeMsg = "You need to upgrade for continue using the app,Please click to upgrade";
    String invalidFeatureTitle = "Disallowed Feature!!";
    String invalidFeatureMsg = "This feature is not allowed for you,to fix please call customer care";
    String title = "Error";

    /**
     * Shared state that handleError reads and writes: error codes, box flags and message strings.
     */
    TrueGuideLibrary log;

    public MellaRex(TrueGuideLibrary logObj) {
        this.log = logObj;
        TrueGuideLibrary.addVersionInfo(libname, version_id);
    }

    /**
     * The Setting button opens the wireless settings screen and then exits the process with status
     * 0; cancel only closes the dialog.
     */
    public void EnableWifi() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("Information");

        // Setting Dialog Message
        alertDialog.setMessage("Internet Not Availaible,Please click on Settings to enable");

        // Setting Positive Button
        alertDialog.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                System.exit(0);
            }
        });

        // Setting Negative Button
        alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * Returns false when there is no active network, or when it is not connected or not available.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            System.out.println("No Internet connection!");
            return false;
        }
        return true;
    }

    /**
     * Offline shows the dialog that offers the network settings and returns false.
     */
    public boolean checkConnectivity() {
        if (!isOnline()) {
            EnableWifi();
            return false;
        }
        return true;
    }

    public void handleError(Context con) {
        context = con;
        System.out.println("ErrorCode=" + log.error_code);

        System.out.println("boxes=" + log.paymentBox);
        System.out.println("upgrade=" + log.upgradeBox);
        System.out.println("invalid =" + log.invalidOpBox);
        // Only lang 1 gets the toast shortcut and the message table; any other value keeps the
        // existing appErrorStr and goes straight to the dialog.
        if (log.lang == 1) {

            // toastBox is a one-shot flag: clearing it stops the next call from repeating the
            // toast, and the return skips the dialog.
            if (log.toastBox == true) {
                log.toastBox = false;
                Toast.makeText(con, log.toastMsg, Toast.LENGTH_LONG).show();
                return;
            }

            // The first match wins: connect_status 0 overrides every flag, and appErrorCode 0
            // yields the success text even when a box flag is set; appErrorCode 100 with all flags
            // false gives the database message.
            if (TrueGuideLibrary.connect_status == 0) {
                log.appErrorStr = "Not able to reach Server , please check internet connection!!";
            } else if (log.appErrorCode == 0) {
                log.appErrorStr = "Sucess";
            } else if (log.paymentBox == true) {
                log.appErrorStr = "Your payment is due .. please click pay to make payment!!!";
            } else if (log.upgradeBox == true) {
                log.appErrorStr = "You need to upgrade software please click upgrde button..";
            } else if (log.invalidOpBox == true) {
                log.appErrorStr = "This feature is not allowed for your previlegde level.. please contact customer care!!";
            } else if (log.appErrorCode == 100) {
                log.appErrorStr = "Server side data base error , Version and payment entries are malformed";
            } else {
                log.appErrorStr = "unkown Error";
            }
            // Reset, so the next call starts from 0 unless the caller sets a new code.
            log.appErrorCode = 0;
        }
        System.out.println("App error-->" + log.appErrorCode + " app st-->" + log.appErrorStr);
        AlertBoxOpen();
    }

    /**
     * Shows one non-cancellable dialog, checking payment, upgrade and invalid operation in that
     * order, with a plain "Error" dialog showing appErrorStr as the fallback. The flags are not
     * cleared here, so a set flag picks the same dialog on every call until the caller clears it.
     */
    public void AlertBoxOpen() {
        System.out.println("Opening alertbox");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (log.paymentBox == true) {
            builder.setTitle(paymentTitle);
            builder.setMessage(paymentMsg).setCancelable(
                    false).setPositiveButton("Pay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            // The activity is named by a class-name string inside the package of
                            // context.
                            intent.setClassName(context, "materialextest.example.admin.trueguidef.PaymentActivity");
                            context.startActivity(intent);
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (log.upgradeBox == true) {
            builder.setTitle(upgradeTitle);
            builder.setMessage(upgradeMsg).setCancelable(
                    false).setPositiveButton("Upgrade",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (log.invalidOpBox == true) {
            builder.setTitle(invalidFeatureTitle);
            builder.setMessage(invalidFeatureMsg).setCancelable(
                    false).setPositiveButton("Pay",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            builder.setTitle(title);
            builder.setMessage(log.appErrorStr).setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
