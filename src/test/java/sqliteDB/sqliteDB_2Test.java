package sqliteDB;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvarix.DBTables;

@RunWith(RobolectricTestRunner.class)
public class sqliteDB_2Test {
    sqliteDB_2 db;

    @Before
    public void setUp() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.db");
        f.delete();
        db = new sqliteDB_2(RuntimeEnvironment.getApplication(), "t.db", null);
        sqliteDB_2.pme = new parseMakeExecute();
        db.schema = DBTables.AcademicSchema;
        assertTrue(db.CreateDBAcademicSchema(f.getPath()));
    }

    @After
    public void tearDown() {
        db.db.close();
    }

    @Test
    public void cachedSelectGivesServerReply() {
        String tlv = "tstudenttbl.1_rollno#?&tstudenttbl.2_usrid#?&tstudenttbl.1_instid_?#='3'&tstudenttbl.2_classid_?$#='7'&__o__rollno";
        String reply = "record#1&tstudenttbl.1_rollno#1&tstudenttbl.2_usrid#55&record#2&tstudenttbl.1_rollno#2&tstudenttbl.2_usrid#%72ecord%26 None";
        assertFalse(db.get_from_db(tlv));
        assertTrue(db.PostDBExec(reply));
        assertTrue(db.get_from_db(tlv));
        assertEquals(reply, sqliteDB_2.pme.Reply_Buff);
        assertFalse(db.get_from_db(tlv.replace("'7'", "'8'")));
    }

    @Test
    public void insertKeyLookupAndLocalRows() {
        db.skip_db_exec = true;
        assertFalse(db.get_from_db("tprincipaltbl.usrid#'5'&tprincipaltbl.instid#'3'"));
        db.skip_db_exec = false;
        sqliteDB_2.keyStr = "tprincipaltbl.1_pplid";
        assertTrue(db.PostDBExec("tprincipaltbl.usrid#'5'&tprincipaltbl.instid#'3'"));
        assertEquals("tprincipaltbl.1_pplid#?&tprincipaltbl.1_usrid_?#='5'&tprincipaltbl.2_instid_?$#='3'&__o__pplid desc", db.newTlv);
        assertTrue(db.get_from_db("tprincipaltbl.pplid#'42'&tprincipaltbl.usrid#'5'&tprincipaltbl.instid#'3'"));
        assertTrue(db.SendQuery("insert into iptable(ip1,instid) values('h1','3')"));
        assertEquals(java.util.Arrays.asList("42", "h1"), db.fireSelect("select pplid,ip1 from tprincipaltbl,iptable", new String[]{"pplid", "ip1"}));
    }
}
