/*
 * Holds three integer view identifiers in public static fields.
 */
package player.component;

public final class ViewIds {
    public static int playerViewId = 2131362380;
    public static int progressBarId = 2131362383;
    public static int controlsId = 2131362516;
}
