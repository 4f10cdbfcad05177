package network

/** Track downloads and the player's media sources. */
interface DownloadApi {
    val downloadManager: DownloadManager
    val mediaSourceBuilder: MediaSourceBuilder
    val audioFileUrlFetcher: AudioFileUrlFetcher
}
