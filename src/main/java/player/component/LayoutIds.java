/*
 * Holds one integer layout resource identifier in a public static field.
 */
package player.component;

public final class LayoutIds {
    public static int layoutId = 2131558469;
}
