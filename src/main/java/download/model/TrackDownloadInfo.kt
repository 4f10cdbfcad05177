/*
 * Links a track to its unique work id, download state and story.
 */
package download.model

data class TrackDownloadInfo(val trackId: TrackId, val uniqueWorkId: String, val state: DownloadState, val storyId: String)
