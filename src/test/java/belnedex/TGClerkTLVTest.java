/*
 * Checks that TGClerkTLV.setTlv writes the request type and request string into a TGClerkGLB, and
 * that BelneDex counts the records in a reply.
 */
package belnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sqliteDB.parseMakeExecute;

public class TGClerkTLVTest {

    @Test
    public void rollsOfASectionAreRequestedInRollOrder() {
        TGClerkGLB glb = new TGClerkGLB();
        glb.instid_reg = "3";
        glb.classid = "7";
        glb.SecIds_cur = "A";
        glb.noti_ctype = "0";
        glb.selected_batchid = "2";
        // Request 28 builds its filters from the glb fields just set, adds a fixed status of '1'
        // and orders by rollno.
        new TGClerkTLV(glb).setTlv(28);
        assertEquals(28, glb.req_type);
        assertEquals("tstudenttbl.1_rollno#?&tstudenttbl.2_usrid#?&tstudenttbl.1_instid_?#='3'"
                + "&tstudenttbl.2_classid_?$#='7'&tstudenttbl.3_secdesc_?$#='A'&tstudenttbl.4_status_?$#='1'"
                + "&tstudenttbl.5_ctype_?$#='0'&tstudenttbl.6_batchid_?$#='2'&__o__rollno", glb.tlvStr);
    }

    @Test
    public void subadminLoginRequestIsWellFormed() {
        TGClerkGLB glb = new TGClerkGLB();
        glb.clerkusername_cur = "Clerk One";
        glb.clerkMbl_cur = "9000000001";
        new TGClerkTLV(glb).setTlv(9);
        // Request 9, built from the clerk's name and mobile, must be a string parseMakeExecute
        // accepts.
        assertTrue(new parseMakeExecute().parse(glb.tlvStr));
    }

    /** The count comes from the last record marker, not from a value holding the word record. */
    @Test
    public void recordCountIgnoresTheWordRecordInAValue() {
        assertEquals(2, BelneDex.getRecordCount("record#1&tusertbl.1_usrname#Asha&record#2&tusertbl.1_usrname#no record"));
    }
}
