/*
 * An immutable, ordered list of pages whose items are read flattened through a uniquifier; each
 * update returns a copy.
 */
package app.pagination

data class PagedData<T, P : PageParams>(
    val pages: List<Page<T, P>>,
    val pagesLoaded: Boolean = false,
    val uniquifier: (List<T>) -> List<T> = { list -> list.distinct() }
) {
    // Recomputed on every read; the default uniquifier keeps only the first occurrence of each
    // item.
    val items: List<T>
        get() = uniquifier(pages.flatMap { it.content })

    fun replaceItem(item: T, predicate: (T) -> Boolean): PagedData<T, P> {
        // Only the first page holding a match is changed; with no match, this same instance is
        // returned.
        val page = pages.firstOrNull { page -> page.content.firstOrNull { predicate(it) } != null } ?: return this

        val updatedContent = page.content.map { if (predicate(it)) item else it }
        val currentPages = pages.toMutableList()
        currentPages[pages.indexOf(page)] = page.copy(content = updatedContent)

        return copy(pages = currentPages)
    }
}
