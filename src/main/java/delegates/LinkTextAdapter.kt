package delegates

/** The text row whose clickable spans report their ClickData. */
typealias LinkTextAdapter = app.banner.ui.TrackSelection
