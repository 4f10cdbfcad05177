/*
 * Makes display.MessageDisplayer usable under the messages package name.
 */
package messages

typealias MessageDisplayer = display.MessageDisplayer
