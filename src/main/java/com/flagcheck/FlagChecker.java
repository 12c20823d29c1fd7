package com.flagcheck;

import java.util.HashSet;
import java.util.Set;

public final class FlagChecker {
    private static final Set<String> flagged = new HashSet<>();

    /** Whether the code was flagged before in this run; flags it. */
    public static synchronized boolean isFlagged(String code) {
        return !flagged.add(code);
    }
}
