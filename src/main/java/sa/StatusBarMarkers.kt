package sa

/** A fragment drawn under the status bar: default status bar color, no top insets. */
interface NoTopInsetsFragment

/** A fragment whose start leaves the status bar color as it is. */
interface StatusBarExcluded
