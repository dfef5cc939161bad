/*
 * Returns a new NativeSystem on every call; nothing is shared between them.
 */
package oracle.ops.mgmt.nativesystem;

/**
 * Creates the NativeSystem of this platform, Linux.
 */
public class SystemFactory {

    public NativeSystem CreateSystem() {
        return new NativeSystem();
    }
}
