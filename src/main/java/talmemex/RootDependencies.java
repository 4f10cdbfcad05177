/*
 * Declares the single accessor through which a SettingsListener is obtained.
 */
package talmemex;

import player.premium.SettingsListener;

public interface RootDependencies {
    SettingsListener getDependencies();
}
