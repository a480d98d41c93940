/*
 * Holds the local cache's schema as one string of create-table statements, every column typed
 * text, each guarded by 'if not exists' so that running it again leaves existing tables and rows
 * alone.
 */
package syvarix;

/** Local cache tables: the columns the cached requests and BelneDex's local SQL use. The first column is the row's id. */
public class DBTables {
    /**
     * sqliteDB_2 runs its schema by splitting on ';', so no statement here may contain another
     * ';'. sqliteDB_2.store keys its upserts on each table's first column, so that column must
     * stay the id. Because existing tables are skipped whole, a column added here reaches only
     * newly created files. Text columns keep cached values as the strings that replies carry.
     */
    public static String AcademicSchema =
        "create table if not exists iptable(ip1 text, instname text, instid text);"
      + "create table if not exists tacademicnotificationtbl(nid text, ntype text, nfromuid text, nfrom text, info text, ndate text, instid text, classid text, secdesc text, epoch text, ntorole text, ntouid text, batchid text, ctype text, status text);"
      + "create table if not exists tusertbl(usrid text, usrname text, mobno text, status text);"
      + "create table if not exists pclasstbl(classid text, classname text, type text, next text);"
      + "create table if not exists tstudenttbl(studid text, usrid text, rollno text, instid text, classid text, secdesc text, status text, ctype text, batchid text, level text, advid text);"
      + "create table if not exists tprincipaltbl(pplid text, usrid text, instid text);"
      + "create table if not exists tteachertbl(teacherid text, usrid text, instid text, status text);"
      + "create table if not exists tparentstudtbl(psid text, parentid text, mobno text, status text, usrid text);"
      + "create table if not exists tparenttbl(parentid text, usrid text, status text, level text, advid text);"
      + "create table if not exists texamtbl(examid text, examname text, instid text, classid text, subid text, status text, secdesc text, teacherid text, exdate text, adminid text, stime text, etime text, totmarks text, passingmarks text);"
      + "create table if not exists ttimetbl(timetblid text, teacherid text, subid text, stime text, etime text, secdesc text, classid text, instid text, day text, roomno text, minutes text, batchid text);"
      + "create table if not exists tinstclasstbl(instclassid text, atttype text, classid text, instid text, batchid text, batch text, visible text, op text, pfromclassid text, pfromclass text, next text, fromclassnext text, ctype text, prevbatch text);"
      + "create table if not exists tclasectbl(clasecid text, secdesc text, instid text, classid text, roomno text, batchid text, visible text, batch text, ctype text);"
      + "create table if not exists psubtbl(subid text, subname text, type text, classid text, deptid text);";
}
