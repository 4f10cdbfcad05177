package items

import app.banner.ui.SizedAdapter
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapNotNull

// The search screen's extra rows. Filters claims the small cards (the result sections' cards and, in list mode, the
// stories); suggestions, query history and the results pager claim only rows listed under their own ids, which no
// search state holds yet. The cards have no "more" control and no impression tracking, so those flows stay empty.
open class ContentCardAdapter(private val listIdPrefix: String?) : SizedAdapter(
    SizedAdapter.Size.SMALL,
    { _, data -> data is SizedModel && data.type == SizedAdapter.Size.SMALL && (listIdPrefix == null || data.listId.startsWith(listIdPrefix)) },
) {
    fun storyClicks(): Flow<AuthorInfo> = itemClicks.mapNotNull { it.parcel as? AuthorInfo }

    fun storyShows(): Flow<AuthorInfo> = emptyFlow()

    fun moreClicks(): Flow<AuthorInfo> = emptyFlow()
}

class FiltersAdapter : ContentCardAdapter(null)

class SuggestionsAdapter : ContentCardAdapter("LIST_ID_SUGGESTION")

class QueryHistoryAdapter : ContentCardAdapter("LIST_ID_QUERY_HISTORY") {
    fun itemClicks(): Flow<String> = itemClicks.mapNotNull { it.parcel as? String }
}

class ResultsPagerAdapter(pages: List<String>) : ContentCardAdapter("LIST_ID_RESULTS_PAGE")
