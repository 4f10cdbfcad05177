package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import app.flow.eventFlow
import app.resources.R
import kotlinx.coroutines.flow.Flow

/** The player's transport row: previous, rewind 15 s, play/pause, forward 30 s, next. */
class PlayerControls @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class ControlButton { PREV, BACKWARD, PLAY, FORWARD, NEXT }

    enum class PlayState { PLAYING, PAUSED, LOADING }

    private val clicks = eventFlow<ControlButton>()
    private val buttons = ControlButton.values().associateWith { button ->
        ImageButton(context).apply {
            contentDescription = button.name
            tag = button.name
            setBackgroundResource(0)
            setOnClickListener { clicks.tryEmit(button) }
            addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        buttons.getValue(ControlButton.PREV).setImageResource(R.drawable.ic_notification_previous)
        buttons.getValue(ControlButton.BACKWARD).setImageResource(R.drawable.ic_player_rewind)
        buttons.getValue(ControlButton.FORWARD).setImageResource(R.drawable.ic_player_forward)
        buttons.getValue(ControlButton.NEXT).setImageResource(R.drawable.ic_notification_next)
        setPlayState(PlayState.PAUSED)
    }

    fun controlClicks(): Flow<ControlButton> = clicks

    /** While loading the play button is disabled; otherwise it shows the action a tap takes. */
    fun setPlayState(state: PlayState) = buttons.getValue(ControlButton.PLAY).run {
        isEnabled = state != PlayState.LOADING
        setImageResource(if (state == PlayState.PLAYING) R.drawable.ic_notification_pause else R.drawable.ic_notification_play)
    }
}
