/*
 * Adds shared static helpers on top of sVerificationUtil. Configuration lookup prefers environment
 * variables over system properties, and the CV home directory is built from it. A process-wide
 * current group stays null until setCurrentGroup is called.
 */
package oracle.ops.verification.framework.util;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.VerificationConstants;

/**
 * Verification utilities; the platform-specific ones come from sVerificationUtil.
 */
public class VerificationUtil extends sVerificationUtil {

    /**
     * Written by setCurrentGroup and read by getCurrentGroup; the execution environment tests
     * expect getExecutionEnvironment to store the effective group here.
     */
    private static String s_currentGroup;

    /**
     * Called by sVerificationUtil's static initialiser while this class is initialised, so it
     * uses none of this class's static fields.
     */
    public static MessageBundle getMessageBundle(String facility) {
        return MessageBundle.getMessageBundle(facility);
    }

    /**
     * @return the elements joined by sep
     */
    public static String strArr2List(String[] arr, String sep) {
        // {"a", "b"} with ", " gives "a, b", and an empty array gives an empty string.
        return String.join(sep, arr);
    }

    public static void setCurrentGroup(String group) {
        s_currentGroup = group;
    }

    public static String getCurrentGroup() {
        return s_currentGroup;
    }

    /**
     * @return the environment variable, or null when it is not set
     */
    public static String getEnv(String name) {
        return System.getenv(name);
    }

    /**
     * @param checkEnv whether the environment variable is looked at before the system property
     * @return the environment variable or system property name, or null when neither is set
     */
    public static String getConfiguredValue(String name, boolean checkEnv) {
        // With checkEnv false the environment is skipped entirely, so only the system property can
        // supply the value.
        String val = checkEnv ? getEnv(name) : null;
        return val != null ? val : System.getProperty(name);
    }

    /**
     * @return CV_HOME, or else the current directory, ending with the file separator
     */
    public static String getCVHome() {
        String home = getConfiguredValue("CV_HOME", true);
        if (home == null)
            home = System.getProperty("user.dir");
        // CV_HOME=/opt/cv gives "/opt/cv/", and "/opt/cv/" is returned unchanged.
        return home.endsWith(VerificationConstants.FILE_SEPARATOR) ? home
                : home + VerificationConstants.FILE_SEPARATOR;
    }
}
