/*
 * Models an operation's state as empty, loading, completed with a value, or failed with a
 * Throwable.
 */
package app.common.result

sealed class Result<out T : Any?> {
    
    class Empty<T> : Result<T>()
    
    data class Completed<out T>(val result: T) : Result<T>()
    
    data class Failure<T>(val error: Throwable) : Result<T>()
    
    class Loading<T> : Result<T>()
}
