package data

/** One state of a loaded value: still loading, the content so far, and the last error. */
data class LoadState<out T>(
    val isLoading: Boolean = false,
    val content: T? = null,
    val error: Throwable? = null,
) {
    constructor(data: T) : this(false, data)

    val value: T? get() = content
}

val <T> LoadState<T>.data: T? get() = content
