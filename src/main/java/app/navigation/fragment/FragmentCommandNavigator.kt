/*
 * Turns navigation actions into fragment transactions, activity launches, custom-tab launches,
 * bottom-sheet dialogs and player-container calls on one FragmentActivity. execute posts each
 * array of actions to the main looper. If the fragment manager is already destroyed, it restarts
 * the activity instead. Otherwise it flushes pending transactions, rebuilds the private backStack
 * list from the manager's entry names and dispatches every action through handleCommand. Between
 * rebuilds, backStack is edited alongside each push and pop, so popping by tag or by level can
 * find indexes before asynchronous commits land. Abstract Destination values become concrete
 * screens through the first resolver whose canHandle accepts them.
 */
package app.navigation.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.strictmode.FragmentStrictMode
import app.fenrania.R
import app.transition.Action
import app.transition.TransitionType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * containerId receives screens pushed or replaced by the navigate and replace actions.
 * rootContainerId receives the premium screens, and popBack compares the top fragment's container
 * id against it.
 */
class FragmentCommandNavigator constructor(
    private val activity: FragmentActivity,
    private val containerId: Int,
    private val rootContainerId: Int,
    private val featureDestinationResolvers: Set<Destination.DestinationMatcher>,
    private val navigationBarHost: NavigationBarHost,
    private val playerContainerHost: PlayerContainerHost,
) : CommandNavigator {

    private val fragmentManager = activity.supportFragmentManager
    private val fragmentFactory = activity.supportFragmentManager.fragmentFactory
    /**
     * Holds back-stack entry names in push order, with the last one on top. syncBackStack rebuilds
     * it on every execute, and the show and pop helpers keep it in step between rebuilds.
     */
    private val backStack = mutableListOf<String>()
    /**
     * Posting to the main looper runs commands on the UI thread, after the message currently being
     * handled, whichever thread calls execute.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        applyStrictModePolicy()
    }

    override fun execute(commands: Array<out Action>) {

        // A failing command is logged by onFailure, and the commands after it in the same array
        // are skipped.
        handler.post {
            runCatching {

                // A destroyed manager cannot commit transactions, so the activity is relaunched
                // and the commands are dropped.
                if (fragmentManager.isDestroyed) {
                    restartApp(activity)
                    return@runCatching
                }

                // Flushing earlier commits first makes backStackEntryCount and the entry names
                // current before the mirror is rebuilt.
                fragmentManager.executePendingTransactions()

                fragmentManager.syncBackStack()

                commands.forEach {
                    handleCommand(it)
                }
            }.onFailure {
                Timber.e(it, "")
            }
        }

    }

    private fun applyStrictModePolicy() {
        // penaltyDeath turns any of the detected fragment misuses into a crash rather than a log
        // entry.
        fragmentManager.strictModePolicy = FragmentStrictMode.Policy.Builder()
            .detectWrongFragmentContainer()
            .detectFragmentReuse()
            .detectFragmentTagUsage()
            .detectRetainInstanceUsage()
            .detectSetUserVisibleHint()
            .detectTargetFragmentUsage()
            .penaltyDeath()
            .build()
    }

    private fun applyAnimations(
        transaction: FragmentTransaction,
        transition: TransitionType?,
    ) {
        // Null or any other transition keeps the default animations. Fade sets only enter and
        // exit, so it has no pop animation. Modal fades the new screen in over a held old one and
        // fades it out again on pop.
        when (transition) {

            TransitionType.FadeTransition.INSTANCE -> {
                transaction.setCustomAnimations(
                    R.anim.fade_enter,
                    R.anim.fade_exit
                )
            }

            TransitionType.SharedAxisTransition.INSTANCE -> {
                transaction.setCustomAnimations(
                    R.anim.shared_enter,
                    R.anim.shared_exit,
                    R.anim.shared_pop_enter,
                    R.anim.shared_pop_exit
                )
            }

            TransitionType.ModalTransition.INSTANCE -> {
                transaction.setCustomAnimations(
                    R.anim.fade_enter,
                    R.anim.hold,
                    R.anim.hold,
                    R.anim.fade_exit
                )
            }

            TransitionType.NoForwardAnimationTransition.INSTANCE -> {
                transaction.setCustomAnimations(
                    R.anim.hold,
                    R.anim.hold,
                    R.anim.shared_pop_enter,
                    R.anim.shared_pop_exit
                )
            }

            else -> Unit
        }
    }

    private fun showFragment(
        destination: FragmentDestination,
        transition: TransitionType,
        container: Int,
    ) {
        // Retained destinations replace the container's current fragment, while others are added
        // on top and leave the one below attached. Either way the entry is named with
        // destination.key, so it can later be popped by name.
        val fragment = destination.createFragment(fragmentFactory)

        val transaction = fragmentManager.beginTransaction()
            .also { ft ->
                ft.setReorderingAllowed(true)
            }

        applyAnimations(transaction, transition)

        if (destination.isRetained) {
            transaction.replace(container, fragment, destination.key)
        } else {
            transaction.add(container, fragment, destination.key)
        }

        transaction.addToBackStack(destination.key)

        // The key is recorded before the asynchronous commit runs, so later commands in the same
        // array already see the new top.
        backStack.add(destination.key)

        transaction.commit()
    }

    private fun FragmentManager.syncBackStack() {
        // Unnamed entries are skipped, so the mirror can hold fewer items than
        // backStackEntryCount.
        backStack.clear()

        repeat(
            times = backStackEntryCount
        ) { index ->

            getBackStackEntryAt(
                index
            ).name?.let {
                backStack.add(it)
            }
        }
    }

    private fun restartApp(activity: Activity) {
        // NEW_TASK with CLEAR_TASK starts a fresh instance of the same activity class in an
        // emptied task, and finish then ends this instance.
        activity.startActivity(
            Intent(activity, activity.javaClass).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
        activity.finish()
    }

    private fun dismissTopSheet(): Boolean {

        // The last entry is the screen on top (one replaced under it has no view), so a sheet is looked
        // for inside its children before the activity's own fragments.
        val current = backStack.lastOrNull()
            ?.let { active ->
                fragmentManager.findFragmentByTag(
                    active
                )
            }

        // Only a visible BottomSheetDialogFragment is dismissed. The Boolean tells popBack whether
        // back was consumed.
        val fragment = current?.childFragmentManager?.fragments?.lastOrNull()
            ?: fragmentManager.fragments.lastOrNull()

        return if (
            fragment is BottomSheetDialogFragment &&
            fragment.isVisible
        ) {
            fragment.dismiss()
            true
        } else {
            false
        }
    }

    /**
     * Back is consumed by the first step that applies, in this order: visible sheet, full player,
     * then fragment pop.
     */
    private fun popBack() {
        if (
            dismissTopSheet()
        ) {
            return
        }

        // The full player is folded to the mini one before any screen under it is popped (a modal screen over it goes first).
        if (playerContainerHost.playerState() == navigation.PlayerState.PlayerFull &&
            fragmentManager.findFragmentByTag(backStack.lastOrNull())?.id != rootContainerId
        ) return playerContainerHost.collapseMiniPlayer()

        // The pop is asynchronous, so the mirror is trimmed at once to match the expected result.
        fragmentManager.popBackStack()

        backStack.removeLastOrNull()

        // For example, a mirror of [a] becomes empty after one back, and the activity closes.
        if (backStack.isEmpty()) activity.finish()
    }

    private fun clearBackStack() {
        backStack.clear()
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry the manager holds.
        fragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    private fun popToDestination(
        screen: Screen?,
    ) {
        val target = screen

        // A null target, a null key or a key absent from the mirror clears the whole stack
        // instead.
        val index = target
            ?.key
            ?.let(
                backStack::indexOf
            )
            ?.takeIf { it != -1 }
            ?: run {
                clearBackStack()
                return
            }

        val toRemove = backStack.subList(
            index, backStack.size
        )

        val first = toRemove.first()

        // Flag 0 pops only the entries above the named one. For example, [a, b, c] with target b
        // pops c from the manager, and the next execute rebuilds the mirror from the manager's
        // entries.
        fragmentManager.popBackStack(
            first,
            0
        )

        // Clearing the sublist view removes the target and every later item from backStack itself.
        toRemove.clear()
    }

    private fun popLevels(
        level: Int,
    ) {
        // Either sign gives lastIndex minus the absolute level. With four entries and a level of 1
        // or -1, the index is 2, so the entry at index 3 is popped. A level of 0 targets index 0.
        val index = when {
            level < 0 -> backStack.lastIndex + level
            level > 0 -> backStack.lastIndex - level
            else -> 0
        }

        // If the index is negative, subList throws. The error is logged, and a single popBack is
        // done instead.
        runCatching {
            val toRemove =
                backStack.subList(
                    index,
                    backStack.size
                )

            fragmentManager.popBackStack(
                toRemove.first(),
                0
            )

            toRemove.clear()
        }.onFailure {
            Timber.tag("Error while dispatching back to level $level").e(it, "")

            popBack()
        }
    }

    private fun showDialog(
        command: Action.ShowDialog,
    ) {
        val screen = command.screen

        // Only a FragmentDestination, given directly or produced by resolving a Destination,
        // yields a fragment. Any other screen shows nothing.
        val dialogFragment = when (screen) {
            is FragmentDestination -> {
                screen.createFragment(
                    fragmentFactory
                )
            }

            is Destination -> {
                val resolved = resolveDestination(
                    screen
                )

                if (resolved is FragmentDestination) {
                    resolved.createFragment(
                        fragmentFactory
                    )
                } else {
                    null
                }
            }

            else -> null
        }

        // The sheet goes into the top screen's child manager when one exists, so it shares that
        // fragment's lifecycle (a screen replaced under it is stopped and takes no dialog).
        if (dialogFragment != null) {
            val current = backStack.lastOrNull()
                ?.let {
                    fragmentManager.findFragmentByTag(
                        it
                    )
                }

            val manager = current?.childFragmentManager
                ?: fragmentManager

            (dialogFragment as BottomSheetDialogFragment).show(
                manager,
                command.screen.key
            )
        }
    }

    private fun navigateTo(
        screen: Screen,
        transition: TransitionType,
    ) {
        // A Destination is resolved and dispatched again, so a resolver that returns another
        // Destination triggers a further resolution. A screen of any type not listed here does
        // nothing.
        when (screen) {
            is Destination -> {
                val resolved = resolveDestination(
                    screen
                )

                navigateTo(
                    resolved, transition
                )
            }

            is IntentAction -> {
                openActivity(
                    screen
                )
            }

            is TabAction -> {
                openExternalLink(
                    screen
                )
            }

            is FragmentDestination -> {
                showFragment(
                    destination = screen,
                    transition = transition,
                    container = containerId
                )
            }
        }
    }

    private fun replaceTo(
        screen: Screen,
        transition: TransitionType,
    ) {
        // A TabAction does nothing here, unlike in navigateTo. An IntentAction finishes this
        // activity after launching its intent.
        when (screen) {
            is Destination -> {
                val resolved = resolveDestination(
                    screen
                )

                replaceTo(
                    resolved, transition
                )
            }

            is IntentAction -> {
                openActivity(
                    screen
                )

                activity.finish()
            }

            is FragmentDestination -> {
                // Popping the top entry before pushing keeps the depth unchanged, for example [a,
                // b] becomes [a, c]. With an empty mirror the new screen is simply added.
                if (backStack.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    backStack.removeAt(
                        backStack.lastIndex
                    )
                }

                showFragment(
                    destination = screen,
                    transition = transition,
                    container = containerId
                )
            }
        }
    }

    private fun handleCommand(
        command: Action,
    ) {
        when (command) {
            is Action.Back -> {
                popBack()
            }

            is Action.PopToDestination -> {
                popToDestination(
                    command.screen
                )
            }

            is Action.PopLevels -> {
                popLevels(
                    command.level
                )
            }

            is Action.NavigateCommand -> {
                navigateTo(
                    screen = command.screen,
                    transition = command.transition
                )
            }

            is Action.ReplaceCommand -> {
                replaceTo(
                    screen = command.screen,
                    transition = command.transition
                )
            }

            is Action.NavigateToPremiumCommand -> {
                navigateToFragment(
                    screen = command.destination
                )
            }

            is Action.Batch -> {
                // Nested actions run in order through the same dispatch, so a batch can hold
                // further batches.
                command.commands.forEach {
                    handleCommand(it)
                }
            }

            is Action.ShowDialog -> {
                showDialog(
                    command
                )
            }

            is Action.NavigateToAccountCommand -> {
                openInNavigationBar(
                    command = command.target
                )
            }

            is Action.CloseCommand -> {
                // The player container is hidden before the activity is relaunched into a cleared
                // task.
                playerContainerHost.hidePlayerContainer()
                restartApp(
                    activity
                )
            }

            is Action.CollapsePlayer -> {
                playerContainerHost.collapseMiniPlayer()
            }

            is Action.ExpandPlayer -> {
                playerContainerHost.expandFullScreenPlayer()
            }
        }
    }

    private fun navigateToFragment(
        screen: Screen,
    ) {
        // A Destination that resolves to anything but a FragmentDestination throws at the cast,
        // and execute logs the error. Other screen types show nothing. Premium screens always use
        // the modal animations in the root container.
        val fragmentDestination = if (screen is FragmentDestination) {
            screen
        } else if (screen is Destination) {
            resolveDestination(screen) as FragmentDestination
        } else {
            null
        }

        fragmentDestination?.let {
            showFragment(
                destination = it,
                transition = TransitionType.ModalTransition.INSTANCE,
                container = rootContainerId
            )
        }
    }

    private fun openActivity(
        destination: IntentAction,
    ) {
        activity.startActivity(
            destination.createIntent(
                activity
            ),
        )
    }

    private fun openInNavigationBar(
        command: ExternalCommand,
    ) {
        navigationBarHost.navigateTo(
            command
        )
    }

    private fun openExternalLink(
        link: TabAction,
    ) {
        link.createCustomTabsIntent(
            activity
        ).launchUrl(
            activity,
            Uri.parse(link.url())
        )
    }

    private fun resolveDestination(
        destination: Destination,
    ): Screen {
        // first throws NoSuchElementException when no resolver can handle the destination. When
        // several can handle it, the Set's iteration order decides which one is used.
        return featureDestinationResolvers.first {
            it.canHandle(destination)
        }.createScreen(
            destination
        )
    }
}
