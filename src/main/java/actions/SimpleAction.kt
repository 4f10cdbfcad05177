package actions

// The outcome of a one-off user action (e.g. marking a story as favorite).
sealed class SimpleAction<out T> {
    data object Pending : SimpleAction<Nothing>()
    data class Completed<T>(val item: T) : SimpleAction<T>()
    data class Failure(val item: Throwable) : SimpleAction<Nothing>()
}
