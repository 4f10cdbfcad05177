/*
 * Gives app.catalog.CategoryType a second name inside the content package.
 */
package content

typealias ContentGroupType = app.catalog.CategoryType
