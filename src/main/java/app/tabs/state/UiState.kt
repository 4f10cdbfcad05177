/*
 * UI output: selected tab plus a motion state resource id.
 */
package app.tabs.state

import androidx.annotation.IdRes

data class UiState(
    val selectedTab: String,
    @IdRes val motionStateId: Int,
)
