// Stands in for the school's server (and its SMS gateway): answers the app's requests over HTTP on 127.0.0.1 from
// the PostgreSQL schema trueguide (schema.sql, seed.sql). Each SMS or OTP it would send goes to trueguide.tsmsoutbox
// and to stdout. Protocol: HTTP POST /tg, header X-TG-Req = request number (X-TG-User = the app's user), body = the
// request string; the answer's body is the reply buffer (record#1&tag#value&..., "" or ErrorCode#n).
// Settings (system property or environment): tg.pg.url/TG_PG_URL, tg.pg.user, tg.pg.password, tg.port (8642),
// tg.stubs.dir (where schema.sql, seed.sql and files/ are; start.sh sets it, else ./stubs). Run: main.

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import sqliteDB.parseMakeExecute;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * handle reads the body and headers, and any failure there, including a missing or non-numeric
 * X-TG-Req, becomes ErrorCode#1. serve is synchronized and works through the one static Connection
 * from db(), so requests run one at a time. It routes fixed request numbers to dedicated handlers
 * and parses every other number with parseMakeExecute. A 607 flag stored per user is taken by that
 * user's next 602. SQL failures map to ErrorCode#9 for unique violations and to ErrorCode#2 for
 * bad-number errors in selects. Connection-class failures (state 08) also drop the connection, so
 * the next call reconnects.
 */
public class StandInServer {
    static final Map<String, Boolean> smsFlag = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static final Pattern LIMIT = Pattern.compile("(?is);\\s*(limit\\s+\\d+\\s+offset\\s+\\d+)\\s*$");
    static final Pattern OFFSET = Pattern.compile("(?is)offset\\s+(\\d+)\\s*$");
    static Connection conn;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(setting("tg.port", "TG_PORT", "8642"));
        start(port);
        System.out.println("StandInServer listening on 127.0.0.1:" + port + " (database " + url() + ")");
        Thread.currentThread().join();
    }

    /** Serves on 127.0.0.1:port (0 = any free port; see getAddress()); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tg", StandInServer::handle);
        server.start();
        return server;
    }

    /** Runs schema.sql and then seed.sql: every table is dropped, recreated and seeded. */
    public static synchronized void resetDatabase() {
        closeConnection();
        smsFlag.clear();
        try (Connection c = DriverManager.getConnection(url(), setting("tg.pg.user", "TG_PG_USER", "trueguide"),
                setting("tg.pg.password", "TG_PG_PASSWORD", "trueguide"));
             Statement st = c.createStatement()) {
            for (String f : new String[]{"schema.sql", "seed.sql"})
                st.execute(new String(Files.readAllBytes(new File(stubsDir(), f).toPath()), StandardCharsets.UTF_8));
        } catch (SQLException | IOException e) {
            throw new RuntimeException("resetting the trueguide database failed: " + e.getMessage(), e);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String user = ex.getRequestHeaders().getFirst("X-TG-User");
            reply = serve(Integer.parseInt(ex.getRequestHeaders().getFirst("X-TG-Req").trim()), body,
                    user == null ? "" : user);
        } catch (Exception e) {
            System.err.println("StandInServer: " + e);
            reply = "ErrorCode#1";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static synchronized String serve(int req, String body, String user) {
        boolean select = req == 709;
        try {
            switch (req) {
                case 606: return "record#1&time.time#" + (System.currentTimeMillis() / 1000);
                case 607: smsFlag.put(user, body.trim().equals("sms=1")); return "";
                case 602: return notification(body, Boolean.TRUE.equals(smsFlag.remove(user)));
                case 41: return exams(body);
                case 558: return file(body);
                case 709: return rawSelect(body);
                case 714: return rawExec(body);
                case 185: return makeOtp(body, false);
                case 186: return makeOtp(body, true);
                case 188: return confirmOtp(body);
                default:
                    if (body.trim().isEmpty()) return "ErrorCode#2";
                    parseMakeExecute pme = new parseMakeExecute();
                    if (!pme.parse(body)) {
                        System.err.println("StandInServer: request " + req + " not understood: " + body);
                        return "ErrorCode#1";
                    }
                    select = pme.operation.equals("select");
                    return structured(pme);
            }
        } catch (SQLException e) {
            System.err.println("StandInServer: request " + req + ": " + e.getMessage());
            if (e.getSQLState() != null && e.getSQLState().startsWith("08")) closeConnection();
            if ("23505".equals(e.getSQLState())) return "ErrorCode#9";
            if (select && ("22P02".equals(e.getSQLState()) || "22003".equals(e.getSQLState()))) return "ErrorCode#2";
            return "ErrorCode#1";
        }
    }

    static String structured(parseMakeExecute pme) throws SQLException {
        StringBuilder sb = new StringBuilder();
        int rec = 0;
        for (parseMakeExecute.Part p : pme.parts) {
            try (PreparedStatement ps = db().prepareStatement(p.sql("trueguide."))) {
                for (int i = 0; i < p.params.size(); i++) ps.setString(i + 1, p.params.get(i));
                if (!p.operation.equals("select")) {
                    ps.executeUpdate();
                    continue;
                }
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) parseMakeExecute.appendRecord(sb, ++rec, p.tags, row(rs));
                }
            }
        }
        return pme.operation.equals("select") && rec == 0 ? "ErrorCode#2" : sb.toString();
    }

    static String rawSelect(String body) throws SQLException {
        String sql = LIMIT.matcher(body).replaceFirst(" $1");
        Matcher m = OFFSET.matcher(sql);
        boolean laterPage = m.find() && Long.parseLong(m.group(1)) > 0;
        String reply = raw(sql);
        return reply.isEmpty() && !laterPage ? "ErrorCode#2" : reply;
    }

    static String rawExec(String body) throws SQLException {
        return body.trim().isEmpty() ? "" : raw(body);
    }

    static String raw(String sql) throws SQLException {
        StringBuilder sb = new StringBuilder();
        try (Statement st = db().createStatement()) {
            if (!st.execute(sql)) return "";
            try (ResultSet rs = st.getResultSet()) {
                List<String> tags = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) tags.add("X^" + i + "_" + i);
                int rec = 0;
                while (rs.next()) parseMakeExecute.appendRecord(sb, ++rec, tags, row(rs));
            }
        }
        return sb.toString();
    }

    // 602: subject#fromuid#from#message#date#instid#classid#secdesc#epoch#ntorole#ntouid#batchid#ctype#stud_stat
    static String notification(String body, boolean sms) throws SQLException {
        String[] f = body.split("#", -1);
        if (f.length != 14) return "ErrorCode#1";
        Connection c = db();
        c.setAutoCommit(false);
        try {
            Set<String> mobnos = sms ? recipients(f[9], f[10], f[5], f[6], f[7], f[11], f[12], f[13]) : new LinkedHashSet<>();
            if (sms) {
                int left = 0;
                // As the app reads them: smsquota is what was bought, remsms what has been sent of it.
                try (PreparedStatement ps = c.prepareStatement("select coalesce(smsquota,0)-coalesce(remsms,0) from trueguide.pinsttbl where instid=?")) {
                    ps.setString(1, f[5]);
                    try (ResultSet rs = ps.executeQuery()) {
                        if (rs.next()) left = rs.getInt(1);
                    }
                }
                if (left < mobnos.size()) {
                    System.out.println("SMS quota of institute " + f[5] + " is " + left + ", " + mobnos.size() + " needed");
                    c.rollback();
                    return "ErrorCode#2";
                }
            }
            update("insert into trueguide.tacademicnotificationtbl(ntype,nfromuid,nfrom,info,ndate,instid,classid,"
                    + "secdesc,epoch,ntorole,ntouid,batchid,ctype,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", f);
            for (String m : mobnos) recordSms(m, f[0] + ": " + f[3]);
            if (!mobnos.isEmpty())
                update("update trueguide.pinsttbl set remsms=coalesce(remsms,0)+? where instid=?", String.valueOf(mobnos.size()), f[5]);
            c.commit();
            return "";
        } catch (SQLException e) {
            c.rollback();
            throw e;
        } finally {
            c.setAutoCommit(true);
        }
    }

    static Set<String> recipients(String role, String ntouid, String instid, String classid, String secdesc,
                                  String batchid, String ctype, String studStat) throws SQLException {
        Set<String> out = new LinkedHashSet<>();
        List<String> params = new ArrayList<>();
        String sql;
        switch (role) {
            case "teacher": case "student": case "parent":
                for (String u : ntouid.split(","))
                    if (given(u.trim())) out.addAll(column("select mobno from trueguide.tusertbl where usrid=?", u.trim()));
                out.remove(null);
                return out;
            case "allteacher":
                sql = "select u.mobno from trueguide.tteachertbl t join trueguide.tusertbl u on u.usrid=t.usrid"
                        + " where t.status=1 and t.instid=?";
                params.add(instid);
                break;
            case "allstudent": case "allinststud": case "allparent": case "allinstparent":
                boolean parents = role.endsWith("parent");
                sql = "select u.mobno from trueguide.tstudenttbl s" + (parents
                        ? " join trueguide.tparentstudtbl ps on ps.usrid=s.usrid join trueguide.tparenttbl p on"
                        + " p.parentid=ps.parentid join trueguide.tusertbl u on u.usrid=p.usrid"
                        : " join trueguide.tusertbl u on u.usrid=s.usrid") + " where s.instid=?";
                params.add(instid);
                String[][] filters = {{"classid", classid}, {"secdesc", secdesc}, {"batchid", batchid},
                        {"ctype", ctype}, {"status", studStat}};
                for (String[] flt : filters)
                    if (given(flt[1])) {
                        sql += " and s." + flt[0] + "=?";
                        params.add(flt[1]);
                    }
                break;
            default:
                return out;
        }
        out.addAll(column(sql, params.toArray(new String[0])));
        out.remove(null);
        return out;
    }

    static boolean given(String v) {
        return v != null && !v.isEmpty() && !v.equals("-1") && !v.equals("-") && !v.equalsIgnoreCase("None");
    }

    // 41: instid#classid#examname -> one unscheduled exam (status 0) per section and theory subject of the class
    static String exams(String body) throws SQLException {
        String[] f = body.split("#", -1);
        if (f.length != 3) return "ErrorCode#1";
        int n = update("insert into trueguide.texamtbl(examname,instid,classid,subid,secdesc,status,batchid,subtype,ctype)"
                + " select cast(? as text), s.instid, s.classid, d.subid, s.secdesc, 0, s.batchid, d.subtype, s.ctype"
                + " from trueguide.tclasectbl s join trueguide.tinstdcstbl d on d.instid=s.instid and d.classid=s.classid"
                + " where s.instid=? and s.classid=? and d.subtype=0 order by s.clasecid, d.instdcsid", f[2], f[0], f[1]);
        return n == 0 ? "ErrorCode#2" : "";
    }

    // 558: /var/trueguide/<path> -> stubs/files/<path>, else stubs/files/<file name>; the bytes in base64
    static String file(String body) throws SQLException {
        String p = body.trim();
        if (!p.startsWith("/var/trueguide/")) return "ErrorCode#2";
        List<String> segs = new ArrayList<>();
        for (String s : p.substring("/var/trueguide/".length()).split("/")) {
            if (s.equals(".") || s.equals("..")) return "ErrorCode#2";
            if (!s.isEmpty()) segs.add(s);
        }
        if (segs.isEmpty()) return "ErrorCode#2";
        File files = new File(stubsDir(), "files");
        for (File f : new File[]{new File(files, String.join("/", segs)), new File(files, segs.get(segs.size() - 1))})
            if (f.isFile()) {
                try {
                    return Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
                } catch (IOException e) {
                    return "ErrorCode#1";
                }
            }
        return "ErrorCode#2";
    }

    // 185 usrid#mobno: new OTP; 186 usrid#mobno: send the current one again (a new one if there is none)
    static String makeOtp(String body, boolean resend) throws SQLException {
        String[] f = body.split("#", -1);
        if (f.length < 2 || f[0].trim().isEmpty() || f[1].trim().isEmpty()) return "ErrorCode#1";
        String usrid = f[0].trim(), mobno = f[1].trim();
        List<String> old = resend ? column("select otp from trueguide.otptabel where usrid=? and mobno=?"
                + " order by otpid desc limit 1", usrid, mobno) : new ArrayList<>();
        String otp = old.isEmpty() ? String.format("%06d", random.nextInt(1000000)) : old.get(0);
        if (old.isEmpty()) {
            update("delete from trueguide.otptabel where usrid=? and mobno=?", usrid, mobno);
            update("insert into trueguide.otptabel(usrid,mobno,otp,otpdatetime) values(?,?,?,?)", usrid, mobno, otp,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        recordSms(mobno, "Your TrueGuide OTP is " + otp);
        return "";
    }

    // 188 usrid#mobno#otp: a match activates the user
    static String confirmOtp(String body) throws SQLException {
        String[] f = body.split("#", -1);
        if (f.length < 3) return "ErrorCode#1";
        if (column("select otpid from trueguide.otptabel where usrid=? and mobno=? and otp=?",
                f[0].trim(), f[1].trim(), f[2].trim()).isEmpty()) return "ErrorCode#2";
        update("update trueguide.tusertbl set status=1 where usrid=?", f[0].trim());
        return "";
    }

    static void recordSms(String mobno, String message) throws SQLException {
        update("insert into trueguide.tsmsoutbox(mobno,message) values(?,?)", mobno, message);
        System.out.println("SMS to " + mobno + ": " + message);
    }

    static int update(String sql, String... params) throws SQLException {
        try (PreparedStatement ps = db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
            return ps.executeUpdate();
        }
    }

    static List<String> column(String sql, String... params) throws SQLException {
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) out.add(rs.getString(1));
            }
        }
        return out;
    }

    static List<String> row(ResultSet rs) throws SQLException {
        List<String> v = new ArrayList<>();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) v.add(rs.getString(i));
        return v;
    }

    public static synchronized Connection db() throws SQLException {
        if (conn == null || conn.isClosed())
            conn = DriverManager.getConnection(url(), setting("tg.pg.user", "TG_PG_USER", "trueguide"),
                    setting("tg.pg.password", "TG_PG_PASSWORD", "trueguide"));
        return conn;
    }

    static synchronized void closeConnection() {
        try {
            if (conn != null) conn.close();
        } catch (SQLException ignored) {
        }
        conn = null;
    }

    static String url() {
        String u = setting("tg.pg.url", "TG_PG_URL", "jdbc:postgresql://127.0.0.1:5432/trueguide");
        return u.contains("stringtype=") ? u : u + (u.contains("?") ? "&" : "?") + "stringtype=unspecified";
    }

    static String setting(String property, String env, String def) {
        String v = System.getProperty(property);
        if (v == null || v.isEmpty()) v = System.getenv(env);
        return v == null || v.isEmpty() ? def : v;
    }

    // tg.stubs.dir, else ./stubs
    static File stubsDir() {
        String d = setting("tg.stubs.dir", "TG_STUBS_DIR", "");
        return new File(d.isEmpty() ? "stubs" : d);
    }
}
