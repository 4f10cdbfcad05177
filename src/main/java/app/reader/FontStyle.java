/*
 * Three reader font styles, plus a cached EnumEntries list built from values().
 */
package app.reader;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FontStyle {
    CLASSIC,
    SERIFS,
    SOFT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
