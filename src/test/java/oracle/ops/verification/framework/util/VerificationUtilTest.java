/*
 * Checks VerificationUtil against the real machine. Distribution, architecture, shell, /etc/passwd
 * and installed features are read from the running Linux host. EtcFile swaps files such as
 * /etc/ocfs2/cluster.conf, /etc/oracle/olr.loc and /bin/uname for one test each. Configuration is
 * given as system properties, which getConfiguredValue falls back to when the environment
 * variables are unset, and each test removes what it set.
 */
package oracle.ops.verification.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.HashSet;

import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VerificationUtilTest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void distributionIdIsNullWhereNoReleasePackageAnswers() {
        // This Debian machine has no rpm release package.
        assertNull(VerificationUtil.getUniqueDistributionID());
    }

    @Test
    public void conditionsTestTheirConfigFiles() throws Exception {
        // With /etc/ocfs.conf removed and the OCFS2 cluster file present, lower-case "ocfs2" must
        // be true, "OCFS" false, and an unknown name such as NFS false.
        try (EtcFile ocfs = new EtcFile("/etc/ocfs.conf", null);
             EtcFile ocfs2 = new EtcFile("/etc/ocfs2/cluster.conf", "cluster:\n")) {
            assertTrue(VerificationUtil.evaluateCondition("ocfs2"));
            assertFalse(VerificationUtil.evaluateCondition("OCFS"));
            assertFalse(VerificationUtil.evaluateCondition("NFS"));
        }
    }

    @Test
    public void xmlPathsFromProperties() throws Exception {
        System.setProperty("CV_PREREQ_XML", "/x/prereq.xml");
        System.setProperty("CV_SOFTWARE_XML", "/x/software.xml");
        System.setProperty("CV_HOME", "/opt/cv");
        // Cleared in finally so that xmlPathsUnset sees the properties unset in whatever order
        // JUnit runs the tests.
        try {
            assertEquals("/x/prereq.xml", VerificationUtil.getPreReqXmlPath());
            assertEquals("/x/software.xml", VerificationUtil.getCompSoftwareConfigXmlPath());
            // CV_HOME "/opt/cv" gains one separator before the relative
            // cv/cvdata/usm_oscompat.xml.
            assertEquals("/opt/cv/cv/cvdata/usm_oscompat.xml",
                    VerificationUtil.getOSVersionCompatXmlPath());
        } finally {
            System.clearProperty("CV_PREREQ_XML");
            System.clearProperty("CV_SOFTWARE_XML");
            System.clearProperty("CV_HOME");
        }
    }

    @Test
    public void xmlPathsUnset() throws Exception {
        // An unset prereq path gives null, while an unset software path throws with the variable's
        // name in the message.
        assertNull(VerificationUtil.getPreReqXmlPath());
        Exception e = assertThrows(XmlFilePathException.class,
                VerificationUtil::getCompSoftwareConfigXmlPath);
        assertTrue(e.getMessage().contains("CV_SOFTWARE_XML"));
    }

    @Test
    public void variables() {
        assertEquals(System.getProperty("os.version"),
                VerificationUtil.getVariableValue("KERNEL_RELEASE"));
        // A name the method does not define gives null, even where an environment variable of that
        // name exists.
        assertNull(VerificationUtil.getVariableValue("HOME"));
        String shell = System.getenv("SHELL");
        assumeNotNull(shell);
        // Only the file name of $SHELL is upper-cased, so /bin/bash gives "BASH". The name is
        // matched ignoring case, and the check is skipped when SHELL is unset.
        assertEquals(new File(shell).getName().toUpperCase(),
                VerificationUtil.getVariableValue("shell"));
    }

    @Test
    public void platformChecks() throws Exception {
        Process uname = new ProcessBuilder("uname", "-m").start();
        String arch = new String(uname.getInputStream().readAllBytes()).trim();
        assertEquals(arch, VerificationUtil.getCurrentArch());
        // The OS name is matched ignoring case. The cases show that "Linux" is rejected with
        // x86_64 or a null architecture, and "Linux64" is rejected with i686.
        assertTrue(VerificationUtil.checkPlatform("LINUX", "i686"));
        assertFalse(VerificationUtil.checkPlatform("Linux", "x86_64"));
        assertFalse(VerificationUtil.checkPlatform("Linux64", "i686"));
        assertFalse(VerificationUtil.checkPlatform("Linux", null));
        assertTrue(VerificationUtil.checkPlatformOS("linux"));
        assertFalse(VerificationUtil.checkPlatformOS("SunOS"));
    }

    @Test
    public void fileListingOfAWildCardPath() throws Exception {
        VerificationUtil util = new VerificationUtil();
        String a = m_tmp.newFile("a").getPath();
        String b = m_tmp.newFile("b").getPath();
        // The wildcard stays in the command string so /bin/sh expands it. The results are compared
        // as sets because the listing order is not relied on.
        String path = m_tmp.getRoot() + "/*";
        assertTrue(util.containsWildCard(path));
        RuntimeExec exec = new RuntimeExec(
                new String[]{"/bin/sh", "-c", util.getFileListCommand() + path}, null, null);
        exec.runCommand();
        assertEquals(new HashSet<>(Arrays.asList(a, b)),
                new HashSet<>(util.parseFileListOutput(exec.getOutput())));
    }

    @Test
    public void usmAndUdevAreSupportedOnThisLinuxX8664Machine() {
        assertTrue(VerificationUtil.isUSMSupported());
        assertTrue(VerificationUtil.isUDEVSupported());
    }

    @Test
    public void noUSMAndNoProcessorNameWhereUnamePrintsNothing() throws Exception {
        // The replacement uname is a script with no command, so it prints nothing; USM support and
        // PROCESSOR_NAME must then both be absent.
        try (EtcFile uname = new EtcFile("/bin/uname", "#!/bin/sh\n")) {
            assertFalse(VerificationUtil.isUSMSupported());
            assertNull(VerificationUtil.getVariableValue("PROCESSOR_NAME"));
        }
    }

    @Test
    public void setFileDirPermAppliesTheDefaultUSMPermissions() throws Exception {
        VerificationUtil util = new VerificationUtil();
        File file = m_tmp.newFile();
        VerificationUtil.setFileDirPerm(util.getDefaultUSMDevPerms(), file.getPath());
        // rwxrwx--- is mode 770: all rights for owner and group, none for others.
        assertEquals("rwxrwx---",
                PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }

    @Test
    public void ctssOffsetLimit() {
        // A zero tolerance means the limit must equal 1000.0 exactly.
        assertEquals(1000.0F, VerificationUtil.getCTSSOffsetLimit(), 0.0F);
    }

    @Test
    public void haHomeIsReadFromOlrLoc() throws Exception {
        // The home is the CRS_HOME value in /etc/oracle/olr.loc, the same path NativeSystem gives
        // as the OLR config location. Without the file, the exception message names that path.
        try (EtcFile olr = new EtcFile("/etc/oracle/olr.loc", "CRS_HOME=/u01/app/grid\n")) {
            assertEquals("/u01/app/grid", VerificationUtil.getHAHomeWithException());
        }
        try (EtcFile olr = new EtcFile("/etc/oracle/olr.loc", null)) {
            Exception e = assertThrows(HAHomeNotFoundException.class,
                    VerificationUtil::getHAHomeWithException);
            assertEquals("The HA home config file \"/etc/oracle/olr.loc\" does not exist",
                    e.getMessage());
        }
    }

    @Test
    public void loginShellIsTheUsersPasswdEntry() throws Exception {
        String user = System.getProperty("user.name");
        String shell = null;
        for (String line : Files.readAllLines(Paths.get("/etc/passwd"))) {
            String[] fields = line.split(":");
            // Only the first entry for the user supplies the seventh field, the login shell. A
            // user with no entry leaves the expected shell null.
            if (shell == null && fields[0].equals(user))
                shell = fields[6];
        }
        assertEquals(shell, VerificationUtil.getLoginShell());
    }
}
