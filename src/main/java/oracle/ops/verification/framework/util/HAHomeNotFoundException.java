/*
 * Checked exception whose message says why the HA home is missing.
 */
package oracle.ops.verification.framework.util;

/**
 * The HA home cannot be found.
 */
public class HAHomeNotFoundException extends Exception {

    public HAHomeNotFoundException(String msg) {
        super(msg);
    }
}
