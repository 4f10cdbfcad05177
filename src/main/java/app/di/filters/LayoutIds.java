/*
 * Holds one integer id in a static field that is not final, so it can be reassigned at runtime.
 */
package app.di.filters;

public final class LayoutIds {

    public static int layoutId = 2131558462;
}
