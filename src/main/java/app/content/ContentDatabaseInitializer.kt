/*
 * Clears cached content by deleting the content database through the cache-layer contract, passing
 * the open database along with its name.
 */
package app.content

import android.content.Context
import app.cache.CacheLayer
import app.database.DatabaseDeleter
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase

class ContentDatabaseInitializer(
    private val context: Context,
    private val database: ContentDatabase,
) : CacheLayer {

    override suspend fun clearCache() {
        DatabaseDeleter.delete(context, "content_database", database)
    }
}
