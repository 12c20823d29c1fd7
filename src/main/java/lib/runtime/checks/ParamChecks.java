package lib.runtime.checks;

/**
 * Null checks for arguments and for values a call handed back; a null throws, naming what was null.
 */
public final class ParamChecks {

    public static void checkArg(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkMember(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean matches(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
