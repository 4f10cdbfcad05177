/*
 * Sealed set of inputs the main screen reacts to, so a `when` over them can be exhaustive; the
 * data classes carry a value, and the objects are plain signals.
 */
package app.fenrania.mobile.feature.mainscreen.ui

sealed class MainScreenEvent {
    data class AppVisibilityChanged(val visible: Boolean) : MainScreenEvent()

    data class NavigateToTab(val id: String) : MainScreenEvent()

    /**
     * NavigateToTab and BottomTabSelected both hold only a string id, so handlers tell them apart
     * by type alone.
     */
    data class BottomTabSelected(val id:String) : MainScreenEvent()

    data class MotionTransitionCompleted(val state: Int) : MainScreenEvent()

    data object ExpandFullScreenPlayer : MainScreenEvent()

    data object CollapseMiniPlayer : MainScreenEvent()

    data object HidePlayerContainer : MainScreenEvent()

    data object BackPressed : MainScreenEvent()

    data object BottomBarShown : MainScreenEvent()

    data object BottomBarHidden : MainScreenEvent()
}
