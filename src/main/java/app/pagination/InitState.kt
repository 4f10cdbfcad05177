/*
 * Tells whether paging has started and, if it has, with which params.
 */
package app.pagination

sealed class InitState<T : PageParams> {
    class Uninitialized<T : PageParams> : InitState<T>()
    data class Init<T : PageParams>(val initialParams: T) : InitState<T>()
}
