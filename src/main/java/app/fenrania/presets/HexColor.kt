/*
 * Gives colour strings their own type, usually unboxed to the string at runtime.
 */
package app.fenrania.presets

@JvmInline
value class HexColor(val value: String)
