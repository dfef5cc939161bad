/*
 * Loads each facility's message texts once and caches the bundle by the exact facility string, so
 * "Prvf" and "PRVF" would be separate bundles read from separate resources. getMessage fills {n}
 * placeholders with MessageFormat and can prefix the upper-cased facility and the id.
 */
package oracle.ops.mgmt.nls;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The messages of one facility, read from the resource <facility>.properties beside this class.
 */
public class MessageBundle {

    private static final Map<String, MessageBundle> s_bundles = new HashMap<>();

    private final String m_facility;
    private final Properties m_messages = new Properties();

    private MessageBundle(String facility) {
        m_facility = facility;
        // A relative name resolves inside this class's package: "Prvf" reads
        // oracle/ops/mgmt/nls/Prvf.properties.
        try (InputStream in = MessageBundle.class.getResourceAsStream(facility + ".properties")) {
            m_messages.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized MessageBundle getMessageBundle(String facility) {
        // computeIfAbsent stores nothing when the constructor throws, so a failed load is tried
        // again on the next call.
        return s_bundles.computeIfAbsent(facility, MessageBundle::new);
    }

    /**
     * @param id the message id, e.g. "4026"
     * @param withId whether the text is preceded by the facility and id, e.g. "PRVF-4026 : "
     * @param args the values of {0}, {1}, ... in the text
     */
    public String getMessage(String id, boolean withId, Object... args) {
        // MessageFormat treats a single quote as the start of quoted text, so a literal apostrophe
        // in a message text must be written twice.
        String text = MessageFormat.format(m_messages.getProperty(id), args);
        return withId ? m_facility.toUpperCase() + "-" + id + " : " + text : text;
    }
}
