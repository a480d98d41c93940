/*
 * Builds a fresh SQLite file with the academic schema in the app's cache directory before each
 * test, and checks how get_from_db answers from stored replies.
 */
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
        // The old file is deleted so CreateDBAcademicSchema starts from an empty database.
        f.delete();
        db = new sqliteDB_2(RuntimeEnvironment.getApplication(), "t.db", null);
        // pme is a static field of sqliteDB_2, so each test gives it its own parser.
        sqliteDB_2.pme = new parseMakeExecute();
        db.schema = DBTables.AcademicSchema;
        assertTrue(db.CreateDBAcademicSchema(f.getPath()));
    }

    @After
    public void tearDown() {
        db.db.close();
    }

    /** A cached answer serves only the request it answered: the same request with another value asks the server. */
    @Test
    public void anotherValueMissesTheCache() {
        String tlv = "tstudenttbl.1_rollno#?&tstudenttbl.2_usrid#?&tstudenttbl.1_instid_?#='3'&tstudenttbl.2_classid_?$#='7'&__o__rollno";
        // Before any reply is stored, the request is not found locally.
        assertFalse(db.get_from_db(tlv));
        // Storing a server-style reply for the same request makes the next lookup find it.
        assertTrue(db.PostDBExec("record#1&tstudenttbl.1_rollno#1&tstudenttbl.2_usrid#55"));
        assertTrue(db.get_from_db(tlv));
        assertFalse(db.get_from_db(tlv.replace("'7'", "'8'")));
    }
}
