package app.viewmodel

import kotlinx.coroutines.flow.Flow

/** What a screen sees of its view model: UI states out, events in. */
interface ContentDetailsViewModel<UiState, Event> {
    val uiState: Flow<UiState>

    fun dispatch(event: Event)

    fun onCreated()

    fun cancelScope()
}
