/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.syvoro.w5mr_cmn;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.syvoro.w5mr_cmn.permission.C2D_MESSAGE";
    }
}
