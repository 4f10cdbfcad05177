/*
 * A typed track id string, kept distinct from other String parameters.
 */
package download.model

@JvmInline
value class TrackId(val value: String)
