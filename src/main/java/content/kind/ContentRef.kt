package content.kind

/** Points at one piece of content: its id and kind. */
data class ContentRef(val id: String, val type: ContentType)
