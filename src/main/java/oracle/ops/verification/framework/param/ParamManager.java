/*
 * Keeps one process-wide set of arguments. createInstance stores them, and getInstance hands them
 * out but throws until createInstance has run.
 */
package oracle.ops.verification.framework.param;

import java.util.Arrays;
import java.util.List;

/**
 * The program's command-line arguments.
 */
public class ParamManager {

    private static ParamManager s_instance;

    private final List<String> m_args;

    private ParamManager(String[] args) {
        // Copied, so later changes to the caller's array do not reach the stored arguments.
        m_args = Arrays.asList(args.clone());
    }

    /**
     * Creates the instance from the program's command-line arguments, replacing any earlier one.
     */
    public static synchronized ParamManager createInstance(String[] args) {
        s_instance = new ParamManager(args);
        return s_instance;
    }

    public static synchronized ParamManager getInstance()
            throws UninitializedParamManagerException {
        if (s_instance == null)
            throw new UninitializedParamManagerException(
                    "ParamManager has not been created from the command line");
        return s_instance;
    }

    /**
     * @return true when the arguments hold -sshonly
     */
    public boolean checkArgSshonly() {
        // Exact, case-sensitive match: "-SSHONLY" or "-sshonly=1" does not count.
        return m_args.contains("-sshonly");
    }
}
