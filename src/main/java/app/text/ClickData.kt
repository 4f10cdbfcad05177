/*
 * Identifies a click by id, with an optional untyped payload in parcel.
 */
package app.text

data class ClickData(
    val id: String,
    val parcel: Any? = null,
)
