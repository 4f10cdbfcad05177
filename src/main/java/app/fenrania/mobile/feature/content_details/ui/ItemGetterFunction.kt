/*
 * Exposes MultiTypeAdapter.getItem as an (Int) -> ListItem function for position lookups.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.adapter.MultiTypeAdapter
import adapter.ListItem

internal class ItemGetterFunction(private val adapter: MultiTypeAdapter) : (Int) -> ListItem {
        override fun invoke(_pos: Int): ListItem = adapter.getItem(_pos)
    }
