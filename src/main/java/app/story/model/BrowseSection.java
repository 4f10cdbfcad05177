/*
 * Lists the three browse sections: collections, categories and authors.
 */
package app.story.model;

public enum BrowseSection {
    COLLECTIONS,
    CATEGORIES,
    AUTHORS
}
