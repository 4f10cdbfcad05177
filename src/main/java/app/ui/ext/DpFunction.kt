package app.ui.ext

/** The call form `dp(16)` of `16.dp`. */
fun dp(value: Int): Int = Dimens.dp(value)
