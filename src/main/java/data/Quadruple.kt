/*
 * Generic holder for four values with data-class equality and copy.
 */
package data

data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
