package navigation

/** Marks a fragment that is a screen of the app's navigation (not a dialog or a nested page). */
interface NavigationScreen
