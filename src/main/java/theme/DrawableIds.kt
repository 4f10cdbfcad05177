package theme

/** The drawables the account screens name by this holder. */
typealias DrawableIds = resources.R.drawable
