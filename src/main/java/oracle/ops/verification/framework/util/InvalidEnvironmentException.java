/*
 * Checked exception whose message describes the environment setting that was rejected.
 */
package oracle.ops.verification.framework.util;

/**
 * The execution environment is not usable for verification.
 */
public class InvalidEnvironmentException extends Exception {

    public InvalidEnvironmentException(String msg) {
        super(msg);
    }
}
