/*
 * Models the filter screen's sections as a sealed set of types, each holding an ordered list of
 * Selectable options whose flag marks the current choice. Sections that show counts pair each
 * value with a story count, and Duration also carries the range edges.
 */
package app.filter2

import app.catalog.Category
import app.download2.VoiceGender

sealed class FilterOption {

    data class Categories(val options: List<Selectable<Category>>) : FilterOption()

    data class ContentType(
        val options: List<Selectable<CountableContentType>>
    ) : FilterOption() {

        data class CountableContentType(
            val type: MediaType,
            val count: Int
        )

        enum class MediaType { AUDIO, VIDEO, TEXT }
    }

    data class Duration(
        val options: List<Selectable<CountableDurationType>>
    ) : FilterOption() {

        /**
         * A null from or to leaves that end of the range open: SHORT has no lower edge and LONG
         * has no upper one.
         */
        data class CountableDurationType(
            val type: DurationType,
            val count: Int,
            val from: Int?,
            val to: Int?
        )

        enum class DurationType { SHORT, MEDIUM, LONG }
    }

    data class Sort(
        val options: List<Selectable<SortOrder>>
    ) : FilterOption() {

        enum class SortOrder {
            NEWEST_FIRST,
            BY_RELEVANCE,
            BY_NAME,
            BY_RATING
        }
    }

    data class Toggles(
        val options: List<Selectable<ToggleOption>>
    ) : FilterOption() {

        enum class ToggleOption {
            HIDE_LISTENED,
            HIDE_READ,
            PREMIUM_CONTENT_ONLY,
        }
    }

    data class VoiceGenders(
        val options: List<Selectable<VoiceGender>>
    ) : FilterOption()
}
