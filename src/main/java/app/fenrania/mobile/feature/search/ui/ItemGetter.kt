/*
 * Maps a list position to the adapter's item at that position.
 */
package app.fenrania.mobile.feature.search.ui

import app.adapter.MultiTypeAdapter
import adapter.ListItem

private class ItemGetter(private val adapter: MultiTypeAdapter) : (Int) -> ListItem {

    override fun invoke(p1: Int): ListItem = adapter.getItem(p1)

}
