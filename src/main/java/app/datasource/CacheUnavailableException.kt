/*
 * An IllegalStateException with a fixed message and no cause.
 */
package app.datasource

class CacheUnavailableException : IllegalStateException("download cache unavailable")
