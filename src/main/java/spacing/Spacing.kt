package spacing

/** How a list's rows stand apart: with dividers between them or without. */
data class Spacing(val showDividers: Boolean = false)
