package calvivik.navigation

import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen

/**
 * Таблица маппинга назначений на экраны для feature.
 */
class CalviVikNavigationMapper : Destination.DestinationMatcher {
    /**
     * Возвращает true, если маппер обрабатывает назначение.
     * Вход: destination - назначение.
     * Выход: флаг обработки.
     */
    override fun canHandle(destination: Destination): Boolean {
        // Only destinations of this type are routed to the downloaded stories screen.
        return destination is FavoritesFeature
    }

    /**
     * Создаёт экран для назначения.
     * Вход: destination - назначение.
     * Выход: screen.
     */
    override fun createScreen(destination: Destination): Screen {
        // The screen takes no arguments, so nothing is read from the destination.
        return CalviVikContract.favoritesBox()
    }
}
