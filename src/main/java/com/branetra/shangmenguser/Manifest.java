/*
 * Exposes a permission name string as a compile-time constant for code to reference.
 */
package com.branetra.shangmenguser;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.branetra.wateruser.permission.JPUSH_MESSAGE";
    }
}
