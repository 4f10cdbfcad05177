package filtermapping

import app.filter2.FilterModel
import app.filter3.toCountQuery
import app.filter3.toListQuery
import app.filter3.toSearchQuery

// The first page's request of an authors, collections or categories list for the chosen filter.
fun FilterModel.authorFilters(isAuthor: Boolean) = toSearchQuery(excludeHideFromList = isAuthor)

fun FilterModel.collectionFilters() = toCountQuery()

fun FilterModel.categoryFilters() = toListQuery()
