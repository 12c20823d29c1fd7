package u8975u77d8u77d8u7e92u77d8.u6b1au7e92u8070u7e92u77d8.u6b1au8975u7e92u77d8u77d8;

import lib.runtime.checks.ParamChecks;

/** The null checks of ad.splash under their obfuscated names: an argument, then a returned value. */
public final class u8975u6b1au77d8u7e92u7e92_2 {

    public static void 襵纒襵襵纒(Object value, String name) {
        ParamChecks.checkArg(value, name);
    }

    public static void 欚襵纒矘矘(Object value, String expression) {
        ParamChecks.checkMember(value, expression);
    }
}
