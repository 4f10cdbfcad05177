/*
 * Sleep timer choices: off, thirty minutes, forty-five minutes, an hour, or until the end.
 */
package app.player.state;

public enum SleepTimerOption {
  OFF,
  THIRTY_MIN,
  FORTY_FIVE_MIN,
  HOUR,
  UNTIL_END;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
