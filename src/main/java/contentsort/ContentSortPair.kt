package contentsort

/**
 * Pairs a sort parameter with its sort type.
 */
data class ContentSortPair(
    val param: ContentSortParam,
    val type: ContentSortType,
)
