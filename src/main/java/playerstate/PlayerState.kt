/*
 * Gives the player state types from app.player.state names local to this package.
 */
package playerstate

typealias PlayerDomainEntity = app.player.state.DomainState

typealias PlayerDomainEntityToUiModelMapper = app.player.state.PlayerUiSource

typealias PlayerUiModel = app.player.state.UiState
