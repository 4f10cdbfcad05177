/*
 * Saves the stories layout as its label string; reading falls back to ListMode when no string is
 * stored or the label lookup yields null.
 */
package app.content.di

import app.preferences.PreferenceStore
import layout.LayoutMode

class StoriesLayoutStore(private val storage: PreferenceStore) {
    private companion object {
        const val KEY_STORIES_LAYOUT = "KEY_STORIES_LAYOUT"
    }

    var storiesLayout: LayoutMode
        get() = storage.getString(KEY_STORIES_LAYOUT)?.let { LayoutMode.fromLabel(it) } ?: LayoutMode.ListMode
        set(storiesLayout) { storage.putString(KEY_STORIES_LAYOUT, storiesLayout.label) }
}
