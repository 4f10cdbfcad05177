package adapters

import app.banner.ui.BoxDelegateAdapter

/** A sub header's place while its section loads: an empty spacer row. */
object SubHeaderLoadingDelegate {
    fun SubHeaderLoadingModel(listId: String) = BoxDelegateAdapter.Model(listId)
}
