/*
 * Decides once, when the class loads, whether and how much to trace; the level cannot change while
 * the program runs.
 */
package oracle.ops.mgmt.trace;

/**
 * Trace output on standard error. Tracing is off unless the environment variable
 * CV_TRACELEVEL holds a level above 0.
 */
public class Trace {

    private static final int s_level = readLevel();

    private Trace() { }

    private static int readLevel() {
        String level = System.getenv("CV_TRACELEVEL");
        try {
            // Blanks around the number are allowed. Text that is not a number turns tracing off,
            // as do 0 and negative values.
            return level == null ? 0 : Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return true when tracing is on at the given level or a higher one
     */
    public static boolean isLevelEnabled(int level) {
        // With CV_TRACELEVEL=5, isLevelEnabled(5) is true and isLevelEnabled(6) is false.
        return s_level > 0 && s_level >= level;
    }

    /**
     * Writes the message when tracing is on at any level.
     */
    public static void out(String msg) {
        if (s_level > 0)
            System.err.println(msg);
    }

    public static void out(Throwable t) {
        if (s_level > 0)
            System.err.println(t);
    }
}
