/*
 * Enum with a single PROMO constant; entries caches its values as a Kotlin EnumEntries list.
 */
package app.promo.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoBannerType {
    PROMO, ;
    private static final EnumEntries<PromoBannerType> entries = EnumEntriesKt.enumEntries(values());
}
