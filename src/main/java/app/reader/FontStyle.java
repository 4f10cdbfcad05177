package app.reader;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Reader font styles; $ENTRIES lists values in declaration order.
 */
public enum FontStyle {
    CLASSIC,
    SERIFS,
    SOFT;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());
}
