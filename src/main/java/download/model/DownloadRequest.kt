/*
 * Identifies one track download; trackName simply returns title.
 */
package download.model

data class DownloadRequest(val trackId: String, val storyId: String, val title: String) {
    val trackName: String get() = title
}
