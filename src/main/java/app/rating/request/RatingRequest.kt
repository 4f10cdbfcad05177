/*
 * Value holder for a rating of one content item, with equality, hashing and text built from type,
 * id and rating.
 */
package app.rating.request

import content.kind.ContentType

class RatingRequest(val type: ContentType, val id: String, val rating: Int) {
    override fun toString(): String = "RateContentRequest(type=$type, id=$id, rating=$rating)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingRequest) return false
        if (type != other.type) return false
        if (id != other.id) return false
        if (rating != other.rating) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, multiplying by 31 before adding each
     * later field, with the rating's raw Int added last.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + rating
        return result
    }
}
