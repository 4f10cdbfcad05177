/*
 * Makes speed.PlaybackSpeed usable under the playback package name.
 */
package playback

typealias PlaybackSpeed = speed.PlaybackSpeed
