/*
 * Reads a single property from a name=value file, loading the whole file again on every call.
 */
package oracle.ops.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class Utils {

    private Utils() { }

    /**
     * @param fileName a file of name=value lines
     * @param propName the property name
     * @param ignoreCase whether the name is matched ignoring case
     * @return the property's value, or null when the file does not have it
     */
    public static String getPropertyValue(String fileName, String propName, boolean ignoreCase)
            throws FileNotFoundException, IOException {
        Properties props = new Properties();
        try (FileInputStream fis = new FileInputStream(fileName)) {
            // Properties.load skips leading blanks and the blanks around "=", and it treats
            // backslashes as escapes, so " a = b" gives name "a" and value "b".
            props.load(fis);
        }
        for (String name : props.stringPropertyNames()) {
            // If two names differ only in case, which one matches when case is ignored depends on
            // the set's iteration order.
            if (ignoreCase ? name.equalsIgnoreCase(propName) : name.equals(propName))
                return props.getProperty(name);
        }
        return null;
    }
}
