/*
 * A seek bar that reports only the start and end of user dragging, as a flow of SeekPosition
 * events. The progress is read when the drag ends. Its change listener is set on attach to a
 * window and cleared on detach, so events arrive only while attached, and a listener set from
 * outside is replaced on each attach.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import app.flow.eventFlow
import kotlinx.coroutines.flow.Flow

class SeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Start carries no value; the end event carries the progress at the moment the finger lifts.
     */
    sealed class SeekPosition {
        data object UserTrackingStared : SeekPosition()
        data class UserTrackingEnded(val progress: Int) : SeekPosition()
    }

    private val trackingEvents = eventFlow<SeekPosition>()
    private val trackingListener = object : OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
            trackingEvents.tryEmit(SeekPosition.UserTrackingStared)
        }

        override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
            // progress is the view's own current value, which is the final position of the drag.
            trackingEvents.tryEmit(SeekPosition.UserTrackingEnded(progress))
        }
    }
    val events: Flow<SeekPosition> get() = trackingEvents

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setting the listener here rather than in init means any listener installed before attach
        // is overwritten.
        setOnSeekBarChangeListener(trackingListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnSeekBarChangeListener(null)
    }
}
