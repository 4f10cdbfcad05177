package app.transition

import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.Screen

sealed interface Action {

    // region: Routing commands

    data class Push(
        val destination: Screen,
        val animation: TransitionType = TransitionType.SharedAxisTransition
    ) : Action

    data class Replace(
        val destination: Screen,
        val animation: TransitionType
    ) : Action

    data class CompositeCommand(val commands: List<Action>): Action

    data class NewTab(
        val tab: ExternalCommand
    ) : Action

    data class Modal(
        val destination: Screen,
    ) : Action

    data class BottomDialog(
        val destination: Screen,
    ) : Action

    data object UserLoggedOut : Action

    data object Back : Action

    data class BackToLevel(val level: Int) : Action

    data class BackTo(val destination: Screen?) : Action

    // endregion

    // region: Mini player actions

    data object ExpandFullScreenPlayer : Action

    data object CollapseMiniPlayer : Action

    // endregion

    companion object CommandFactory {

        /**
         * Compose a set of destinations. First destination should replace entire stack
         */
        fun compose(
            vararg destination: Screen,
            animation: TransitionType = TransitionType.FadeTransition
        ): Action {
            val commands = mutableListOf<Action>()
            // BackTo(null) always comes first, ahead of every screen command.
            commands.add(BackTo(null))

            // compose(a, b, c) gives BackTo(null), Replace(a), Push(b), Push(c), all with the same
            // animation. With no screens, only BackTo(null) remains.
            destination.forEachIndexed { index, screen ->
                commands.add(
                    when (index) {
                        // Only the first screen uses Replace; every later one is a Push on top of
                        // it.
                        0 -> Replace(
                            destination = screen,
                            animation = animation
                        )

                        else -> Push(
                            destination = screen,
                            animation = animation
                        )
                    }
                )
            }

            return CompositeCommand(commands = commands)
        }

    }
}
