/*
 * Checks RuntimeExec on real processes. A child whose standard error overflows the pipe must still
 * finish with both streams and its exit value kept, and a missing program must report failure.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RuntimeExecTest {

    @Test(timeout = 20000)
    public void keepsExitValueAndBothStreamsWhenOneFillsItsPipe() {
        RuntimeExec exec = new RuntimeExec(
                new String[]{"/bin/sh", "-c", "seq 100000 >&2; echo out; exit 3"}, null, null);
        exec.runCommand();
        assertEquals(3, exec.getExitValue());
        assertArrayEquals(new String[]{"out"}, exec.getOutput());
        assertEquals(100000, exec.getError().length);
        assertEquals("100000", exec.getError()[99999]);
    }

    @Test
    public void commandThatCannotStart() {
        RuntimeExec exec = new RuntimeExec(new String[]{"/nonexistent/cmd"}, null, null);
        exec.runCommand();
        assertNotEquals(0, exec.getExitValue());
        assertTrue(exec.getError()[0].contains("/nonexistent/cmd"));
    }
}
