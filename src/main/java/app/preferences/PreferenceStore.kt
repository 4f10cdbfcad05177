/*
 * Stores key-value data in SharedPreferences. The interface names typed reads and writes, and
 * PreferenceStore2 maps each of them onto one SharedPreferences call. Objects become JSON strings
 * through JsonCodec2 and share the key space of plain strings, so getSerializable reads back what
 * putSerializable wrote. Writes use apply(), which updates memory at once and writes to disk in
 * the background.
 */
package app.preferences

import android.content.SharedPreferences
import app.cache.CacheLayer
import app.json.JsonCodec2
import kotlinx.serialization.KSerializer

interface PreferenceStore : CacheLayer {
    fun getString(key: String): String?
    fun putString(key: String, value: String)
    /**
     * defaultValue is returned when the key is absent.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long)
    fun remove(key: String)
    fun <T> getSerializable(key: String, serializer: KSerializer<T>): T?
    fun <T> putSerializable(key: String, value: T, serializer: KSerializer<T>)
}

/** SharedPreferences-backed store; objects are kept as JSON strings. */
class PreferenceStore2(
    private val sp: SharedPreferences,
    private val objectSerializer: JsonCodec2,
) : PreferenceStore {
    override fun getString(key: String): String? = sp.getString(key, null)
    override fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()
    override fun getBoolean(key: String, defaultValue: Boolean) = sp.getBoolean(key, defaultValue)
    override fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    override fun getLong(key: String, defaultValue: Long) = sp.getLong(key, defaultValue)
    override fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    override fun remove(key: String) = sp.edit().remove(key).apply()
    /**
     * A missing key returns null without calling the codec. A stored string is decoded with the
     * given serializer.
     */
    override fun <T> getSerializable(key: String, serializer: KSerializer<T>): T? =
        getString(key)?.let { objectSerializer.decode(it, serializer) }
    override fun <T> putSerializable(key: String, value: T, serializer: KSerializer<T>) =
        putString(key, objectSerializer.encode(serializer, value))
    /**
     * Removes every key in the file, including the serialized objects.
     */
    override suspend fun clearCache() = sp.edit().clear().apply()
}

/**
 * Both aliases name the same class.
 */
typealias SharedPreferencesStore = PreferenceStore2
typealias SharedPreferenceStore = PreferenceStore2
