/*
 * Asks for the notifications channel with this id to be enabled or disabled.
 */
package app.delivery

data class NotificationsChannelUpdateRequest(val id: String, val enable: Boolean)
