/*
 * A bandwidth mode type whose only constant is PLAYING.
 */
package app.bandwidth

enum class BandwidthMode { PLAYING }
