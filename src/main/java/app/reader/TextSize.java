package app.reader;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Reader text sizes, declared smallest to largest.
 */
public enum TextSize {
    XSMALL,
    SMALL,
    NORMAL,
    MEDIUM,
    LARGE,
    XLARGE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());
}
