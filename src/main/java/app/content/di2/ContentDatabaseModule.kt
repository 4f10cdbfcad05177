package app.content.di2

import android.content.Context
import androidx.room.Room
import app.cache.Cache
import app.cache.LruCacheStore
import app.data.dao.AuthorDao
import app.data.dao.CategoriesDao
import app.data.dao.ContentCollectionDao
import app.data.dao.DownloadStateDao
import app.data.dao.StoryDao
import app.data.dao.StoryTracksDao
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase
import di.providers.AuthorMetaConverter
import di.providers.Renderer

/**
 * Модуль для предоставления [ContentDatabase].
 */
interface ContentDatabaseModule {

    /**
     * Providers are in the companion because an interface cannot hold instance state and these
     * factories need none.
     */
    companion object providers {

        /**
         * Строит и инициализирует базу данных, подключая все необходимые
         * преобразователи типов.
         *
         * @param context Контекст приложения.
         * @param metaTypeConverter Конвертер метаданных.
         * @param storyMetaTypeConverter Конвертер метаданных историй.
         * @return Готовый к использованию экземпляр базы данных.
         */
        fun createContentDatabase(
            context: Context,
            metaTypeConverter: AuthorMetaConverter,
            storyMetaTypeConverter: Renderer,
        ): ContentDatabase {
            // On a schema version change with no matching migration, Room drops and recreates all
            // tables, so cached content is lost rather than crashing at startup. Both type
            // converters must be registered here because Room requires an instance for each
            // converter class the database declares as provided.
            return Room.databaseBuilder(
                context, ContentDatabase::class.java, "content_database"
            )
                .addTypeConverter(metaTypeConverter)
                .addTypeConverter(storyMetaTypeConverter)
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * Предоставляет [ContentCollectionDao] из базы данных.
         */
        fun provideContentCollectionDao(
            database: ContentDatabase
        ): ContentCollectionDao {
            // Each call returns the DAO exposed by the given database, so every DAO shares that
            // one database instance and its tables.
            return database.contentCollectionDao()
        }

        /**
         * Предоставляет [AuthorDao] из базы данных.
         */
        fun provideAuthorDao(database: ContentDatabase): AuthorDao {
            return database.authorDao()
        }

        /**
         * Предоставляет [DownloadStateDao] из базы данных.
         * Используется для управления состояниями скачивания.
         */
        fun provideDownloadStateDao(database: ContentDatabase): DownloadStateDao {
            return database.downloadStateDao()
        }

        /**
         * Предоставляет [StoryDao] из базы данных.
         */
        fun provideStoryDao(database: ContentDatabase): StoryDao {
            return database.storyDao()
        }

        /**
         * Предоставляет [CategoriesDao] из базы данных.
         */
        fun provideCategoriesDao(database: ContentDatabase): CategoriesDao {
            return database.categoryDao()
        }

        /**
         * Предоставляет [StoryTracksDao] из базы данных.
         */
        fun provideStoryTracksDao(database: ContentDatabase): StoryTracksDao {
            return database.trackDao()
        }

        // Используем LRU (Least Recently Used) кэш для хранения данных
        fun provideCache(): Cache<String> {
            // This cache holds at most 10 entries; adding an eleventh evicts the least recently
            // used one.
            return LruCacheStore(maxSize = 10)
        }
    }
}
