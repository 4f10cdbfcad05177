/*
 * Serializable error payload pairing an error string with a message read from field error_message.
 */
package app.fenrania.common.models.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ApiErrorDto(
    public val error: String,

    @SerialName("error_message")
    public val errorMessage: String,
)
