/*
 * Makes rating.MarkContentAction usable under the markcontent package name.
 */
package markcontent

typealias MarkContentAction = rating.MarkContentAction
