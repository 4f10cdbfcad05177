/*
 * The only storage location kind is EXTERNAL.
 */
package app.download.cache

enum class StorageType { EXTERNAL }
