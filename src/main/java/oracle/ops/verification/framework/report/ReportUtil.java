/*
 * Writes error messages unchanged to standard error.
 */
package oracle.ops.verification.framework.report;

/**
 * Reports to the user.
 */
public class ReportUtil {

    private ReportUtil() { }

    public static void printError(String msg) {
        System.err.println(msg);
    }
}
