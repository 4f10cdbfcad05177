/*
 * Six reader text sizes declared from XSMALL to XLARGE, with an EnumEntries list built from
 * values().
 */
package app.reader;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextSize {
    XSMALL,
    SMALL,
    NORMAL,
    MEDIUM,
    LARGE,
    XLARGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
