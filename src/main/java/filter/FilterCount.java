/*
 * Immutable value holding one int count. Equality, hashing and the string form depend only on that
 * count, so two instances with equal counts are interchangeable as map keys.
 */
package filter;

public final class FilterCount {
    private final int count;

    public FilterCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(other instanceof FilterCount)) {
            return false;
        }
        FilterCount filterCount = (FilterCount) other;
        return count == filterCount.count;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public String toString() {
        return "FilterCount(count=" + count + ")";
    }
}
