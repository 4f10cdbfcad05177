/*
 * Stops the global player after a chosen sleep period or when the current audio item changes.
 * attach stores the option in a state flow and, for timed options, a wall-clock deadline. Player
 * ticks compare the clock with that deadline, while item-change events end playback in UNTIL_END
 * mode. Both paths go through stopPlayer, which resets the state to OFF.
 */
package callback

import app.player.event.PlayerEvent
import s9.collectIn
import app.player.global.GlobalPlayer
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import app.player.state.SleepTimerOption

/**
 * Реализация таймера сна плеера.
 */
class DefaultPlayerSleepTimer(
    private val globalPlayer: GlobalPlayer,
) : ScreenView {

    private val durationState = MutableStateFlow(SleepTimerOption.OFF)
    /**
     * Null when no timed option is active, so tick checks return at once for OFF and UNTIL_END.
     */
    private var deadlineMillis: Long? = null

    override fun getEvents(): MutableStateFlow<SleepTimerOption> = durationState

    /**
     * Инициализация таймера.
     */
    init {
        observePlayerEvents(globalPlayer.scope())
    }

    /**
     * Обновляет текущую длительность таймера.
     * Вход: duration - режим/длительность таймера.
     * Выход: нет.
     */
    override fun attach(duration: SleepTimerOption) {
        // Attaching the option already set returns early, so a running deadline is not restarted.
        if (durationState.value == duration) return
        durationState.value = duration
        when (duration) {
            SleepTimerOption.OFF -> clearDeadline()
            // The deadline is now plus the period: at 1,000,000 ms with thirty minutes, it becomes
            // 2,800,000.
            SleepTimerOption.THIRTY_MIN -> setDeadline(30.minutes.inWholeMilliseconds)
            SleepTimerOption.FORTY_FIVE_MIN -> setDeadline(45.minutes.inWholeMilliseconds)
            SleepTimerOption.HOUR -> setDeadline(60.minutes.inWholeMilliseconds)
            SleepTimerOption.UNTIL_END -> clearDeadline()
        }
    }

    private fun clearDeadline() {
        deadlineMillis = null
    }

    private fun setDeadline(durationMillis: Long) {
        deadlineMillis = System.currentTimeMillis() + durationMillis
    }

    private suspend fun stopIfExpired() {
        val deadline = deadlineMillis ?: return
        if (System.currentTimeMillis() >= deadline) {
            stopPlayer()
        }
    }

    private suspend fun stopPlayer() {
        globalPlayer.stop()
        deadlineMillis = null
        // Resetting to OFF also stops the UNTIL_END filter from matching later item changes.
        durationState.value = SleepTimerOption.OFF
    }

    private fun observePlayerEvents(scope: CoroutineScope) {
        globalPlayer.playerEvents()
            .filter { event ->
                event is PlayerEvent.CurrentAudioItemChanged &&
                    durationState.value == SleepTimerOption.UNTIL_END
            }
            .collectIn(scope) {
                stopPlayer()
            }

        globalPlayer.ticks()
            .collectIn(scope) {
                stopIfExpired()
            }
    }

}
