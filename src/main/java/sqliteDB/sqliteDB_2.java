/*
 * Keeps a local SQLite file that answers requests before the network is tried and takes in network
 * answers afterwards. get_from_db parses a request into the shared pme and runs it locally.
 * PostDBExec then reads that same parse, either to store select rows through store and upsert or
 * to build newTlv after an insert. Every query opens the connection lazily through db(), so
 * CreateDBAcademicSchema switches files just by closing it and changing path.
 */
package sqliteDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import trueguidelibrary.TrueGuideLibrary;

/** Local SQLite cache of server answers; requests are translated by parseMakeExecute. */
public class sqliteDB_2 {
    public static sqliteDB_2 dbhand;
    /**
     * Holds the last parse; PostDBExec reads operation, parts and tablename from it, so it must
     * follow the get_from_db of the same request.
     */
    public static parseMakeExecute pme;
    public static boolean count_query = false;
    /**
     * Only the text after the first '_' is used, as newTlv's id column: "t_studid" gives "studid",
     * and a value with no '_' is used whole.
     */
    public static String keyStr = "";
    /**
     * When true, get_from_db still parses, so PostDBExec has the request, but it skips the
     * database.
     */
    public boolean skip_db_exec = false;
    public String newTlv = "";
    public String schema = "";

    TrueGuideLibrary log;
    public String path;
    SQLiteDatabase db;

    public sqliteDB_2(Context c, String dbFile, TrueGuideLibrary log) {
        this.log = log;
        this.path = Environment.getExternalStorageDirectory() + "/TrueGuide/Databases/" + dbFile;
    }

    /**
     * Parent folders are made first so that creating a file in a missing directory doesn't fail.
     */
    synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            new File(path).getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
        }
        return db;
    }

    public boolean CreateDBAcademicSchema(String dbPath) {
        try {
            synchronized (this) {
                if (db != null) db.close();
                db = null;
                path = dbPath;
            }
            // The empty piece left by a trailing ';' is skipped; a failing statement returns false
            // with the earlier statements already applied.
            for (String ddl : schema.split(";"))
                if (!ddl.trim().isEmpty()) db().execSQL(ddl);
            return true;
        } catch (Exception e) {
            System.out.println("CreateDBAcademicSchema: " + e);
            return false;
        }
    }

    public boolean isSelectOperation() {
        return pme != null && pme.operation.equals("select");
    }

    /** Parses tlv into pme; unless skip_db_exec, runs it locally. A select is a hit only if every part has rows with no NULL. */
    public boolean get_from_db(String tlv) {
        pme.Reply_Buff = "";
        if (!pme.parse(tlv) || skip_db_exec) return false;
        try {
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (parseMakeExecute.Part p : pme.parts) {
                // Writes run at once in part order, so a later select sees them; they stay applied
                // even if that select then misses.
                if (!p.operation.equals("select")) {
                    db().execSQL(p.sql(""), p.params.toArray());
                    continue;
                }
                Cursor c = db().rawQuery(p.sql(""), p.params.toArray(new String[0]));
                try {
                    if (!c.moveToFirst()) return false;
                    do {
                        List<String> vals = new ArrayList<>();
                        for (int i = 0; i < p.tags.size(); i++) {
                            // Column i is read as tag i; a NULL anywhere counts as a miss, so rows
                            // that are only partly cached are fetched from the network.
                            if (c.isNull(i)) return false;
                            vals.add(c.getString(i));
                        }
                        // n runs across all parts: parts returning 2 and 3 rows give records 1 to
                        // 5 in one reply.
                        parseMakeExecute.appendRecord(sb, ++n, p.tags, vals);
                    } while (c.moveToNext());
                } finally {
                    c.close();
                }
            }
            pme.Reply_Buff = sb.toString();
            return true;
        } catch (Exception e) {
            System.out.println("get_from_db: " + e);
            return false;
        }
    }

    /** After a network select: stores the reply rows. After an insert with keyStr set: builds newTlv to fetch the new id. */
    public boolean PostDBExec(String arg) {
        try {
            if (isSelectOperation()) return store(arg);
            if (pme == null || !pme.operation.equals("insert") || keyStr == null || keyStr.isEmpty()) return false;
            parseMakeExecute.Part p = pme.parts.get(0);
            String s = log != null && log.delim.equals("\\^") ? "^" : ".";
            String key = keyStr.substring(keyStr.indexOf('_') + 1);
            StringBuilder t = new StringBuilder(p.table + s + "1_" + key + "#?");
            for (int i = 0; i < p.columns.size(); i++)
                t.append("&").append(p.table).append(s).append(i + 1).append("_").append(p.columns.get(i))
                 .append(i > 0 ? "_?$#='" : "_?#='").append(p.params.get(i)).append("'");
            // Example with table tstudenttbl, columns usrid and rollno, params u7 and 12, keyStr
            // x_studid and delimiter '.':
            // tstudenttbl.1_studid#?&tstudenttbl.1_usrid_?#='u7'&tstudenttbl.2_rollno_?$#='12'&__o__studid
            // desc. Only the first part is used.
            newTlv = t.append("&__o__").append(key).append(" desc").toString();
            return true;
        } catch (Exception e) {
            System.out.println("PostDBExec: " + e);
            return false;
        }
    }

    boolean store(String buf) throws Exception {
        if (buf == null || buf.isEmpty() || buf.contains("ErrorCode")) return false;
        String t = pme.tablename;
        List<String> cols = new ArrayList<>();
        Cursor c = db().rawQuery("pragma table_info(" + t + ")", null);
        while (c.moveToNext()) cols.add(c.getString(1));
        c.close();
        if (cols.isEmpty()) return false;
        List<Map<String, String>> recs = new ArrayList<>();
        for (String f : buf.split("&")) {
            int h = f.indexOf('#');
            if (h < 0) continue;
            String tag = f.substring(0, h);
            if (tag.equals("record")) {
                recs.add(new LinkedHashMap<>());
                continue;
            }
            String[] tc = tag.split("[.^]", 2);
            if (recs.isEmpty() || tc.length != 2 || !tc[0].equals(t)) continue;
            // "2_rollno" becomes "rollno"; the prefix must start with a digit and ends at the
            // first '_', so a tag without one stays as it is.
            String col = tc[1].replaceFirst("^[0-9][0-9a-z]*_", "");
            if (cols.contains(col)) recs.get(recs.size() - 1).put(col, TrueGuideLibrary.decode(f.substring(h + 1)));
        }
        boolean stored = false;
        for (int k = 0; k < recs.size(); k++) {
            Map<String, String> rec = recs.get(k);
            // Record k pairs with part k when the counts match, and with a single part every
            // record uses it; otherwise no part is used.
            parseMakeExecute.Part p = pme.parts.size() == recs.size() ? pme.parts.get(k) : pme.parts.size() == 1 ? pme.parts.get(0) : null;
            for (int i = 0; p != null && i < p.condCols.size(); i++)
                if (p.condOps.get(i).equals("=") && cols.contains(p.condCols.get(i)))
                    rec.putIfAbsent(p.condCols.get(i), p.condVals.get(i));
            if (rec.isEmpty()) continue;
            // Rows match on the table's first column when the record has it, else on all of its
            // columns, so a row with the same id, or failing that an identical row, is updated
            // rather than added again.
            upsert(t, rec.containsKey(cols.get(0)) ? Collections.singletonList(cols.get(0)) : new ArrayList<>(rec.keySet()), rec);
            stored = true;
        }
        return stored;
    }

    void upsert(String t, List<String> keys, Map<String, String> rec) {
        // Arguments follow the placeholders: set values in record order, then key values. For
        // {studid=s1, rollno=12} keyed on studid this runs update t set studid=?,rollno=? where
        // studid=? with s1, 12, s1.
        List<String> args = new ArrayList<>(rec.values());
        for (String k : keys) args.add(rec.get(k));
        SQLiteStatement st = db().compileStatement("update " + t + " set " + String.join("=?,", rec.keySet()) + "=? where " + String.join("=? and ", keys) + "=?");
        st.bindAllArgsAsStrings(args.toArray(new String[0]));
        int n = st.executeUpdateDelete();
        st.close();
        if (n == 0)
            db().execSQL("insert into " + t + "(" + String.join(",", rec.keySet()) + ") values(" + String.join(",", Collections.nCopies(rec.size(), "?")) + ")", rec.values().toArray());
    }

    public boolean SendQuery(String sql) {
        try {
            db().execSQL(sql);
            return true;
        } catch (Exception e) {
            System.out.println("SendQuery: " + e);
            return false;
        }
    }

    /** Runs a raw local select; values of cols, row after row, in one flat list. */
    public List fireSelect(String sql, String[] cols) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, null)) {
            while (c.moveToNext())
                for (String col : cols) {
                    String v = c.getString(c.getColumnIndexOrThrow(col));
                    // NULL becomes "None"; a name missing from the result throws, and any error
                    // empties the list, so callers never get a partial result.
                    out.add(v == null ? "None" : v);
                }
        } catch (Exception e) {
            System.out.println("fireSelect: " + e);
            out.clear();
        }
        return out;
    }
}
