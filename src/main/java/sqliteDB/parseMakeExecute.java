/*
 * Parses a request of '&'-separated fields and '~'-separated parts into Part objects and renders
 * each Part as SQL whose '?' placeholders line up with Part.params. parse clears the state, split
 * cuts the text, and part turns each field list into a Part, with the whole request failing if any
 * part fails. Table, column and order names must match IDENT-based patterns before they enter SQL
 * text, while the values go only into params. encode and appendRecord build the record#N reply
 * text.
 */
package sqliteDB;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Turns a structured request (tbl.N_col#? selects, tbl.col_?#='v' conditions, inserts, updates, '~' batches) into SQL with bound values. */
public class parseMakeExecute {
    /**
     * After a successful parse, operation and tablename copy those of the first part; otherwise
     * they are left empty.
     */
    public String operation = "";
    public String tablename = "";
    public String Reply_Buff = "";
    public List<Part> parts = new ArrayList<>();

    static final String IDENT = "[A-Za-z_][A-Za-z0-9_]*";
    /**
     * Two-character operators come first so that "<=5" is read as "<=" with value 5, not as "<"
     * with value "=5".
     */
    static final String[] OPS = {"<=", ">=", "!=", "=", "<", ">"};

    public static class Part {
        public String table;
        public String operation;
        public List<String> tags = new ArrayList<>();
        public List<String> columns = new ArrayList<>();
        public List<String> params = new ArrayList<>();
        List<String> condCols = new ArrayList<>();
        List<String> condOps = new ArrayList<>();
        List<String> condVals = new ArrayList<>();
        String order = "";

        /**
         * The caller's prefix is joined to the table name. A select of [a,b] with a condition on x
         * renders as "select a,b from <prefix>t where x=?". An update of [c,d] renders as "update
         * <prefix>t set c=?,d=? where x=?". An insert ignores conditions and emits one "?" per
         * column.
         */
        public String sql(String prefix) {
            String t = prefix + table;
            List<String> conds = new ArrayList<>();
            for (int i = 0; i < condCols.size(); i++) conds.add(condCols.get(i) + condOps.get(i) + "?");
            String where = conds.isEmpty() ? "" : " where " + String.join(" and ", conds);
            if (operation.equals("select"))
                return "select " + String.join(",", columns) + " from " + t + where + (order.isEmpty() ? "" : " order by " + order);
            if (operation.equals("update"))
                return "update " + t + " set " + String.join("=?,", columns) + "=?" + where;
            return "insert into " + t + "(" + String.join(",", columns) + ") values(" + String.join(",", java.util.Collections.nCopies(columns.size(), "?")) + ")";
        }
    }

    /**
     * The state is reset first, so a failed parse leaves no parts and empty names; null or empty
     * input returns false.
     */
    public boolean parse(String tlv) {
        operation = "";
        tablename = "";
        parts = new ArrayList<>();
        if (tlv == null || tlv.isEmpty()) return false;
        for (List<String> fields : split(tlv)) {
            Part p = part(fields);
            // One bad part discards every part already parsed.
            if (p == null) { parts = new ArrayList<>(); return false; }
            parts.add(p);
        }
        if (parts.isEmpty()) return false;
        operation = parts.get(0).operation;
        tablename = parts.get(0).table;
        return true;
    }

    // Splits at '&' (fields) and '~' (parts); a quoted value runs to a quote followed by a separator or the end.
    static List<List<String>> split(String s) {
        List<List<String>> out = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        StringBuilder f = new StringBuilder();
        boolean q = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (q) {
                f.append(c);
                if (c == '\'' && (i + 1 == s.length() || "&~".indexOf(s.charAt(i + 1)) >= 0)) q = false;
            } else if (c == '&' || c == '~') {
                fields.add(f.toString());
                f.setLength(0);
                if (c == '~') { out.add(fields); fields = new ArrayList<>(); }
            } else {
                if (c == '\'' && f.indexOf("#") >= 0) q = true;
                f.append(c);
            }
        }
        if (q) return new ArrayList<>();
        fields.add(f.toString());
        out.add(fields);
        return out;
    }

    /**
     * Sorts each field into one of four kinds. "__o__" gives the order list. "tbl.N_col#?" is a
     * selected column. "tbl.col_?#<op>value" is a condition. Any other field is a set value: "=v"
     * for update, a bare "v" for insert. '^' may stand for the '.' after the table name, and every
     * field must name the same table.
     */
    static Part part(List<String> fields) {
        Part p = new Part();
        List<String> setVals = new ArrayList<>();
        boolean sel = false, upd = false, ins = false;
        for (String fld : fields) {
            if (fld.startsWith("__o__")) {
                List<String> o = new ArrayList<>();
                for (String c : fld.substring(5).split(",")) {
                    // Each term is a name with an optional asc/desc; for example " name  DESC"
                    // becomes "name desc".
                    if (!c.trim().matches(IDENT + "( +(?i:asc|desc))?")) return null;
                    o.add(c.trim().replaceAll(" +", " ").toLowerCase());
                }
                p.order = String.join(",", o);
                continue;
            }
            int h = fld.indexOf('#');
            if (h < 0) return null;
            String lhs = fld.substring(0, h), rhs = fld.substring(h + 1);
            int s = lhs.replace('^', '.').indexOf('.');
            if (s < 0) return null;
            String tbl = lhs.substring(0, s), name = lhs.substring(s + 1);
            if (!tbl.matches(IDENT) || (p.table != null && !p.table.equals(tbl))) return null;
            p.table = tbl;
            if (rhs.equals("?")) {
                int u = name.indexOf('_');
                // The tag needs a prefix of a digit followed by digits or lowercase letters;
                // "1_name" selects name and "2a_count(*)" selects count(*).
                if (u < 0 || !name.substring(0, u).matches("[0-9][0-9a-z]*")) return null;
                String col = name.substring(u + 1);
                if (!col.equals("count(*)") && !col.matches(IDENT) && !col.matches("distinct " + IDENT) && !col.matches("distinct\\(" + IDENT + "\\)")) return null;
                // The tag keeps the left-hand side as written, including any '^', for use when
                // building replies.
                p.tags.add(lhs);
                p.columns.add(col);
                sel = true;
            } else if (name.endsWith("_?") || name.endsWith("_?$")) {
                // Strips the trailing "_?" (or "_?$") and any numeric prefix; "3_age_?" and
                // "age_?$" both give the column age.
                String col = name.substring(0, name.lastIndexOf("_?")).replaceFirst("^[0-9][0-9a-z]*_", "");
                String op = null;
                for (String o : OPS) if (rhs.startsWith(o)) { op = o; break; }
                String v = op == null ? null : literal(rhs.substring(op.length()));
                if (v == null || !col.matches(IDENT)) return null;
                p.condCols.add(col);
                p.condOps.add(op);
                p.condVals.add(v);
            } else {
                boolean u = rhs.startsWith("=");
                String v = literal(u ? rhs.substring(1) : rhs);
                // Mixing "=v" and bare values in one part is rejected, because the part would be
                // both an update and an insert.
                if (v == null || !name.matches(IDENT) || (u && ins) || (!u && upd)) return null;
                if (u) upd = true; else ins = true;
                p.columns.add(name);
                setVals.add(v);
            }
        }
        if (p.table == null) return null;
        // A select may not carry set values, an update needs at least one condition, and an insert
        // may have no conditions; a part made only of conditions fails all three.
        if (sel) {
            if (upd || ins) return null;
            p.operation = "select";
        } else if (upd) {
            if (p.condCols.isEmpty()) return null;
            p.operation = "update";
        } else {
            if (!ins || !p.condCols.isEmpty()) return null;
            p.operation = "insert";
        }
        // Set values come first and condition values second, matching the placeholder order that
        // sql() emits.
        p.params.addAll(setVals);
        p.params.addAll(p.condVals);
        return p;
    }

    /**
     * A quoted value yields its inner text, which may be empty or contain quotes. An unquoted
     * value must be non-empty and free of quotes, and anything else gives null.
     */
    static String literal(String v) {
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) return v.substring(1, v.length() - 1);
        if (v.isEmpty() || v.contains("'")) return null;
        return v;
    }

    /**
     * Null becomes "None". ASCII letters, digits and " ._-:/,@" pass through, and every other code
     * point is written as %XX for each of its UTF-8 bytes, so "é" gives "%C3%A9" and "a&b" gives
     * "a%26b". The first letter of each "record" or "ErrorCode" is also escaped ("record" gives
     * "%72ecord"), so a value never holds those words or the '&' and '#' separators.
     */
    public static String encode(String v) {
        if (v == null) return "None";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); ) {
            int cp = v.codePointAt(i);
            boolean plain = cp < 128 && (Character.isLetterOrDigit(cp) || " ._-:/,@".indexOf(cp) >= 0);
            if (plain && !v.startsWith("record", i) && !v.startsWith("ErrorCode", i))
                sb.append((char) cp);
            else
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8))
                    sb.append(String.format("%%%02X", b & 0xff));
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * Adds one record with '&' between records. For example, an empty builder with recNo 1, tags
     * [t.1_a] and values [x y] gives "record#1&t.1_a#x y". values must be at least as long as
     * tags.
     */
    public static void appendRecord(StringBuilder sb, int recNo, List<String> tags, List<String> values) {
        if (sb.length() > 0) sb.append('&');
        sb.append("record#").append(recNo);
        for (int i = 0; i < tags.size(); i++)
            sb.append('&').append(tags.get(i)).append('#').append(encode(values.get(i)));
    }
}
