/*
 * Two ways to show playback progress: the full track duration or the time remaining.
 */
package app.player.state;

public enum ProgressMode {
  TRACK_DURATION,
  TIME_REMAINING;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
