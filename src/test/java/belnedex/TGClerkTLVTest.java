package belnedex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TGClerkTLVTest {

    @Test
    public void rollsOfASectionAreRequestedInRollOrder() {
        TGClerkGLB glb = new TGClerkGLB();
        glb.instid_reg = "3";
        glb.classid = "7";
        glb.SecIds_cur = "A";
        glb.noti_ctype = "0";
        glb.selected_batchid = "2";
        new TGClerkTLV(glb).setTlv(28);
        assertEquals(28, glb.req_type);
        assertEquals("tstudenttbl.1_rollno#?&tstudenttbl.2_usrid#?&tstudenttbl.1_instid_?#='3'"
                + "&tstudenttbl.2_classid_?$#='7'&tstudenttbl.3_secdesc_?$#='A'&tstudenttbl.4_status_?$#='1'"
                + "&tstudenttbl.5_ctype_?$#='0'&tstudenttbl.6_batchid_?$#='2'&__o__rollno", glb.tlvStr);
    }

}
