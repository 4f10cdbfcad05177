/*
 * Mapper contract that turns a DomainState into a UiState through StateMapper.
 */
package app.player.state;

import app.viewmodel.StateMapper;

public interface PlayerUiSource extends StateMapper<DomainState, UiState> {
}
