/*
 * Serializes one email code request outcome as an object with a status field.
 */
package app.fenrania.common.models.auth.response

import kotlinx.serialization.Serializable

@Serializable
data class EmailCodeRequestStatusResponseDto(val status: EmailCodeRequestStatusDto)
