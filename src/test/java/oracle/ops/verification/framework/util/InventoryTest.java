/*
 * Checks the inventory location and group lookups against /etc/oraInst.loc itself, which EtcFile
 * replaces or removes for each test and restores afterwards. The location is expected to be
 * inventory_loc followed by /ContentsXML/inventory.xml. A failed group lookup returns null and
 * reports to standard error instead of throwing.
 */
package oracle.ops.verification.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class InventoryTest {

    private static final String INV_LOC = "/etc/oraInst.loc";

    /** Runs getOraInventoryGroup, asserts its result and returns what it printed. */
    private static String groupAndReport(String expectedGroup) {
        // System.err is process-wide, so it is swapped only around the call and put back in
        // finally, even when the assertion fails.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            assertEquals(expectedGroup, VerificationUtil.getOraInventoryGroup());
        } finally {
            System.setErr(old);
        }
        return err.toString();
    }

    @Test
    public void inventoryFileLocationAndGroupMatchKeysIgnoringCaseAndSpaces() throws Exception {
        // Leading blanks, blanks around "=" and mixed-case keys must still match inventory_loc and
        // inst_group.
        try (EtcFile f = new EtcFile(INV_LOC, " Inventory_Loc = /u01/inv\nINST_GROUP=oinstall\n")) {
            assertEquals("/u01/inv/ContentsXML/inventory.xml",
                    new VerificationUtil().getInventoryFileLocation());
            // The empty capture shows that a group that is found reports nothing.
            assertEquals("", groupAndReport("oinstall"));
        }
    }

    @Test
    public void missingConfigFile() throws Exception {
        try (EtcFile f = new EtcFile(INV_LOC, null)) {
            Exception e = assertThrows(InvalidOUIInventoryDataException.class,
                    () -> new VerificationUtil().getInventoryFileLocation());
            assertEquals("The inventory config file \"/etc/oraInst.loc\" is missing or cannot be read",
                    e.getMessage());
            // A missing file reports with the "PRVF-4025 : " prefix, while the missing key in the
            // next test reports the 4027 text without its id.
            assertTrue(groupAndReport(null).startsWith("PRVF-4025 : "));
        }
    }

    @Test
    public void configFileWithoutTheKeys() throws Exception {
        try (EtcFile f = new EtcFile(INV_LOC, "other=1\n")) {
            Exception e = assertThrows(InvalidOUIInventoryDataException.class,
                    () -> new VerificationUtil().getInventoryFileLocation());
            assertTrue(e.getMessage().startsWith("Property 'inventory_loc' wasn't found"));
            assertEquals("Property \"inst_group\" was not found in the inventory config file"
                    + " \"/etc/oraInst.loc\"", groupAndReport(null).trim());
        }
    }
}
