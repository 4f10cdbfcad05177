/*
 * Pairs any value with a flag that marks whether it is currently chosen.
 */
package app.player.state

data class Selectable<T>(val item: T, val selected: Boolean)
