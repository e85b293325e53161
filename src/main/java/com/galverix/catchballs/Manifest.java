/*
 * Holds the package's custom permission name as a string constant for code.
 */
package com.galverix.catchballs;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String C2D_MESSAGE = "com.galverix.catchballs.permission.C2D_MESSAGE";
    }
}
