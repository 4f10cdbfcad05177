/*
 * One shared sentinel object, meaningful only when compared by identity with ==.
 */
package app.serialization;

public final class UninitializedMarker {
    private static final Object marker = new Object();

    public static final Object getMarker() {
        return marker;
    }
}
