package navigation

/** A screen over which the bottom bar shows: the marker the main screen's fragment observer looks for. */
typealias NavigationScreen = app.navigation.di.SubscriptionsInteractor
