package com.quavoro.social;

public final class Manifest {
    public static final class permission {
        /**
         * Duplicates com.cymetec.RollOn.Manifest's value; the copies are not linked, so edit all
         * of them.
         */
        public static final String C2D_MESSAGE = "com.sampledev.RollOn.permission.C2D_MESSAGE";
    }
}
