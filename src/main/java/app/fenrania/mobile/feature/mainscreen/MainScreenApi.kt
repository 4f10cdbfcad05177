package app.fenrania.mobile.feature.mainscreen

/** The main screen's key in the app's registry. */
interface MainScreenApi
