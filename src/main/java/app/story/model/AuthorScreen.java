/*
 * Enumerates author-related screens; only AUTHOR_DETAILS is defined.
 */
package app.story.model;

public enum AuthorScreen {
    AUTHOR_DETAILS
}
