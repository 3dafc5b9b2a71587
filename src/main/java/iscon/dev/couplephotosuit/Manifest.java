/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package iscon.dev.couplephotosuit;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="iscon.dev.couplephotosuit.permission.C2D_MESSAGE";
    }
}
