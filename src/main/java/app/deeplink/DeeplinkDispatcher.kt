package app.deeplink

/**
 * Hands a deep link to the first handler, in the set's iteration order, that accepts it, and
 * returns false when none does.
 */
internal class DeeplinkDispatcher(private val processors: Set<@JvmSuppressWildcards DeeplinkHandler>) : DeeplinkPipeline {

    override fun dispatch(deeplink: Deeplink): Boolean {
        val processor = processors.firstOrNull { it.canHandle(deeplink) } ?: return false
        processor.handle(deeplink)
        return true
    }
}
