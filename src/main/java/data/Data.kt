/*
 * Snapshot of a load: a loading flag plus optional content and error.
 */
package data

data class Data<out T : Any>(
    val loading: Boolean = false,
    val content: T? = null,
    val error: Throwable? = null,
)
