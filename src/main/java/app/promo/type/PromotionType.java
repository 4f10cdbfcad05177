/*
 * Enum of two promotion kinds, FIRE and PROMO; entries caches them as a Kotlin EnumEntries list.
 */
package app.promo.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromotionType {
    FIRE,
    PROMO;
    private static final EnumEntries<PromotionType> entries = EnumEntriesKt.enumEntries(values());
}
