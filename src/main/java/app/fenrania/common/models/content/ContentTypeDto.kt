/*
 * Lists the kinds of content: story, author, category and collection.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentTypeDto(private val value: String) {
    /**
     * Each entry is written and read as its lowercase SerialName, so renaming an entry keeps the
     * wire format.
     */
    @SerialName(value = "story")
    Story("story"),

    @SerialName(value = "author")
    Author("author"),

    @SerialName(value = "category")
    Category("category"),

    @SerialName(value = "collection")
    Collection("collection"),
}
