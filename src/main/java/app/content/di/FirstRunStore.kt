/*
 * Stores a first-run flag in preferences; an unset key reads as true, so a fresh install counts as
 * first run.
 */
package app.content.di

import app.preferences.PreferenceStore

class FirstRunStore(private val storage: PreferenceStore) {
    private companion object {
        const val KEY_FIRST_RUN = "KEY_FIRST_RUN"
    }

    var isFirstRun: Boolean
        get() = storage.getBoolean(KEY_FIRST_RUN, true)
        set(value) = storage.putBoolean(KEY_FIRST_RUN, value)
}
