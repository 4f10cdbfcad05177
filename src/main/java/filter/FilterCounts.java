/*
 * Abstract PageParams subtype whose implementations supply cleared and selected variants of
 * themselves.
 */
package filter;

import app.pagination.PageParams;

public abstract class FilterCounts extends PageParams {
    public abstract FilterCounts asCleared();

    public abstract FilterCounts asSelected();
}
