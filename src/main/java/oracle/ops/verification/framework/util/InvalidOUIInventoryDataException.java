/*
 * Checked exception whose message says why the inventory data could not be obtained.
 */
package oracle.ops.verification.framework.util;

/**
 * The inventory data cannot be found or read.
 */
public class InvalidOUIInventoryDataException extends Exception {

    public InvalidOUIInventoryDataException(String msg) {
        super(msg);
    }
}
