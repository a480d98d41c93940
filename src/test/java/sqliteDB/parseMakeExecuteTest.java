package sqliteDB;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class parseMakeExecuteTest {
    parseMakeExecute pme = new parseMakeExecute();

    @Test
    public void selectWithConditionsAndOrder() {
        assertTrue(pme.parse("tstudenttbl.1_rollno#?&tstudenttbl.2_usrid#?&tstudenttbl.1_instid_?#='3'&tstudenttbl.2_classid_?$#='7'&tstudenttbl.3_status_?$#<=2&__o__rollno,usrid desc"));
        parseMakeExecute.Part p = pme.parts.get(0);
        assertEquals("select", pme.operation);
        assertEquals("select rollno,usrid from trueguide.tstudenttbl where instid=? and classid=? and status<=? order by rollno,usrid desc", p.sql("trueguide."));
        assertEquals(Arrays.asList("3", "7", "2"), p.params);
        assertEquals(Arrays.asList("tstudenttbl.1_rollno", "tstudenttbl.2_usrid"), p.tags);
    }

    @Test
    public void insertAndUpdate() {
        assertTrue(pme.parse("tacademicnotificationtbl.ntype#'fees & dues'&tacademicnotificationtbl.info#'it's due'"));
        assertEquals("insert into tacademicnotificationtbl(ntype,info) values(?,?)", pme.parts.get(0).sql(""));
        assertEquals(Arrays.asList("fees & dues", "it's due"), pme.parts.get(0).params);

        assertTrue(pme.parse("tstudenttbl.usrid#='45'&tstudenttbl.status#='1'&tstudenttbl.1_studid_?#='9'&tstudenttbl.2_instid_?$#='3'"));
        assertEquals("update", pme.operation);
        assertEquals("update tstudenttbl set usrid=?,status=? where studid=? and instid=?", pme.parts.get(0).sql(""));
        assertEquals(Arrays.asList("45", "1", "9", "3"), pme.parts.get(0).params);
    }

    @Test
    public void batchAndSpecialColumns() {
        assertTrue(pme.parse("pclasstbl.1_classname#?&pclasstbl.1_classid_?#='1'~texamtbl.1_count(*)#?&texamtbl.1_examname_?#='x'~tinstclasstbl.1_distinct(batchid)#?"));
        assertEquals(3, pme.parts.size());
        assertEquals("pclasstbl", pme.tablename);
        assertEquals("select classname from pclasstbl where classid=?", pme.parts.get(0).sql(""));
        assertEquals("select count(*) from texamtbl where examname=?", pme.parts.get(1).sql(""));
        assertEquals("select distinct(batchid) from tinstclasstbl", pme.parts.get(2).sql(""));
        assertFalse(pme.parse("tusertbl.usrname#'a'&tusertbl.mobno#'9"));
        assertFalse(pme.parse("tusertbl.1_usrid;drop#?"));
    }

    @Test
    public void replyEncoding() {
        StringBuilder sb = new StringBuilder("record#1&t.1_a#x");
        parseMakeExecute.appendRecord(sb, 2, Arrays.asList("t.1_a", "t.2_b"), Arrays.asList("my record&#+", null));
        assertEquals("record#1&t.1_a#x&record#2&t.1_a#my %72ecord%26%23%2B&t.2_b#None", sb.toString());
        assertEquals("%45rrorCode %C3%A9", parseMakeExecute.encode("ErrorCode é"));
    }
}
