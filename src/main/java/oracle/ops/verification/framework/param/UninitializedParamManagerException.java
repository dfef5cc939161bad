/*
 * Checked exception thrown by ParamManager.getInstance when it is called before createInstance.
 */
package oracle.ops.verification.framework.param;

/**
 * The ParamManager has not been created from the command line yet.
 */
public class UninitializedParamManagerException extends Exception {

    public UninitializedParamManagerException(String msg) {
        super(msg);
    }
}
