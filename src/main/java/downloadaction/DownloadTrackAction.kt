/*
 * Gives itemsource.TrackDownloader the name DownloadTrackAction; both denote one type.
 */
package downloadaction

typealias DownloadTrackAction = itemsource.TrackDownloader
