/*
 * Stub helpers: isSupported always returns false, and execSql always throws
 * UnsupportedOperationException.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

internal fun SupportSQLiteDatabase?.isSupported(): Boolean {
   return false
}

internal fun SupportSQLiteDatabase?.execSql(sql: String, @SuppressLint("ArrayReturn") args: Array<Any>?) {
   throw UnsupportedOperationException()
}
