/*
 * Checked exception carrying the reason a native operation failed.
 */
package oracle.ops.mgmt.nativesystem;

/**
 * A system call or command that failed.
 */
public class NativeException extends Exception {

    public NativeException(String msg) {
        super(msg);
    }
}
