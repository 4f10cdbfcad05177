/*
 * Screens a click can come from, in the form the request carries them. Each constant is encoded as
 * its @SerialName string, so renaming a Kotlin constant leaves the wire value unchanged.
 */
package app.fenrania.common.models.analytics.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AnalyticsMetaClickSourceDto(private val value: String) {
    /**
     * With default Json settings, decoding a string not listed here throws a
     * SerializationException, so adding a screen needs a new constant first.
     */
    @SerialName("authors_list")
    AuthorsList("authors_list"),

    @SerialName("categories_list")
    CategoriesList("categories_list"),

    @SerialName("collections_list")
    CollectionsList("collections_list"),

    @SerialName("stories_list")
    StoriesList("stories_list"),

    @SerialName("story_details")
    StoryDetails("story_details"),

    @SerialName("author_details")
    AuthorDetails("author_details"),

    @SerialName("category_details")
    CategoryDetails("category_details"),

    @SerialName("collection_details")
    CollectionDetails("collection_details"),
}
