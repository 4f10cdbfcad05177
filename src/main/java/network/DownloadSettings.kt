package network

/** Whether track downloads may use a metered network (from the account's settings). */
interface DownloadSettings {
    suspend fun meteredNetworkDownloadsEnabled(): Boolean
}
