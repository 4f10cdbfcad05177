package app.download.cache

import android.content.Context
import java.io.File

class StorageLocationResolver(
    private val context: Context
) {

    /**
     * Only one storage type exists, so this is fixed rather than user-selected.
     */
    private val selectedStorage: StorageType = StorageType.EXTERNAL

    val storage: StorageType
        get() = selectedStorage

    /**
     * Returns the location on the given storage [StorageType] where new downloaded
     * content should be saved.
     */
    fun getDownloadDir(storage: StorageType): File? {
        val storageRoot = resolveStorageRoot(storage) ?: return null
        // The directory is not created here; SimpleCache creates it when first opened.
        return File(storageRoot, "downloaded_audio")
    }

    /**
     * Returns the root directory for the storage type [StorageType].
     */
    private fun resolveStorageRoot(storage: StorageType): File? = when (storage) {
        // Falls back to internal storage when external storage is unavailable, so this never
        // returns null.
        StorageType.EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
    }
}
