/*
 * Stores kotlin Duration values as ISO-8601 strings, so ninety minutes is written as PT1H30M. It
 * declares a string primitive descriptor, and reading goes back through the same format.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.time.Duration

object DurationSerializer : KSerializer<Duration> {
    private val durationDescriptor = PrimitiveDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    /**
     * parseIsoString throws IllegalArgumentException for text that is not a valid ISO duration, so
     * malformed input fails decoding.
     */
    private fun Decoder.readDuration(): Duration = Duration.parseIsoString(decodeString())
    /**
     * toIsoString writes negative values with a leading minus, so minus one hour becomes -PT1H.
     */
    private fun Encoder.writeDuration(value: Duration) = encodeString(value.toIsoString())

    override fun deserialize(decoder: Decoder): Duration = decoder.readDuration()

    override val descriptor: SerialDescriptor
        get() = durationDescriptor

    override fun serialize(encoder: Encoder, value: Duration) = encoder.writeDuration(value)
}
