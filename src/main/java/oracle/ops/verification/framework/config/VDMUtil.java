/*
 * Each default first checks the environment variable, then the system property of the same name.
 * It falls back to the standard path only when both are unset.
 */
package oracle.ops.verification.framework.config;

import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Default locations of the remote commands.
 */
public class VDMUtil {

    private VDMUtil() { }

    /**
     * @return CV_DEFAULT_SSH_LOC when configured, else /usr/bin/ssh
     */
    public static String getDefaultSsh() {
        String loc = VerificationUtil.getConfiguredValue("CV_DEFAULT_SSH_LOC", true);
        return loc != null ? loc : "/usr/bin/ssh";
    }

    /**
     * @return CV_DEFAULT_SCP_LOC when configured, else /usr/bin/scp
     */
    public static String getDefaultScp() {
        String loc = VerificationUtil.getConfiguredValue("CV_DEFAULT_SCP_LOC", true);
        return loc != null ? loc : "/usr/bin/scp";
    }
}
