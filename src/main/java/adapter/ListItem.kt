package adapter

/**
 * A row of a list: [listId] tells rows apart across updates, [parcel] rides along to click
 * subscribers, and [changePayload] says what changed against the old row (null binds it in full).
 */
interface ListItem {
    val listId: String
    val parcel: Any? get() = null
    fun changePayload(oldItem: Any): Any? = null
}
