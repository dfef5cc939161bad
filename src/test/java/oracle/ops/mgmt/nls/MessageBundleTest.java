/*
 * Checks message lookup, the "PRVF-4027 : " style prefix and argument substitution against the
 * bundled properties resources.
 */
package oracle.ops.mgmt.nls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageBundleTest {

    @Test
    public void messagesWithAndWithoutTheIdAndWithArguments() {
        assertEquals("PRVF-4027 : Property \"inst_group\" was not found in the inventory config"
                + " file \"/etc/oraInst.loc\"", MessageBundle.getMessageBundle("Prvf")
                .getMessage("4027", true, new String[]{"inst_group", "/etc/oraInst.loc"}));
        assertEquals("Cannot determine the effective group of the current user",
                MessageBundle.getMessageBundle("Prvf").getMessage("9035", false));
        assertEquals("PRKC-1043 : The remote copy command \"/x\" is neither scp nor rcp",
                MessageBundle.getMessageBundle("Prkc").getMessage("1043", true, "/x"));
    }
}
