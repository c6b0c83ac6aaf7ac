/*
 * Declares a single permission-name string constant, nested under the permission class.
 */
package com.lorlavel.android;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.lorlavel.android.permission.C2D_MESSAGE";
    }
}
