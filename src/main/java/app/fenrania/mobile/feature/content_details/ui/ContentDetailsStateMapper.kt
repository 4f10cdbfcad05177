/*
 * Converts each box row model into exactly one action. A legal-link parcel becomes LinkClicked
 * with its link, and any other parcel becomes ToolbarMenuItemClick carrying the whole model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.LinkClicked
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction.ToolbarMenuItemClick
import factories.FeatureState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps box row models to [ContentDetailsAction] flow.
 */
class ContentDetailsStateMapper<T>(

    private val collector: FlowCollector<ContentDetailsAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a BoxRowDelegate.Model throws on this cast.
        val model = value as app.banner.ui.BoxRowDelegate.Model
        val action = when (val menu = model.parcel) {
            is FeatureState.ContentLegalLinkParcel -> LinkClicked(link = menu.link)

            else -> ToolbarMenuItemClick(model)
        }

        // One action is emitted for every input, whereas the toolbar mapper can drop values.
        collector.emit(action)
    }
}
