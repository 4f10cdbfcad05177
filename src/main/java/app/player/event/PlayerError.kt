/*
 * Playback failure as an exception that carries a numeric code and its name.
 */
package app.player.event

data class PlayerError(
    val code: Int,
    val codeName: String,
    override val message: String?,
    override val cause: Throwable?
) : Exception(message, cause)
