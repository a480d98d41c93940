/*
 * Sends each request to the first reachable server on a worker thread while the caller blocks,
 * then turns the reply into error flags and a tag-to-values table. performFulloperation holds the
 * instance lock and resets the reply state. It runs exchange on a thread named tg-net, derives
 * connect_status, error_code and the payment, upgrade and invalid-op flags, and then calls
 * parseRcvBuff unless skip_parsing is set. Server addresses come from the static configMap, which
 * the config constructor loads from a properties file and save_config writes back.
 */
package trueguidelibrary;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client of the school's server: one HTTP POST per request to http://host:port/tg (request type and user in
 * X-TG-* headers, payload as body); the reply is kept in rcv_buff and read by tag through GetValuesFromTbl.
 */
public class TrueGuideLibrary {

    public static String version_id = "TGA-W-3.6";
    public static String DBfile = "";
    public static boolean isjava = false;
    public static Map<String, String> symbols = null;
    /**
     * Static, so one config serves every instance; servers reads its IP entry and save_config
     * writes the whole map back.
     */
    public static Map<String, String> configMap = new HashMap<String, String>();
    public static String configFileName = "";
    public static boolean fileOp = true;
    /**
     * Set to 0 after a request whose exchange reported 101 and to 1 after any other; because it is
     * static, it reflects the last request of any instance.
     */
    public static int connect_status = 1;

    public int error_code = 0;
    public String rcv_buff = "";
    public String sentTlvStr = "";
    public boolean iSNetWorkFetch = false;
    public String delim = "\\.";
    /**
     * compressData and uncompressData return their input, so this flag doesn't change what is sent
     * or read.
     */
    public boolean skip_comp = false;
    /**
     * When set, values keeps the previous reply's tags, so GetValuesFromTbl keeps answering from
     * that earlier reply.
     */
    public boolean skip_parsing = false;
    public boolean async_on = false;
    public boolean dont_disconnect = false;
    public String busyMsg = "";
    public boolean toastBox = false;
    public String toastMsg = "";
    public int appErrorCode = 0;
    public String appErrorStr = "";
    public boolean paymentBox = false;
    public boolean upgradeBox = false;
    public boolean invalidOpBox = false;
    public int lang = 1;
    public String userid = "";
    public String MobileNumber = "";
    public String Password = "";
    public String Module_ID = "";
    public String Role_id = "";
    public String version = "";
    public boolean ips_fetched = false;
    public int AsyncCount = 0;

    static final String DEFAULT_SERVER = "127.0.0.1:8642";
    static final int CONNECT_MS = 3000, READ_MS = 60000;
    /**
     * Captures the src of each img tag, single- or double-quoted, in any case; the lazy [^>]*
     * keeps a match inside one tag.
     */
    static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * Reentrant, so a thread holding AppLock can call performFulloperation without blocking
     * itself.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private Map<String, List<String>> values = new HashMap<String, List<String>>();
    /**
     * Volatile because the worker thread sets it and disconnect_connection reads it from another
     * thread.
     */
    private volatile HttpURLConnection conn;

    public TrueGuideLibrary() {
    }

    /**
     * Loaded keys are merged into the static map without clearing it; a missing file is only
     * printed, and servers() then runs to set ips_fetched.
     */
    public TrueGuideLibrary(String configPath) {
        configFileName = configPath;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(String.valueOf(configPath))) {
            p.load(in);
            for (String k : p.stringPropertyNames()) configMap.put(k, p.getProperty(k));
        } catch (IOException e) {
            System.out.println("no config " + configPath);
        }
        servers();
    }

    /** Addresses to try: config "IP" (fileOp) when set, else the tg.server property; sets ips_fetched. */
    List<String> servers() {
        String def = System.getProperty("tg.server", DEFAULT_SERVER).trim();
        // With the property unset, bare names get the default's port, so a config IP of "hostA,
        // hostB:9000" gives hostA with that port and hostB:9000. Blank, None and NA count as no
        // IP.
        String port = def.contains(":") ? def.substring(def.lastIndexOf(':') + 1) : "8642";
        String ip = fileOp ? configMap.get("IP") : null;
        ips_fetched = ip != null && !ip.trim().isEmpty() && !ip.trim().equals("None") && !ip.trim().equals("NA");
        List<String> list = new ArrayList<String>();
        for (String s : (ips_fetched ? ip : def).split(",")) {
            s = s.trim();
            if (!s.isEmpty()) list.add(s.contains(":") ? s : s + ":" + port);
        }
        return list;
    }

    public void performFulloperation(int reqType, int len, String tlvStr) throws IOException {
        // The lock spans the whole exchange, so requests on one instance run one at a time and
        // never mix their rcv_buff.
        lock.lock();
        try {
            error_code = 0;
            rcv_buff = "";
            sentTlvStr = tlvStr;
            iSNetWorkFetch = true;
            final String payload = skip_comp ? tlvStr : compressData(tlvStr);
            // One-element arrays carry the results out of the lambda, whose captures must be
            // effectively final.
            final String[] reply = {""};
            final int[] code = {0};
            Thread t = new Thread(() -> {
                try {
                    reply[0] = exchange(reqType, payload == null ? "" : payload, code);
                } catch (RuntimeException e) {
                    System.out.println("request " + reqType + " failed: " + e);
                    code[0] = 1;
                }
            }, "tg-net");
            t.start();
            boolean interrupted = false;
            // Interrupts don't cut the wait short; the caller waits for the exchange to end, and
            // the interrupt flag is restored afterwards.
            while (t.isAlive()) {
                try {
                    t.join();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
            connect_status = code[0] == 101 ? 0 : 1;
            rcv_buff = skip_comp ? reply[0] : uncompressData(reply[0]);
            // A transport code wins; otherwise the reply's first ErrorCode field decides, e.g.
            // "ErrorCode#4" gives 4 and raises paymentBox. parseRcvBuff may then overwrite it with
            // the last ErrorCode field.
            error_code = code[0] != 0 ? code[0] : replyErrorCode(rcv_buff);
            paymentBox = error_code == 4;
            upgradeBox = error_code == 5;
            invalidOpBox = error_code == 3;
            // Set to 100 here but not reset by this method.
            if (error_code == 100) appErrorCode = 100;
            if (!skip_parsing) parseRcvBuff();
        } finally {
            lock.unlock();
        }
    }

    public String do_all_network_thread(int reqType, String tlvStr) throws IOException {
        performFulloperation(reqType, tlvStr.length(), tlvStr);
        return rcv_buff;
    }

    /** Runs on the worker thread. code[0]: 101 nobody reachable or the exchange broke, 1 not answered with 200. */
    private String exchange(int reqType, String payload, int[] code) {
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        // Servers are tried in order, but only a failed connect moves on to the next. Once
        // connected, a write or read failure ends with 101 and a non-200 status ends with 1,
        // without trying another server.
        for (String server : servers()) {
            HttpURLConnection c;
            try {
                c = (HttpURLConnection) new URL("http://" + server + "/tg").openConnection();
                c.setConnectTimeout(CONNECT_MS);
                c.setReadTimeout(READ_MS);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                c.setRequestProperty("X-TG-Req", String.valueOf(reqType));
                c.setRequestProperty("X-TG-User", userid);
                c.setFixedLengthStreamingMode(body.length);
                c.connect();
            } catch (IOException e) {
                System.out.println("cannot reach " + server + ": " + e);
                continue;
            }
            try {
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    code[0] = 1;
                    return "";
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                }
                // conn is kept only after a complete read, for disconnect_connection to close.
                conn = c;
                return buf.toString("UTF-8");
            } catch (IOException e) {
                System.out.println("exchange with " + server + " failed: " + e);
                c.disconnect();
                code[0] = 101;
                return "";
            }
        }
        code[0] = 101;
        return "";
    }

    static int replyErrorCode(String buff) {
        for (String f : buff.split("&")) {
            // substring(10) skips "ErrorCode#": "record#1&ErrorCode#3" gives 3.
            if (f.startsWith("ErrorCode#")) return toCode(f.substring(10));
        }
        return 0;
    }

    /**
     * Non-numeric text yields 1, so a garbled code still counts as a failure.
     */
    static int toCode(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Reads rcv_buff: "record#1&tag#v&...&record#2&..." into tag -> values in record order. */
    public void parseRcvBuff() throws UnsupportedEncodingException {
        Map<String, List<String>> m = new HashMap<String, List<String>>();
        for (String f : (rcv_buff == null ? "" : rcv_buff).split("&")) {
            int i = f.indexOf('#');
            if (i <= 0) continue;
            String tag = f.substring(0, i);
            if (tag.equals("record")) continue;
            if (tag.equals("ErrorCode")) {
                error_code = toCode(f.substring(i + 1));
                continue;
            }
            List<String> l = m.get(tag);
            if (l == null) m.put(tag, l = new ArrayList<String>());
            l.add(decode(f.substring(i + 1)));
        }
        // Replaced whole, so tags missing from this reply no longer return values.
        values = m;
    }

    public static String decode(String v) throws UnsupportedEncodingException {
        try {
            // '+' is escaped first so it survives instead of turning into a space: "a+b%20c" gives
            // "a+b c". A malformed escape returns the text unchanged.
            return URLDecoder.decode(v.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    public List GetValuesFromTbl(String tag) {
        List<String> out = new ArrayList<String>();
        // The tag must contain delim, so with the '.' default "tusertbl.1_usrid" is looked up
        // whole, ordinal included, while "ErrorCode" gives an empty list. The result is a copy
        // that callers can change freely.
        if (tag == null || tag.split(delim, 2).length != 2) return out;
        List<String> l = values.get(tag);
        if (l != null) out.addAll(l);
        return out;
    }

    /** The identity that Set_ModuleIDAndRoleID gives must be there before any request. */
    public boolean check_startup_credentials(int reqType) {
        if (empty(Module_ID) || empty(Role_id) || empty(version)) {
            System.out.println("startup identity missing for request " + reqType);
            error_code = 1;
            return false;
        }
        return true;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public void AppLock() {
        lock.lock();
    }

    public void AppUnLock() {
        // Releases one hold only when this thread has it, so an unmatched call is ignored instead
        // of throwing.
        if (lock.isHeldByCurrentThread()) lock.unlock();
    }

    public void disconnect_connection() {
        // Clearing conn before disconnecting makes a second call do nothing; async_on or
        // dont_disconnect keeps the connection open.
        if (dont_disconnect || async_on) return;
        HttpURLConnection c = conn;
        conn = null;
        if (c != null) c.disconnect();
    }

    // The compression maps are always empty: requests and replies go as they are.
    public void initReverseCompressionTable() {
    }

    public String compressData(String s) {
        return s;
    }

    public String uncompressData(String s) {
        return s;
    }

    public static void addVersionInfo(String lib, String ver) {
    }

    public static void save_config() {
        // Writes the whole configMap as properties, creating any missing parent folders.
        File f = new File(configFileName);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        Properties p = new Properties();
        p.putAll(configMap);
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
        } catch (IOException e) {
            System.out.println("config not saved: " + e);
        }
    }

    public static void deleteConfig() {
        if (!empty(configFileName)) new File(configFileName).delete();
        // The in-memory map is cleared even when no file name is set.
        configMap.clear();
    }

    public static String getRandomNum(int n) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Each of the n digits is uniform in 0–9, leading zeros included; n ≤ 0 gives "".
        for (int i = 0; i < n; i++) sb.append(r.nextInt(10));
        return sb.toString();
    }

    public boolean checkIfFileExists(String path) {
        return new File(path).exists();
    }

    /** Writes the file the preceding 558 brought (base64 in rcv_buff) to localPath. */
    public void save_image(int reqType, String localPath) throws IOException {
        // Nothing is written after a failed request; reqType only labels the error.
        if (error_code != 0) return;
        byte[] data;
        try {
            data = Base64.decode(rcv_buff, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("reply " + reqType + " is not base64", e);
        }
        File f = new File(localPath);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    /**
     * Files to fetch after a 558: the requested document itself (its name as the screen knows it, with
     * --hash--/--cap-- back to #/^), then the local images an HTML document names.
     */
    public List GetImageFileNames(String buff) {
        List<String> names = new ArrayList<String>();
        String sent = sentTlvStr == null ? "" : sentTlvStr;
        // Example: a sent string ending in "docs/a--hash--1.html" yields "a#1.html"; with no '/'
        // the whole string is used.
        String doc = sent.substring(sent.lastIndexOf('/') + 1).replace("--hash--", "#").replace("--cap--", "^");
        if (!doc.isEmpty()) names.add(doc);
        try {
            Matcher m = IMG.matcher(new String(Base64.decode(buff == null ? "" : buff, Base64.DEFAULT), "UTF-8"));
            while (m.find()) {
                String n = m.group(1).trim();
                // Sources containing ':' are taken as not local and skipped, and repeats are
                // listed once; a decode failure leaves just the document name.
                if (!n.contains(":") && !names.contains(n)) names.add(n);
            }
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            System.out.println("no image names: " + e);
        }
        return names;
    }

    public boolean processAsync() {
        try {
            // Returns false after about a second; an interrupt ends the wait early and leaves the
            // flag set.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
