package app.banner.ui

// Tells whether an item in the list is handled by SelectorAdapter.
internal object SelectorModelMatcher : Function2<Int, Any, Boolean> {
    /**
     * Only the item type decides; the index is ignored.
     */
    override fun invoke(index: Int, item: Any): Boolean {
        return item is SelectorAdapter.Model
    }
}
