/*
 * Opens a private SharedPreferences file with a fixed name, so every caller of getPlayerPrefs gets
 * the same file.
 */
package app.fenrania.playback

import android.content.Context
import android.content.SharedPreferences

interface PlayerPreferences {
    companion object PlayerPreferencesProvider {
        fun getPlayerPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("player_shared_prefs", Context.MODE_PRIVATE)
    }
}
