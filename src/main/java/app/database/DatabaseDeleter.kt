/*
 * Closes the given Room database, ignoring any failure from close, then asks the context to delete
 * the database file named dbName.
 */
package app.database

import android.content.Context
import androidx.room.RoomDatabase

/**
 * Отвечает за удаление БД приложения
 */
object DatabaseDeleter {
    fun delete(
        context: Context,
        dbName: String,
        database: RoomDatabase
    ) {
        runCatching {
            with(database) {
                close()
            }
        }
        context.deleteDatabase(dbName)
    }
}
