/*
 * Callback contract for reacting to a changed title string and to a changed enabled flag.
 */
package player.premium;

public interface SettingsListener {
  void onTitleChanged(String title);

  void onEnabledChanged(boolean enabled);
}
