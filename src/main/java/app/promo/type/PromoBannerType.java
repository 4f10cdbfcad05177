package app.promo.type;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum PromoBannerType {
    PROMO, ;
    /**
     * Built once from values(), so this list holds exactly one entry, PROMO.
     */
    private static final EnumEntries<PromoBannerType> entries = EnumEntriesFactory.enumEntries(values());
}
