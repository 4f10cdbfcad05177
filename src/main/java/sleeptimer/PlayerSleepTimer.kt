/*
 * Gives callback.ScreenView a sleep-timer name without adding a new type.
 */
package sleeptimer

typealias PlayerSleepTimer = callback.ScreenView
