/*
 * Saves a system file's original bytes in the constructor and restores them in close, so it wraps
 * each test in try-with-resources.
 */
package oracle.ops.verification.framework.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes (or, with null content, removes) a system file for one test, and puts back on close
 * what was there before.
 */
class EtcFile implements AutoCloseable {

    private final Path m_path;
    private final byte[] m_saved;
    private Path m_createdDir;

    EtcFile(String path, String content) throws IOException {
        m_path = Paths.get(path);
        // null records that no file existed, so close deletes the path instead of restoring it.
        m_saved = Files.exists(m_path) ? Files.readAllBytes(m_path) : null;
        if (content == null) {
            Files.deleteIfExists(m_path);
            return;
        }
        // Only a directory created here is removed again on close.
        if (!Files.exists(m_path.getParent()))
            m_createdDir = Files.createDirectories(m_path.getParent());
        Files.write(m_path, content.getBytes());
    }

    @Override
    public void close() throws IOException {
        if (m_saved != null)
            Files.write(m_path, m_saved);
        else
            Files.deleteIfExists(m_path);
        if (m_createdDir != null)
            Files.delete(m_createdDir);
    }
}
