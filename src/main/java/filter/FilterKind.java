/*
 * Enum holding only FAVORITE with its string value; entries caches the constants as an EnumEntries
 * list.
 */
package filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterKind {
    FAVORITE("favorite");

    private final String value;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    FilterKind(String value) {
        this.value = value;
    }
}
