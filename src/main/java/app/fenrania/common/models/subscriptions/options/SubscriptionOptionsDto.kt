/*
 * Serializable wrapper that carries all subscription options under an items field.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionOptionsDto(val items: List<SubscriptionOptionDto>)
