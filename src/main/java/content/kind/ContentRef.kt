/*
 * Identifies content by id and type; data class equality compares both.
 */
package content.kind

data class ContentRef(val id: String, val type: ContentType)
