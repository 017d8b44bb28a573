package com.google.android.gms.common.internal;

/** Stand-in for Play services' preconditions (shrunk to q): only the null check. */
public final class q {

    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
