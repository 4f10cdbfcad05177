package adapters

import adapter.ListItem
import spacing.Box

/** The placeholder row shown while a text loads. */
object TextLoadingAdapter {
    data class Item(val id: String, val layoutSettings: Box) : ListItem {
        override val listId: String get() = id
    }
}
