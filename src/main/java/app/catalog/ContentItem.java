package app.catalog;

/**
 * Read-only view of a playable catalog entry.
 */
public interface ContentItem {
  int getDuration();
  String getId();
  boolean isPlayable();
  boolean isPremium();
  String getSubtitle();
  long getPosition();
  String getTitle();
}
