package app.promo.type;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum PromotionType {
    FIRE,
    PROMO;
    /**
     * Entries are built once from values() at class load, so their order is the declaration order:
     * FIRE, then PROMO.
     */
    private static final EnumEntries<PromotionType> entries = EnumEntriesFactory.enumEntries(values());
}
