/*
 * Lists the two link outcomes, serialized by constant name, which matches each value.
 */
package app.fenrania.common.models.auth.link.response

import kotlinx.serialization.Serializable

@Serializable
enum class LinkAccountResultDto(private val value: String) {
    SUCCESS("SUCCESS"),
    CONFLICT("CONFLICT")
}
