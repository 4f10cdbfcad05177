/*
 * Immutable legal info entry with a title, a description and an optional link, read through
 * getters and compared by value across all three fields.
 */
package app.legal

class ContentLegalInfoItem(
    private val title: String,
    private val description: String,
    private val link: String?,
) {
    fun getDescription(): String {
        return description
    }

    fun getLink(): String? {
        return link
    }

    fun getTitle(): String {
        return title
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ContentLegalInfoItem) return false

        if (title != o.title) return false
        if (description != o.description) return false
        return link == o.link
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // A null link adds 0, so items that are equal under equals, including ones with two null
        // links, get the same hash.
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentLegalInfoItem(title=$title, description=$description, link=$link)"
    }
}
