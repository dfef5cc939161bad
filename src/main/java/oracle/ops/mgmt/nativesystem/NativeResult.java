/*
 * Mutable holder filled by NativeSystem.runRemoteExecCmd; the status stays false and the result
 * string stays null until a setter is called.
 */
package oracle.ops.mgmt.nativesystem;

/**
 * The outcome of a command run through NativeSystem: its status and output lines.
 */
public class NativeResult {

    private boolean m_status;
    private String[] m_resultString;

    public boolean getStatus() {
        return m_status;
    }

    public void setStatus(boolean status) {
        m_status = status;
    }

    public String[] getResultString() {
        return m_resultString;
    }

    public void setResultString(String[] resultString) {
        m_resultString = resultString;
    }
}
