package anthropic.tgclerkapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for a person to run it (README): starts SplashScreen with storage permission granted, follows the
 * screens the app opens and prints each one (activity and visible texts). Optional steps, -Dapp.steps="type loginmobile
 * 9000000001; type loginpass secret1; click login; click instlist 0", are done one after another, each once its view
 * is on the screen shown ("click list n" taps row n, "pick spinner item" chooses an item).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity shown = show(Robolectric.buildActivity(SplashScreen.class).setup().get());
        String[] steps = System.getProperty("app.steps", "").split(";");
        int step = 0;
        String toast = null;
        for (long quiet = System.currentTimeMillis() + 10000; System.currentTimeMillis() < quiet; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = show(Robolectric.buildActivity(c, next).setup().get());
                quiet = System.currentTimeMillis() + 10000;
            } else if (!screen(shown).equals(printed)) {
                System.out.println(printed = screen(shown));
            } else if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                System.out.println("[toast] " + (toast = ShadowToast.getTextOfLatestToast()));
            } else if (step < steps.length && !steps[step].trim().isEmpty()) {
                String[] s = steps[step].trim().split(" ", 3);
                View v = shown.findViewById(shown.getResources().getIdentifier(s[1], "id", shown.getPackageName()));
                if (s[0].equals("click") && s.length == 3 && v != null) v = ((ViewGroup) v).getChildAt(Integer.parseInt(s[2]));
                if (v == null) continue;
                System.out.println("[step] " + steps[step++].trim());
                if (s[0].equals("type")) ((EditText) v).setText(s[2]);
                else if (s[0].equals("pick")) AppHarness.pick(shown, v.getId(), s[2]);
                else v.performClick();
                quiet = System.currentTimeMillis() + 10000;
            }
        }
    }

    String printed = "";

    Activity show(Activity a) {
        System.out.println(printed = screen(a));
        return a;
    }

    /** The screen as a person sees it: its activity and visible texts (hints in brackets). */
    static String screen(Activity a) {
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + " ==");
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (!s.isEmpty()) sb.append("\n  ").append(s);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
