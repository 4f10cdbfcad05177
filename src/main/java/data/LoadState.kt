package data

/** A value being loaded: the loading flag, the content once there, the error if loading failed. */
data class LoadState<out T>(
    val isLoading: Boolean = false,
    val content: T? = null,
    val error: Throwable? = null,
) {
    val value: T? get() = content
}
