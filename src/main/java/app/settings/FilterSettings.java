/*
 * Immutable value holding two duration edges; equality, hashing and text output use both fields.
 */
package app.settings;

public final class FilterSettings {
    
    private final int durationEdgeShort;
    private final int durationEdgeLong;
    
    public FilterSettings(final int durationEdgeShort, final int durationEdgeLong) {
        this.durationEdgeShort = durationEdgeShort;
        this.durationEdgeLong = durationEdgeLong;
    }
    
    public final int getDurationEdgeLong() {
        return durationEdgeLong;
    }
    
    public final int getDurationEdgeShort() {
        return durationEdgeShort;
    }
    
    /**
     * Two instances are equal only when both edges match; because the class is final, instanceof
     * here checks for this exact type.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FilterSettings)) {
            return false;
        } else {
            FilterSettings other = (FilterSettings)o;

            if (this.durationEdgeShort != other.durationEdgeShort) {
               return false;
            } else if (this.durationEdgeLong != other.durationEdgeLong) {
               return false;
            } else {
               return true;
            }
        }
    }
    
    public int hashCode() {
        // Example: short 10 and long 60 give 10*31+60 = 370; large values wrap on int overflow,
        // which still gives equal objects equal hashes.
        return this.durationEdgeShort * 31 + this.durationEdgeLong;
    }
    
    public String toString() {
        return "FilterSettings(durationEdgeShort=" + this.durationEdgeShort + ", durationEdgeLong=" + this.durationEdgeLong + ")";
    }
}
