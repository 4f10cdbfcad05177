package app.fenrania.context

/** Drops what the app keeps for the signed-in user (the logout path calls it). */
fun interface UserCacheEvictor : config.AppConfig {
    fun evict()
}
