package config

import kotlin.time.Duration.Companion.hours

/** How long cached content lists count as fresh. */
object CacheConfig {
    val defaultCacheDuration = 1.hours
}
