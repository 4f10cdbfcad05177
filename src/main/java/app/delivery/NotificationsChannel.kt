/*
 * Describes one notification delivery channel: its id, display name, type and enabled state.
 */
package app.delivery

data class NotificationsChannel(
    val id: String,
    val name: String,
    val type: DeliveryChannel,
    val enabled: Boolean
)
