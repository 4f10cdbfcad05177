package app.viewmodel

/** Maps a screen's domain state to what its view shows. */
fun interface StateMapper<State, UiState> {
    operator fun invoke(state: State): UiState
}
