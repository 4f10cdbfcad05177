/*
 * Holds story counts per duration band and per media type, plus counts keyed by category.
 */
package filter

data class StoryCountPreview(
    val storiesDurationShort: Int,
    val storiesDurationMedium: Int,
    val storiesDurationLong: Int,
    val storiesWithAudio: Int,
    val storiesWithVideo: Int,
    val storiesWithText: Int,
    val categories: Map<String, Int>
)
