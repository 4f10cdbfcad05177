package app.player.event;

/**
 * Loading and playback states for the player.
 */
public enum LoadState {
  LOADING,
  NOT_LOADING,
  PLAYING,
  PAUSED;

  private static final oj.a_2 entries = oj.b_2.a(values());
}
