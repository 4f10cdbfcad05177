/*
 * Email code request outcomes; kotlinx.serialization reads and writes each by its SerialName, not
 * by the private value.
 */
package app.fenrania.common.models.auth.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EmailCodeRequestStatusDto(private val value: String){
    @SerialName("code_sent")
    CodeSent("code_sent"),
    @SerialName("timeout")
    Timeout("timeout")
}
