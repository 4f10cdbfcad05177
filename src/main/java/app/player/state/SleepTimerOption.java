package app.player.state;

/**
 * Sleep timer choices, from off through playing until the end.
 */
public enum SleepTimerOption {
  OFF,
  THIRTY_MIN,
  FORTY_FIVE_MIN,
  HOUR,
  UNTIL_END;

  private static final oj.a_2 entries = oj.b_2.a(values());
}
