/*
 * Opens the URL kept in clerk.glbObj.ToteachFilename in an in-app WebView with JavaScript and
 * pinch zoom enabled. Back returns to New_Help_Support as a fresh task.
 */
package anthropic.tgclerkapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import belnedex.BelneDex;

/**
 * Shows the help link chosen in New_Help_Support (glbObj.ToteachFilename) inside the app.
 */
public class MyNewWebView extends AppCompatActivity {
    public static BelneDex clerk = Login.clerk;
    WebView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing instance in either place means the process started anew, so restart1 brings
        // the app back up through SplashScreen.
        if ((clerk = Login.clerk) == null || SplashScreen.clerk == null) {
            restart1(0);
        }
        clerk.log.dont_disconnect = false;
        setContentView(R.layout.activity_my_new_web_view);
        view = findViewById(R.id.webView1);
        // A plain WebViewClient keeps followed links inside this view instead of passing them to a
        // browser.
        view.setWebViewClient(new WebViewClient());
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom keeps pinch gestures while the on-screen zoom buttons stay hidden.
        view.getSettings().setDisplayZoomControls(false);
        view.loadUrl(clerk.glbObj.ToteachFilename);
    }

    /**
     * Schedules SplashScreen as a new task delay milliseconds from now through AlarmManager, then
     * ends the process with System.exit(2), so the alarm starts the app from scratch; a delay of 0
     * means at once.
     */
    public void restart1(int delay) {
        if (clerk != null) {
            clerk.log.dont_disconnect = true;
        }
        Intent restartIntent1 = new Intent(MyNewWebView.this, SplashScreen.class);
        restartIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, restartIntent1, 0);
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, intent);
        System.exit(2);
    }

    @Override
    public void onBackPressed() {
        clerk.log.dont_disconnect = true;
        Intent intent = new Intent(MyNewWebView.this, New_Help_Support.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        System.out.println("Activity paused");
        clerk.log.disconnect_connection();
        super.onPause();
    }
}
