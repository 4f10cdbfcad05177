package fragment

import androidx.lifecycle.Lifecycle
import app.lifecycle.ActivityCallbacks
import app.navigation.fragment.CommandNavigator

/**
 * Связывает навигатор с lifecycle активности.
 */
class NavigatorLifecycleBinder(
    private val navigator: CommandNavigator,
    private val navigatorHolder: CommandNavigator.Listener,
) : ActivityCallbacks {

    /**
     * Реагирует на lifecycle-события.
     * Вход: event - событие lifecycle.
     * Выход: нет.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        // The navigator is attached only while the activity is resumed, so commands issued while
        // it is paused are not applied to it.
        when (event) {
            Lifecycle.Event.ON_RESUME -> navigatorHolder.attach(navigator)
            // This pairs with the attach call on resume, so at most one navigator stays attached.
            Lifecycle.Event.ON_PAUSE -> navigatorHolder.detach()
            else -> Unit
        }
    }

}
