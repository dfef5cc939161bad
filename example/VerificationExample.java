/*
 * Calls a fixed series of inherited verification utilities once each and prints one "label: value"
 * line per call, or "label: message" when the call throws. The arguments are handed to
 * ParamManager before anything else, and the last argument not starting with "-" becomes the path
 * for the permissions job. Every job goes through show, so a failing job never stops the later
 * ones. Some jobs change state. The execution environment job sets the remote shell and copy
 * system properties and the current group, then reads them back, and the permissions job changes
 * the mode of the given path.
 */
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs each job of the Linux verification utilities once and prints a labelled line per result.
 * Arguments: -sshonly, and a path whose permissions are set to the default USM device ones.
 */
public class VerificationExample extends VerificationUtil {

    public static void main(String[] args) {
        // Created first so that code reading the arguments, such as the -sshonly check, finds
        // them; ParamManager.getInstance throws until an instance exists.
        ParamManager.createInstance(args);
        VerificationExample util = new VerificationExample();
        String path = null;
        // Later arguments overwrite earlier ones: for "-sshonly /dev/a /dev/b" the path is
        // "/dev/b", and with only flags it stays null.
        for (String arg : args)
            if (!arg.startsWith("-"))
                path = arg;

        show("inventory file", () -> util.getInventoryFileLocation());
        show("inventory group", () -> getOraInventoryGroup());
        show("distribution id", () -> getUniqueDistributionID());
        show("execution environment", () -> {
            // Called only for its effects; the values printed next are the ones it records.
            getExecutionEnvironment();
            return "group=" + getCurrentGroup()
                    + " remoteshell=" + System.getProperty("oracle.srvm.remoteshell")
                    + " remotecp=" + System.getProperty("oracle.srvm.remotecp");
        });
        show("OCFS, OCFS2", () -> evaluateCondition("OCFS") + ", " + evaluateCondition("OCFS2"));
        show("prereq XML", () -> getPreReqXmlPath());
        show("software XML", () -> getCompSoftwareConfigXmlPath());
        show("OS version compat XML", () -> getOSVersionCompatXmlPath());
        show("SHELL, PROCESSOR_NAME, KERNEL_RELEASE", () -> getVariableValue("SHELL") + ", "
                + getVariableValue("PROCESSOR_NAME") + ", " + getVariableValue("KERNEL_RELEASE"));
        show("platform", () -> {
            String os = getCurrentOS();
            String arch = getCurrentArch();
            return os + " " + arch + " checkPlatform=" + checkPlatform(os, arch)
                    + " checkPlatformOS=" + checkPlatformOS(os)
                    + " supported=" + getSupportedOS() + " " + getSupportedArch();
        });
        show("disk discovery", () -> {
            List<List<String>> lists = new ArrayList<>();
            // Only devices containing a wildcard are listed. Each is appended to the listing
            // command and run through /bin/sh so the shell expands the pattern, and every parsed
            // listing becomes one inner list of the printed result.
            for (String device : util.getDefaultDiscoveryDevice()) {
                if (util.containsWildCard(device)) {
                    RuntimeExec exec = new RuntimeExec(new String[]{"/bin/sh", "-c",
                            util.getFileListCommand() + device}, null, null);
                    exec.runCommand();
                    lists.add(util.parseFileListOutput(exec.getOutput()));
                }
            }
            return lists;
        });
        show("USM", () -> "supported=" + isUSMSupported() + " udev=" + isUDEVSupported()
                + " script=" + util.getUSMDriverScript() + " owner=" + util.getUSMDeviceOwner()
                + " perms=" + util.getDefaultUSMDevPerms());
        // A copy is needed because path is reassigned in the loop above, so a lambda cannot
        // capture it.
        String target = path;
        show("permissions", () -> {
            if (target == null)
                return "no path given";
            // Changes the real file's mode; the setFileDirPerm test reads the default USM
            // permissions back as rwxrwx---.
            setFileDirPerm(util.getDefaultUSMDevPerms(), target);
            return target + " " + PosixFilePermissions.toString(
                    Files.getPosixFilePermissions(Paths.get(target)));
        });
        show("CTSS offset limit", () -> getCTSSOffsetLimit());
        show("HA home", () -> getHAHomeWithException());
        show("login shell", () -> getLoginShell());
    }

    private static void show(String label, Callable<Object> job) {
        // Any Exception, checked or not, is turned into its message, which may print as null; an
        // Error still ends the program.
        try {
            System.out.println(label + ": " + job.call());
        } catch (Exception e) {
            System.out.println(label + ": " + e.getMessage());
        }
    }
}
