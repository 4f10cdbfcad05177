/*
 * Pairs a sort field with a direction whose value holds the lowercase string form.
 */
package contentsort

data class ContentSortPair(
    val param: ContentSortParam,
    val type: ContentSortType,
)

enum class ContentSortParam { RELEVANCE, DATE, RATING, TITLE }

enum class ContentSortType(val value: String) { ASC("asc"), DESC("desc") }
