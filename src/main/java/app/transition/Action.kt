package app.transition

import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.Screen

sealed interface Action {

    // region: Routing commands

    data class NavigateCommand(
        val screen: Screen,
        val transition: TransitionType = TransitionType.SharedAxisTransition.INSTANCE
    ) : Action

    data class ReplaceCommand(
        val screen: Screen,
        val transition: TransitionType
    ) : Action

    data class Batch(val commands: List<Action>): Action

    data class NavigateToAccountCommand(
        val target: ExternalCommand
    ) : Action

    data class NavigateToPremiumCommand(
        val destination: Screen,
    ) : Action

    data class ShowDialog(
        val screen: Screen,
    ) : Action

    data object CloseCommand : Action

    data object Back : Action

    data class PopLevels(val level: Int) : Action

    data class PopToDestination(val screen: Screen?) : Action

    // endregion

    // region: Mini player actions

    data object ExpandPlayer : Action

    data object CollapsePlayer : Action

    // endregion

    companion object CommandFactory {

        /**
         * Compose a set of destinations. First destination should replace entire stack
         */
        fun selectTabs(
            vararg destination: Screen,
            animation: TransitionType = TransitionType.FadeTransition.INSTANCE
        ): Action {
            val commands = mutableListOf<Action>()
            // PopToDestination(null) always comes first, ahead of every screen command.
            commands.add(PopToDestination(null))

            // selectTabs(a, b, c) gives PopToDestination(null), ReplaceCommand(a), NavigateCommand(b), NavigateCommand(c), all with the same
            // animation. With no screens, only PopToDestination(null) remains.
            destination.forEachIndexed { index, screen ->
                commands.add(
                    when (index) {
                        // Only the first screen is replaced; every later one is pushed on top of
                        // it.
                        0 -> ReplaceCommand(
                            screen = screen,
                            transition = animation
                        )

                        else -> NavigateCommand(
                            screen = screen,
                            transition = animation
                        )
                    }
                )
            }

            return Batch(commands = commands)
        }

    }
}
