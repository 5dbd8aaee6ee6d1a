/*
 * Holds one permission name string as a nested compile-time constant.
 */
package com.cymetec.RollOn;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sampledev.RollOn.permission.C2D_MESSAGE";
    }
}
