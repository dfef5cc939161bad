/*
 * Platform separators, read once from system properties when the interface is initialised.
 */
package oracle.ops.verification.framework;

public interface VerificationConstants {

    String FILE_SEPARATOR = System.getProperty("file.separator");
    String LINE_SEPARATOR = System.getProperty("line.separator");
}
