/*
 * Holds the custom permission name as a constant in the nested permission class.
 */
package hnzx.pydaily;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "hnzx.pydaily.permission.JPUSH_MESSAGE";
    }
}
