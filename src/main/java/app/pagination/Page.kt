/*
 * One page: its items, its params, whether it is loading and any error.
 */
package app.pagination

data class Page<T, P : PageParams>(
    val content: List<T>,
    val params: P,
    val loading: Boolean,
    val error: Throwable? = null,
)
