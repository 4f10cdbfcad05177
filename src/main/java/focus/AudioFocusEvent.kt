/*
 * Names the three player actions that audio focus changes can ask for.
 */
package focus

enum class AudioFocusEvent { PLAY, PAUSE, DUCK }
