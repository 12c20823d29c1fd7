package runtime.internal.checks;

public final class ParamChecks {

    public static void checkNotNullParameter(Object value, String name) {
        lib.runtime.checks.ParamChecks.checkArg(value, name);
    }
}
