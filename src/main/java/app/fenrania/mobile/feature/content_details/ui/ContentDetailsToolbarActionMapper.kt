/*
 * Translates toolbar action items into actions by listId. The download, like and more ids map to
 * their click actions, and any other id produces no emission.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ToolbarDownloadClick
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ToolbarLikeClick
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ToolbarMoreClick
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps toolbar actions to [ContentDetailsAction] flow.
 */
class ContentDetailsToolbarActionMapper<T>(

    private val collector: FlowCollector<ContentDetailsAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // For example, an item with listId "LIST_ID_TOOLBAR_ACTION_LIKE" becomes ToolbarLikeClick.
        // A value that is not an ActionItemModel throws on the cast.
        val action = when ((value as app.banner.ui.ActionAdapter.ActionItemModel).listId) {
            "LIST_ID_TOOLBAR_ACTION_DOWNLOAD" -> ToolbarDownloadClick

            "LIST_ID_TOOLBAR_ACTION_LIKE" -> ToolbarLikeClick

            "LIST_ID_TOOLBAR_ACTION_MORE" -> ToolbarMoreClick

            else -> null
        }

        // A null from the else branch marks an unknown id, and the value is dropped, so the
        // downstream never receives a placeholder action.
        if (action != null) {
            collector.emit(action)
        }
    }
}
