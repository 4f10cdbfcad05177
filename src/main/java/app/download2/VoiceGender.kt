/*
 * A voice gender, which has exactly two values: MALE and FEMALE.
 */
package app.download2

enum class VoiceGender { MALE, FEMALE }
