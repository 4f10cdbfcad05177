/*
 * Holds two integer ids in static fields that are not final, so any code can reassign them at
 * runtime.
 */
package app.di.filters;

public final class ButtonIds {

    public static int primaryButtonId = 2131361922;
    public static int secondaryButtonId = 2131362516;
}
