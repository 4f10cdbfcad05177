package collectiondetails.navigation

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsContract
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen

/**
 * Таблица маппинга назначений на экраны для feature.
 */
class CollectionDetailsNavigationMapper : Destination.DestinationMatcher {

    /**
     * Возвращает true, если маппер обрабатывает назначение.
     * Вход: destination - назначение.
     * Выход: флаг обработки.
     */
    override fun canHandle(destination: Destination): Boolean {
        // This mapper accepts only CollectionDetailsDestination; any other destination is left to
        // other matchers.
        return destination is CollectionDetailsDestination
    }

    /**
     * Создаёт экран для назначения.
     * Вход: destination - назначение.
     * Выход: screen.
     */
    override fun createScreen(destination: Destination): Screen {
        // This throws IllegalArgumentException if it is called without a prior canHandle check
        // that passed, and it smart-casts destination so configuration can be read.
        require(destination is CollectionDetailsDestination)
        // The configuration is passed through unchanged to the screen factory.
        return CollectionDetailsContract.createScreen(configuration = destination.configuration)
    }
}
