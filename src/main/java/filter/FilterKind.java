package filter;

import oj.a_2;
import oj.b_2;

/**
 * Each constant carries a string value; entries wraps values() once at class load.
 */
public enum FilterKind {
    FAVORITE("favorite");

    private final String value;
    private static final a_2 entries = b_2.a(values());

    FilterKind(String value) {
        this.value = value;
    }
}
