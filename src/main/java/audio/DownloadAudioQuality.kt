/*
 * Names three download audio quality levels, declared LOW, MEDIUM, HIGH.
 */
package audio

enum class DownloadAudioQuality { LOW, MEDIUM, HIGH }
