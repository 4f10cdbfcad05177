/*
 * Builds the player's transport row in code, with one TextView per ControlButton added as an
 * equal-width child. Each click is emitted as that button onto one event flow, which controlClicks
 * exposes. The init block gives every button its icon and word. The play button's pair comes from
 * setPlayState, starting at PAUSED, so afterwards callers only switch the play state.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.flow.eventFlow
import app.resources.R
import kotlinx.coroutines.flow.Flow

/** The player's transport row: previous, rewind 15 s, play/pause, forward 30 s, next; each button its icon over its word. */
class PlayerControls @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class ControlButton { PREV, BACKWARD, PLAY, FORWARD, NEXT }

    enum class PlayState { PLAYING, PAUSED, LOADING }

    private val clicks = eventFlow<ControlButton>()
    /**
     * Iterating values() adds the children in enum order, so the row reads PREV, BACKWARD, PLAY,
     * FORWARD, NEXT from left to right.
     */
    private val buttons = ControlButton.values().associateWith { button ->
        TextView(context).apply {
            contentDescription = button.name
            tag = button.name
            gravity = Gravity.CENTER
            // tryEmit never suspends the click handler. With no collector the click is dropped,
            // because the shared flow keeps no replay.
            setOnClickListener { clicks.tryEmit(button) }
            addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        show(ControlButton.PREV, R.drawable.ic_notification_previous, R.string.previous)
        show(ControlButton.BACKWARD, R.drawable.ic_player_rewind, R.string.player_back_15)
        show(ControlButton.FORWARD, R.drawable.ic_player_forward, R.string.player_forward_30)
        show(ControlButton.NEXT, R.drawable.ic_notification_next, R.string.next)
        setPlayState(PlayState.PAUSED)
    }

    fun controlClicks(): Flow<ControlButton> = clicks

    /** While loading the play button is disabled; otherwise it shows the action a tap takes. */
    fun setPlayState(state: PlayState) {
        buttons.getValue(ControlButton.PLAY).isEnabled = state != PlayState.LOADING
        // LOADING takes the else branch, so the disabled button still shows play.
        if (state == PlayState.PLAYING) show(ControlButton.PLAY, R.drawable.ic_notification_pause, R.string.pause)
        else show(ControlButton.PLAY, R.drawable.ic_notification_play, R.string.play)
    }

    private fun show(button: ControlButton, icon: Int, word: Int) = buttons.getValue(button).run {
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        setText(word)
    }
}
