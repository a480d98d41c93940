package anthropic.tgclerkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import belnedex.BelneDex;
import standin.StandInServer;

/** Runs the app's screens under Robolectric against the stand-in server, as a user would. */
public class AppHarness {
    public static final String MOBILE = "9000000001", PASSWORD = "secret1";
    static HttpServer server;

    /** Thrown instead of ending the JVM when the app calls System.exit (its restarts). */
    public static class Exit extends SecurityException {
        Exit(int status) { super("System.exit(" + status + ")"); }
    }

    public static synchronized void startStandIn() throws Exception {
        if (server == null) {
            StandInServer.resetDatabase();
            server = StandInServer.start(0);
            System.setProperty("tg.server", "127.0.0.1:" + server.getAddress().getPort());
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(Permission p) { }
                @Override public void checkPermission(Permission p, Object context) { }
                @Override public void checkExit(int status) {
                    for (StackTraceElement e : Thread.currentThread().getStackTrace())
                        if (e.getClassName().startsWith("anthropic.tgclerkapp.") && !e.getClassName().startsWith(AppHarness.class.getName()))
                            throw new Exit(status);
                }
            });
        }
    }

    public static void resetDatabase() throws Exception {
        startStandIn();
        StandInServer.resetDatabase();
    }

    /** Grants storage as a user would, starts SplashScreen and returns the Login screen it opens. */
    public static Activity startApp() throws Exception {
        startStandIn();
        SplashScreen.clerk = null;
        Login.clerk = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return next(splash);
    }

    /** A clerk of the seeded institute, logged in through Login and WelCome; returns the dashboard. */
    public static Activity dashboard() throws Exception {
        resetDatabase();
        String usrid = rows("insert into trueguide.tusertbl(usrname,mobno,password,phint,status) values('Clerk One',?,?,'h',1) returning usrid",
                MOBILE, PASSWORD).get(0).get("usrid");
        rows("insert into trueguide.tclerktbl(usrid,instid,status) values(?,1,1) returning clerkrid", usrid);
        Activity welcome = login(startApp(), MOBILE, PASSWORD);
        RecyclerView list = welcome.findViewById(R.id.instlist);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return next(welcome);
    }

    /** Types the mobile number and password on Login and returns the screen it opens. */
    public static Activity login(Activity login, String mobile, String password) throws Exception {
        type(login, R.id.loginmobile, mobile);
        type(login, R.id.loginpass, password);
        click(login, R.id.login);
        return next(login);
    }

    /** Builds and sets up the activity started last, waiting for it while background tasks run. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        if (cls == Login.class && SplashScreen.clerk != null)
            syncClerk(SplashScreen.clerk);
        Activity a = Robolectric.buildActivity(cls, started[0]).setup().get();
        assertNotNull(a);
        // SplashScreen goes on to Login, and Login logs in by itself with saved details.
        return cls == SplashScreen.class || (a instanceof Login && Login.clerk.log.async_on) ? next(a) : a;
    }

    public interface Action { void run() throws Exception; }

    /** Runs an action that restarts the app (alarm, then System.exit) and starts it again where the alarm points. */
    public static Activity restartAfter(Activity from, Action action) throws Exception {
        try {
            action.run();
            waitUntil(() -> false);
        } catch (Exit expected) {
        }
        android.app.AlarmManager am = from.getSystemService(android.app.AlarmManager.class);
        Intent target = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashScreen.clerk = null;
        Login.clerk = null;
        Class<? extends Activity> cls = Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class);
        return next(Robolectric.buildActivity(cls, target).setup().get());
    }

    /** Every screen keeps the shared instance in a static field taken once; a new one replaces it everywhere. */
    static void syncClerk(BelneDex clerk) throws Exception {
        File dir = new File(Login.class.getResource("Login.class").toURI()).getParentFile();
        for (String f : dir.list()) {
            if (!f.endsWith(".class")) continue;
            Class<?> c = Class.forName("anthropic.tgclerkapp." + f.substring(0, f.length() - 6));
            for (Field fd : c.getDeclaredFields())
                if (fd.getType() == BelneDex.class && Modifier.isStatic(fd.getModifiers())) {
                    fd.setAccessible(true);
                    fd.set(null, clerk);
                }
        }
    }

    public static final String UNREACHABLE = "Not able to reach Server , please check internet connection!!";

    /** The message of the alert dialog showing, or "". */
    public static String alert() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Runs the action with the server out of reach. */
    public static void offline(Action action) throws Exception {
        String server = System.getProperty("tg.server");
        System.setProperty("tg.server", "127.0.0.1:1");
        try {
            action.run();
        } finally {
            System.setProperty("tg.server", server);
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run while the app's background tasks and network calls finish. */
    public static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Taps the load button twice; the spinner then holds its items once, in its list and in its own count. */
    public static void loadsOnce(Activity a, int button, int spinner, int items) throws Exception {
        android.widget.Spinner sp = a.findViewById(spinner);
        for (int i = 0; i < 2; i++) {
            click(a, button);
            waitUntil(() -> !Login.clerk.log.async_on);
        }
        assertEquals(items, sp.getAdapter().getCount());
        assertEquals(items, sp.getCount());
    }

    /** Waits until the spinner offers the item, then selects it as a user would. */
    public static void pick(Activity a, int id, String item) throws Exception {
        android.widget.Spinner sp = a.findViewById(id);
        int[] at = {-1};
        waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d instanceof android.app.ProgressDialog) return false;
            for (int i = 0; sp.getAdapter() != null && at[0] < 0 && i < sp.getAdapter().getCount(); i++)
                if (String.valueOf(sp.getAdapter().getItem(i)).equals(item)) at[0] = i;
            return at[0] >= 0;
        });
        sp.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static List<Map<String, String>> rows(String sql, Object... params) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        try (PreparedStatement ps = StandInServer.db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            if (!ps.execute()) return out;
            try (ResultSet rs = ps.getResultSet()) {
                while (rs.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                        row.put(rs.getMetaData().getColumnLabel(i), rs.getString(i));
                    out.add(row);
                }
            }
        }
        return out;
    }
}
