/*
 * Starts one command with Runtime.exec and blocks until it has ended, then exposes its exit value
 * and the lines of both output streams. Before runCommand, output and error are empty arrays and
 * the exit value is -1. When the command fails to start, the exit value is also -1 and the error
 * holds the failure reason. Each call to runCommand replaces the earlier results.
 */
package oracle.ops.mgmt.nativesystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a command, waits for it and keeps its exit value and the lines of its standard output
 * and standard error.
 */
public class RuntimeExec {

    private final String[] m_cmd;
    private final String[] m_env;
    private final File m_dir;
    /**
     * Starts empty rather than null, so callers can check the length or loop over it without a
     * null check.
     */
    private String[] m_output = new String[0];
    private String[] m_error = new String[0];
    private int m_exitValue = -1;

    /**
     * @param cmd the command and its arguments
     * @param env the environment as name=value, or null to inherit this process's
     * @param dir the working directory, or null for this process's
     */
    public RuntimeExec(String[] cmd, String[] env, File dir) {
        m_cmd = cmd;
        m_env = env;
        m_dir = dir;
    }

    /**
     * Runs the command. One that cannot be started gets exit value -1 and the reason as its
     * error.
     */
    public void runCommand() {
        try {
            Process proc = Runtime.getRuntime().exec(m_cmd, m_env, m_dir);
            // Closing standard input gives the child end-of-file at once, so a command that reads
            // input does not wait for it forever.
            proc.getOutputStream().close();
            // Standard error is read on its own thread so that neither stream blocks the other.
            FutureTask<String[]> error = new FutureTask<>(() -> readLines(proc.getErrorStream()));
            new Thread(error).start();
            // Standard output is read to its end before the error lines and the exit value are
            // awaited, so both streams are drained before waitFor.
            m_output = readLines(proc.getInputStream());
            m_error = error.get();
            m_exitValue = proc.waitFor();
        } catch (IOException | InterruptedException | ExecutionException e) {
            Trace.out(e);
            // Also reached when reading fails after the start; any output already stored by then
            // is kept.
            m_exitValue = -1;
            m_error = new String[]{e.getMessage()};
        }
    }

    private static String[] readLines(InputStream in) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            return reader.lines().toArray(String[]::new);
        }
    }

    public String[] getOutput() {
        return m_output;
    }

    public String[] getError() {
        return m_error;
    }

    public int getExitValue() {
        return m_exitValue;
    }
}
