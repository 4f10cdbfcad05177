package app.player.state;

/**
 * Whether progress shows total duration or time left.
 */
public enum ProgressMode {
  TRACK_DURATION,
  TIME_REMAINING;

  private static final oj.a_2 entries = oj.b_2.a(values());
}
