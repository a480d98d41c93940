package anthropic.tgclerkapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for a person to run it (README): starts SplashScreen with storage permission granted, follows the
 * screens the app opens and prints each one (activity, visible texts, the dialog shown, a web view's page, a viewer
 * intent). Optional steps, -Dapp.steps="type loginmobile 9000000001; type loginpass secret1; click login; click
 * instlist 0", are done one after another, each once its view is on the screen shown ("click list n" taps row n,
 * "click list n view" the view inside it, "pick spinner item" chooses an item, "choose text" an item or button of the
 * dialog, or a date 2026-12-20 or time 10:00 in a picker). The screen is tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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
            if (next != null && next.getComponent() == null) {
                Intent i = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println("[intent] " + i.getAction() + " " + i.getData() + " " + i.getType());
            } else if (next != null) {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = show(Robolectric.buildActivity(c, next).setup().get());
                quiet = System.currentTimeMillis() + 10000;
            } else if (!screen(shown).equals(printed)) {
                System.out.println(printed = screen(shown));
            } else if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                System.out.println("[toast] " + (toast = ShadowToast.getTextOfLatestToast()));
            } else if (step < steps.length && !steps[step].trim().isEmpty() && !(dialog() instanceof ProgressDialog)) {
                String line = steps[step].trim();
                AppHarness.Action act = line.startsWith("choose ") ? choose(dialog(), line.substring(7)) : act(shown, line.split(" ", 3));
                if (act == null) continue;
                System.out.println("[step] " + line);
                step++;
                act.run();
                quiet = System.currentTimeMillis() + 10000;
            }
        }
    }

    String printed = "";

    Activity show(Activity a) {
        System.out.println(printed = screen(a));
        return a;
    }

    /** What a type, click or pick step does on the view it names, or null while the view is not there. */
    static AppHarness.Action act(Activity a, String[] s) {
        View v = a.findViewById(id(a, s[1]));
        if (v == null) return null;
        if (s[0].equals("type")) return v instanceof SearchView ? () -> ((SearchView) v).setQuery(s[2], true) : () -> ((EditText) v).setText(s[2]);
        if (s[0].equals("pick")) return () -> AppHarness.pick(a, v.getId(), s[2]);
        if (s.length < 3) return v::performClick;
        String[] r = s[2].split(" ");
        int n = Integer.parseInt(r[0]);
        View row = ((ViewGroup) v).getChildAt(n), in = row == null || r.length < 2 ? row : row.findViewById(id(a, r[1]));
        if (in == null) return null;
        return in == row && v instanceof AdapterView ? () -> ((AdapterView<?>) v).performItemClick(row, n, ((AdapterView<?>) v).getItemIdAtPosition(n)) : in::performClick;
    }

    static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** The dialog shown over the screen: steps wait while it is a progress dialog. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Sets a date (2026-12-20) or time (10:00) picker and presses its positive button, or picks the item or presses the button of the dialog with that text. */
    static AppHarness.Action choose(Dialog d, String text) {
        if (!(d instanceof AlertDialog)) return null;
        AlertDialog a = (AlertDialog) d;
        String[] t = text.split("[-:]");
        if (d instanceof DatePickerDialog && t.length == 3) ((DatePickerDialog) d).updateDate(Integer.parseInt(t[0]), Integer.parseInt(t[1]) - 1, Integer.parseInt(t[2]));
        else if (d instanceof TimePickerDialog && t.length == 2) ((TimePickerDialog) d).updateTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
        else {
            ListView l = a.getListView();
            for (int i = 0; l != null && i < l.getAdapter().getCount(); i++)
                if (String.valueOf(l.getAdapter().getItem(i)).trim().equals(text)) {
                    int n = i;
                    return () -> l.performItemClick(l.getChildAt(n), n, n);
                }
            for (int b = AlertDialog.BUTTON_POSITIVE; b >= AlertDialog.BUTTON_NEUTRAL; b--)
                if (a.getButton(b) != null && a.getButton(b).getText().toString().trim().equals(text)) return a.getButton(b)::performClick;
            return null;
        }
        return a.getButton(AlertDialog.BUTTON_POSITIVE)::performClick;
    }

    /** The screen as a person sees it: its activity and visible texts (hints in brackets), then the dialog shown. */
    static String screen(Activity a) {
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + " ==");
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = dialog();
        if (d != null && !(d instanceof ProgressDialog)) texts(d.getWindow().getDecorView(), sb.append("\n  -- dialog --"));
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (!s.isEmpty()) sb.append("\n  ").append(s);
        }
        String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        if (url != null) sb.append("\n  [web] ").append(url).append(page(url));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** A local page's text without tags. */
    static String page(String url) {
        try {
            return url.startsWith("file://") ? "\n  " + new String(Files.readAllBytes(Paths.get(url.substring(7))), "UTF-8").replaceAll("(?s)<(style|script).*?</\\1>|<[^>]*>|&nbsp;", " ").replaceAll("\\s+", " ").trim() : "";
        } catch (Exception e) {
            return "\n  " + e;
        }
    }
}
