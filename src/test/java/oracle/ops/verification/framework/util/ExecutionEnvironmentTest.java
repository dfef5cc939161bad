/*
 * Drives VerificationUtil.getExecutionEnvironment through configured remote shell and copy paths.
 * It checks both the accepted results and the exact rejection messages. Each test starts with an
 * empty ParamManager and ends with all four properties cleared, because both are process-wide. The
 * empty files made in the temporary folder are named ssh, scp, rsh or rcp so that they pass the
 * name and existence checks.
 */
package oracle.ops.verification.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.param.ParamManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The remote commands are configured through system properties, which getConfiguredValue reads
 * when the environment variables are not set.
 */
public class ExecutionEnvironmentTest {

    private static final String SHELL = "ORACLE_SRVM_REMOTESHELL";
    private static final String COPY = "ORACLE_SRVM_REMOTECOPY";
    private static final String SHELL_SET = "oracle.srvm.remoteshell";
    private static final String COPY_SET = "oracle.srvm.remotecp";

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Before
    public void noArguments() {
        // ParamManager is a static singleton that the -sshonly tests replace, so it is reset
        // before every test.
        ParamManager.createInstance(new String[0]);
    }

    @After
    public void clearProperties() {
        clear();
    }

    private String file(String name) throws Exception {
        return m_tmp.newFile(name).getPath();
    }

    private static void configure(String shell, String copy) {
        // Clearing first means a null argument really leaves that command unset instead of keeping
        // a value from an earlier configure.
        clear();
        if (shell != null)
            System.setProperty(SHELL, shell);
        if (copy != null)
            System.setProperty(COPY, copy);
    }

    private static void clear() {
        for (String name : new String[]{SHELL, COPY, SHELL_SET, COPY_SET})
            System.clearProperty(name);
    }

    /**
     * The rejected path is the only message argument. A rejection must also leave both result
     * properties unset.
     */
    private static void assertRejected(String facility, String id, boolean withId, String path) {
        Exception e = assertThrows(InvalidEnvironmentException.class,
                VerificationUtil::getExecutionEnvironment);
        assertEquals(MessageBundle.getMessageBundle(facility).getMessage(id, withId, path),
                e.getMessage());
        assertNull(System.getProperty(SHELL_SET));
        assertNull(System.getProperty(COPY_SET));
    }

    @Test
    public void recordsTheEffectiveGroupAndSetsValidatedCommands() throws Exception {
        String ssh = file("ssh");
        String scp = file("scp");
        configure(ssh, scp);
        VerificationUtil.getExecutionEnvironment();
        PosixFileAttributes attrs =
                Files.readAttributes(new File(ssh).toPath(), PosixFileAttributes.class);
        // The expected group is the group of a file this process has just created.
        assertEquals(attrs.group().getName(), VerificationUtil.getCurrentGroup());
        assertEquals(ssh, System.getProperty(SHELL_SET));
        assertEquals(scp, System.getProperty(COPY_SET));
    }

    @Test
    public void remoteShellIsCheckedForNameThenExistenceThenRegularFile() throws Exception {
        // "ssh2" fails the name check first, with the PRKC-1042 text and no id. A nonexistent
        // "ssh" then fails with PRVF-0040, and an existing directory named rsh fails with
        // PRVF-0041.
        String missing = m_tmp.getRoot() + "/ssh2";
        configure(missing, null);
        assertRejected("Prkc", "1042", false, missing);
        missing = m_tmp.getRoot() + "/ssh";
        configure(missing, null);
        assertRejected("Prvf", "0040", true, missing);
        String dir = m_tmp.newFolder("rsh").getPath();
        configure(dir, null);
        assertRejected("Prvf", "0041", true, dir);
    }

    @Test
    public void remoteCopyIsCheckedForNameThenExistenceThenRegularFile() throws Exception {
        // "scp2" fails the name check with the PRKC-1043 text without id, the one reading "is
        // neither scp nor rcp". A nonexistent "scp" gives PRVF-0042, and a directory named rcp
        // gives PRVF-0051.
        String missing = m_tmp.getRoot() + "/scp2";
        configure(null, missing);
        assertRejected("Prkc", "1043", false, missing);
        missing = m_tmp.getRoot() + "/scp";
        configure(null, missing);
        assertRejected("Prvf", "0042", true, missing);
        String dir = m_tmp.newFolder("rcp").getPath();
        configure(null, dir);
        assertRejected("Prvf", "0051", true, dir);
    }

    @Test
    public void sshonlySetsTheDefaultsForWhatIsNotSshAndScp() throws Exception {
        // With -sshonly and nothing configured, both defaults are set. With ssh configured and rcp
        // as the copy command, the shell is kept and only the copy is replaced by /usr/bin/scp.
        ParamManager.createInstance(new String[]{"-sshonly"});
        VerificationUtil.getExecutionEnvironment();
        assertEquals("/usr/bin/ssh", System.getProperty(SHELL_SET));
        assertEquals("/usr/bin/scp", System.getProperty(COPY_SET));

        String ssh = file("ssh");
        configure(ssh, file("rcp"));
        VerificationUtil.getExecutionEnvironment();
        assertEquals(ssh, System.getProperty(SHELL_SET));
        assertEquals("/usr/bin/scp", System.getProperty(COPY_SET));
    }

    @Test
    public void sshonlyIsIgnoredWithAnotherRemoteShell() throws Exception {
        // Because the shell is rsh, -sshonly has no effect and both configured paths are kept.
        ParamManager.createInstance(new String[]{"-sshonly"});
        String rsh = file("rsh");
        String rcp = file("rcp");
        configure(rsh, rcp);
        VerificationUtil.getExecutionEnvironment();
        assertEquals(rsh, System.getProperty(SHELL_SET));
        assertEquals(rcp, System.getProperty(COPY_SET));
    }
}
