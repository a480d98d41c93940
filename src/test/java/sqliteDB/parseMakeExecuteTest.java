package sqliteDB;

import static org.junit.Assert.*;

import org.junit.Test;

public class parseMakeExecuteTest {
    parseMakeExecute pme = new parseMakeExecute();

    /** A request that can't be turned into SQL is refused whole, a batch with one bad part too. */
    @Test
    public void malformedRequestsAndBatchesAreRejected() {
        assertFalse(pme.parse("tusertbl.usrname#'a'&tusertbl.mobno#'9"));
        assertFalse(pme.parse("tusertbl.1_usrid;drop#?"));
        assertFalse(pme.parse("pclasstbl.1_classname#?&pclasstbl.1_classid_?#='1'~texamtbl.1_examname;x#?"));
        assertTrue(pme.parts.isEmpty());
    }
}
