/*
 * Maps click events to detail-screen actions. Each value is cast to ClickData, and its parcel is
 * matched against a fixed string, TrackText, Author, the NameEmail parcel or a nested ClickData.
 * Only non-null actions reach the wrapped collector.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.catalog.Author
import factories.FeatureState.ContentLegalEmailParcel as NameEmail
import kotlinx.coroutines.flow.FlowCollector
import app.text.ClickData
import track.TrackText

class ViewEventActionCollector<T>(
    private val collector: FlowCollector<ContentDetailsAction>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as ClickData).parcel.toAndroidActionOrNull()?.let { collector.emit(it) }
    }
}

/**
 * A string other than the rating id, and any unmatched type, returns null.
 */
private fun Any?.toAndroidActionOrNull() =
    when (this) {
        "LIST_ID_CONTENT_GROUP_RATING_ACTION" -> ContentDetailsAction.RatingClicked
        is TrackText -> ContentDetailsAction.StoryReadMoreClick(this)
        is Author -> ContentDetailsAction.AuthorClick(this)
        is NameEmail -> ContentDetailsAction.EmailClicked(this.email)
        // A nested click only counts when it is the story's author click carrying an author.
        is ClickData -> if (clickId == "CLICK_ID_STORY_DETAILS_AUTHOR") {
            (parcel as? Author)?.let { ContentDetailsAction.AuthorClick(it) }
        } else {
            // Any other click id yields nothing, even when its parcel is an Author.
            null
        }
        else -> null
    }
