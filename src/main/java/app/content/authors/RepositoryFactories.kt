/*
 * Hand-written Dagger factories for the content repositories. Each create wraps a lambda as a
 * dagger.internal.Factory whose get calls get on every provider and passes the results to the
 * repository's constructor, so each get builds a new repository and asks every provider again.
 */
package app.content.authors

import app.cache.Cache
import app.content.api.ContentService
import app.content.mappers.StoriesMapper
import app.content.mappers.TracksMapper
import app.data.dao.AuthorDao
import app.data.dao.CategoriesDao
import app.data.dao.ContentCollectionDao
import app.data.dao.DownloadStateDao
import app.data.dao.StoryDao
import app.data.dao.StoryTracksDao
import app.preferences.PreferenceStore
import connectivity.ConnectivityRepository
import dagger.internal.Factory
import javax.inject.Provider
import providers.misc.SqlQueryBuilder

object AuthorsRepositoryFactory {
    /**
     * Providers are passed by position into the constructor, and the parameter order differs
     * between these factories, so a change to a constructor's order must be made in its create
     * too.
     */
    @JvmStatic
    fun create(s: Provider<PreferenceStore>, c: Provider<ContentService>, d: Provider<AuthorDao>, q: Provider<SqlQueryBuilder>) =
        Factory { AuthorsRepository(s.get(), c.get(), d.get(), q.get()) }
}

object CategoryRepositoryFactory {
    @JvmStatic
    fun create(s: Provider<PreferenceStore>, c: Provider<ContentService>, d: Provider<CategoriesDao>, q: Provider<SqlQueryBuilder>) =
        Factory { CategoryRepository(s.get(), c.get(), d.get(), q.get()) }
}

object CollectionRepositoryFactory {
    @JvmStatic
    fun create(s: Provider<PreferenceStore>, c: Provider<ContentService>, d: Provider<ContentCollectionDao>, q: Provider<SqlQueryBuilder>) =
        Factory { CollectionRepository(s.get(), c.get(), d.get(), q.get()) }
}

/**
 * The eight arguments go to StoryRepository in its constructor order: service, DAO, mapper, query
 * builder, preference store, memory cache, download states, connectivity.
 */
object StoryRepositoryFactory {
    @JvmStatic
    fun create(
        c: Provider<ContentService>, d: Provider<StoryDao>, m: Provider<StoriesMapper>, q: Provider<SqlQueryBuilder>, s: Provider<PreferenceStore>,
        cache: Provider<Cache<String>>, states: Provider<DownloadStateDao>, connectivity: Provider<ConnectivityRepository>,
    ) = Factory { StoryRepository(c.get(), d.get(), m.get(), q.get(), s.get(), cache.get(), states.get(), connectivity.get()) }
}

/**
 * Here the memory cache comes first, unlike StoryRepositoryFactory, where the service leads.
 */
object TrackRepositoryFactory {
    @JvmStatic
    fun create(cache: Provider<Cache<String>>, c: Provider<ContentService>, m: Provider<TracksMapper>, d: Provider<StoryTracksDao>, connectivity: Provider<ConnectivityRepository>) =
        Factory { TrackRepository(cache.get(), c.get(), m.get(), d.get(), connectivity.get()) }
}

object DownloadStateRepositoryFactory {
    @JvmStatic
    fun create(d: Provider<DownloadStateDao>) = Factory { DownloadStateRepository(d.get()) }
}

/**
 * ContentMetaRepository and ContentLegalRepository take the same three dependencies in the same
 * order.
 */
object ContentMetaRepositoryFactory {
    @JvmStatic
    fun create(c: Provider<ContentService>, s: Provider<PreferenceStore>, cache: Provider<Cache<String>>) =
        Factory { ContentMetaRepository(c.get(), s.get(), cache.get()) }
}

object ContentLegalRepositoryFactory {
    @JvmStatic
    fun create(c: Provider<ContentService>, s: Provider<PreferenceStore>, cache: Provider<Cache<String>>) =
        Factory { ContentLegalRepository(c.get(), s.get(), cache.get()) }
}
