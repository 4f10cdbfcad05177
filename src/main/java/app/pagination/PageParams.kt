/*
 * Base type for each page's params, exposing a count and an offset.
 */
package app.pagination

abstract class PageParams {
    abstract val count: Int
    abstract val offset: Int
    companion object
}
