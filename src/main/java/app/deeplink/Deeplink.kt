package app.deeplink

import logging.Logger

/**
 * Parses a deep link into path segments on first use, then serves them by index, with an empty
 * string for any index past the end.
 */
data class Deeplink(val originalUri: String) {

    // Path parts after any known scheme or web prefix has been stripped
    private val pathSegments: List<String> by lazy(LazyThreadSafetyMode.NONE) {
        runCatching {
            with(originalUri.lowercase()) {
                // Lowercases the whole link, then strips each prefix at most once, in array order.
                // For example, a custom-scheme link to news/42 yields the segments news and 42.
                prefixes.fold(this) { a, b -> a.removePrefix(b) }
            }.split("/")
        }.getOrElse { e ->
            Logger.error(e, "")
            emptyList()
        }
    }

    fun getSegment(index: Int): String {
        return if (pathSegments.size > index) pathSegments[index] else ""
    }

    companion object {
        private val prefixes = arrayOf(
            "sampleapp://",
            "http://sampleapp.example/mobile/",
            "http://www.sampleapp.example/mobile/",
            "https://sampleapp.example/mobile/",
            "https://www.sampleapp.example/mobile/"
        )
    }
}
