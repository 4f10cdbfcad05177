/*
 * Describes one track download: its storage, its container type and an optional playlist URI.
 */
package offline.download

import app.download.cache.StorageType

data class DownloadSpec(
    val trackId: String,
    val storageType: StorageType,
    val mediaContainerType: MediaContainerType,
    val playlistUri: String? = null
)
