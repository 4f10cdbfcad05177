/*
 * Holds a compile-time false flag behind isEnabled and four per-thread DecimalFormat slots.
 */
package format;

import java.text.DecimalFormat;

public final class NumberFormats {

    private static final boolean isEnabled = false;

    @SuppressWarnings("unchecked")
    private static final ThreadLocal<DecimalFormat>[] formatters = new ThreadLocal[4];

    static {
        // Each slot gets its own ThreadLocal with no initial value, so get returns null on every
        // thread until that thread calls set.
        for (int i = 0; i < formatters.length; i++) {
            formatters[i] = new ThreadLocal<>();
        }
    }

    public static final boolean isEnabled() {
        return isEnabled;
    }

}
