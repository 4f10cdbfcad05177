package app.pagination

import logging.Logger

/**
 * Replaces the page with the same params by the new page. An empty page that is not loading
 * is removed instead, unless it is the only page.
 */
fun <T, P : PageParams> PagedData<T, P>.replacePage(
    newPage: Page<T, P>,
    uniquifier: (List<T>) -> List<T>,
): PagedData<T, P> {
    val currentPages = pages.toMutableList()
    val index = currentPages.indexOfFirst { page ->
        page.params == newPage.params
    }

    return if (index != -1) {
        // An empty, finished page means no further data, so pagesLoaded becomes true.
        val fullyLoaded = newPage.content.isEmpty() && !newPage.loading

        // The sole page is kept even when empty, so the pages list never ends up empty.
        val shouldReplacePage = newPage.loading || newPage.content.isNotEmpty() || pages.size == 1
        currentPages.removeAt(index)
        if (shouldReplacePage) {
            currentPages.add(index, newPage)
        }

        PagedData(
            pages = currentPages,
            pagesLoaded = fullyLoaded,
            uniquifier = uniquifier,
        )
    } else {
        // An unknown page is logged and the pages stay as they were, with pagesLoaded reset to
        // false.
        Logger.error(IllegalArgumentException("Page with params ${newPage.params} not found"), "")
        PagedData(
            pages = currentPages,
            pagesLoaded = false,
            uniquifier = uniquifier,
        )
    }
}

/**
 * Updates an existing page in the PagedData with the new page, or add new page if it does not exist.
 */
fun <T, P : PageParams> PagedData<T, P>.upsertPage(
    newPage: Page<T, P>,
    uniquifier: (List<T>) -> List<T>,
): PagedData<T, P> {
    val pages = this.pages.toMutableList()
    val newPageIndex = pages.indexOfFirst { it.params == newPage.params }
    // A known page keeps its position; an unknown one goes to the end. pagesLoaded is always reset
    // to false.
    when (newPageIndex) {
        -1 -> pages.add(newPage)
        else -> {
            pages.removeAt(newPageIndex)
            pages.add(newPageIndex, newPage)
        }
    }
    return PagedData(
        pages = pages,
        pagesLoaded = false,
        uniquifier = uniquifier
    )
}
