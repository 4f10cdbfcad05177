package content.kind

/** A reference to one piece of content: its id and its kind. */
data class ContentRef(val id: String, val type: ContentType)
