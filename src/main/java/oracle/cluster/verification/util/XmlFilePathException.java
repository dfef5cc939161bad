/*
 * Checked exception whose message explains why an XML file's path is unknown.
 */
package oracle.cluster.verification.util;

/**
 * The location of a configuration XML file cannot be determined.
 */
public class XmlFilePathException extends Exception {

    public XmlFilePathException(String msg) {
        super(msg);
    }
}
