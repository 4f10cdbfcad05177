/*
 * Defines content filters, each paired with a fixed lowercase key string passed to its constructor
 * and kept in the value field.
 */
package app.story.model;

public enum FilterOption {
    FAVORITE("favorite"),
    LISTENED("listened"),
    NOT_LISTENED("not_listened"),

    READ("read"),
    UNREAD("unread"),

    PREMIUM_CONTENT_ONLY("premium"),

    VIDEO("has_video"),
    AUDIO("has_audio"),
    TEXT("has_text");

    private final String value;

    FilterOption(String value) {
        this.value = value;
    }
}
