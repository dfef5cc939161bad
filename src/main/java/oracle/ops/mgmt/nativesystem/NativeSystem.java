/*
 * Runs local commands through RuntimeExec and turns their exit value and output into results. The
 * effective group comes from the first output line of id -gn, and a shell command counts as
 * successful on exit value 0. The node argument of runRemoteExecCmd and both arguments of
 * getOLRConfigLocation are ignored, so every call acts on this node.
 */
package oracle.ops.mgmt.nativesystem;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * System calls and commands on the local Linux node.
 */
public class NativeSystem {

    private static final String OLR_CONFIG_LOC = "/etc/oracle/olr.loc";

    /**
     * @return the name of this process's effective group
     * @throws NativeException if the group cannot be determined
     */
    public String getEffectiveGroup() throws NativeException {
        RuntimeExec exec = new RuntimeExec(new String[]{"id", "-gn"}, null, null);
        exec.runCommand();
        String[] output = exec.getOutput();
        // A command that could not start has exit value -1 and its reason as the error, so it also
        // ends up here.
        if (exec.getExitValue() != 0 || output.length == 0)
            throw new NativeException("id -gn failed: " + String.join(" ", exec.getError()));
        return output[0].trim();
    }

    /**
     * Runs a shell command on this node. The result's status is true when it exits with 0,
     * and its result string holds the output lines.
     *
     * @param node the node to run on; commands run on this node
     * @param env the environment as name=value, or null to inherit this process's
     */
    public void runRemoteExecCmd(String cmd, String node, String[] env, NativeResult result) {
        RuntimeExec exec = new RuntimeExec(new String[]{"/bin/sh", "-c", cmd}, env, null);
        exec.runCommand();
        if (Trace.isLevelEnabled(5))
            Trace.out("'" + cmd + "' exited with " + exec.getExitValue());
        // Standard error is not kept in the result, and a command that could not start gives
        // status false.
        result.setStatus(exec.getExitValue() == 0);
        result.setResultString(exec.getOutput());
    }

    /**
     * @return the location of the local registry's config file on Linux
     */
    public String getOLRConfigLocation(String node, Version version) {
        return OLR_CONFIG_LOC;
    }
}
