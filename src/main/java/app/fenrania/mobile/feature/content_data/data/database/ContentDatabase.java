/*
 * Declares the Room database for content data: nine entity classes at schema version 3, seven type
 * converters for field types Room cannot store directly, and six abstract DAO getters. Room
 * generates the concrete subclass and every DAO implementation. The rest of the code therefore
 * reaches these tables only through the getters on a built database instance.
 */
package app.fenrania.mobile.feature.content_data.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryFts;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackAudioEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackTextEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackVideoEntity;

import app.data.dao.AuthorDao;
import app.data.dao.CategoriesDao;
import app.data.dao.ContentCollectionDao;
import app.data.dao.DownloadStateDao;
import app.data.dao.StoryDao;
import app.data.dao.StoryTracksDao;

import di.providers.AuthorMetaConverter;
import di.providers.AuthorSocialConverter;
import di.providers.FileSizeConverter;
import converters.ListConverter;
import di.providers.Renderer;
import di.providers.StringListConverter;
import di.providers.StringSetConverter;

/**
 * Any change to this entity list or to an entity's columns needs a higher version, plus a
 * migration or destructive fallback configured where the database is built. Otherwise Room fails
 * when it opens an existing database file.
 */
@Database(
    entities = {
        AuthorEntity.class,
        CategoryEntity.class,
        ContentCollectionEntity.class,
        StoryEntity.class,
        StoryFts.class,
        StoryTrackTextEntity.class,
        StoryTrackVideoEntity.class,
        StoryTrackAudioEntity.class,
        DownloadStateEntity.class
    },
    version = 3
)
@TypeConverters({
    // Room matches converter methods to entity fields and DAO parameters by their parameter and
    // return types. Converters declared at this level apply to every entity and every DAO of this
    // database.
    ListConverter.class,
    AuthorSocialConverter.class,
    AuthorMetaConverter.class,
    FileSizeConverter.class,
    StringListConverter.class,
    StringSetConverter.class,
    Renderer.class
})
public abstract class ContentDatabase extends RoomDatabase {

    // Each getter is implemented by Room's generated subclass, and the returned DAO works on the
    // tables listed in the annotation above.
    public abstract AuthorDao authorDao();

    public abstract CategoriesDao categoryDao();

    public abstract StoryDao storyDao();

    public abstract ContentCollectionDao contentCollectionDao();

    public abstract StoryTracksDao trackDao();

    public abstract DownloadStateDao downloadStateDao();

}
