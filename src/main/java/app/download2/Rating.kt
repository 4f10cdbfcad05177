/*
 * An average score together with the number of ratings behind it.
 */
package app.download2

data class Rating(val ratingAverage: Double, val ratingCount: Int)
