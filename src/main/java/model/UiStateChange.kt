package model

/** What differs between two main-screen states. */
data class UiStateChange(val motionChanged: Boolean, val tabChanged: Boolean)
