/*
 * Four content kinds, each carrying a lowercase string returned by getValue; entries is built once
 * from values() when the enum loads.
 */
package content.kind;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    AUTHOR("author"),
    STORY("story"),
    COLLECTION("collection"),
    CATEGORY("category");
    private static final EnumEntries<ContentType> entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ContentType(String str) {
        this.value = str;
    }

    public final String getValue() { return this.value; }
}
