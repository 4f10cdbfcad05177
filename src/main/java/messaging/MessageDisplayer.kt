/*
 * Makes display.MessageDisplayer usable under the messaging package name.
 */
package messaging

typealias MessageDisplayer = display.MessageDisplayer
