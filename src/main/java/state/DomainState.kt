package state

/** The player screen's domain state under the package its reducers import it from. */
internal typealias DomainState = app.player.state.DomainState
