/*
 * Playback load states (loading, not loading, playing, paused), with Kotlin's entries list cached.
 */
package app.player.event;

public enum LoadState {
  LOADING,
  NOT_LOADING,
  PLAYING,
  PAUSED;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
