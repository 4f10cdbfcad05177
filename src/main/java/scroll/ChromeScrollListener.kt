package scroll

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells a screen to hide its bars while the list scrolls down and to show them when it scrolls up. */
class ChromeScrollListener : RecyclerView.OnScrollListener() {
    enum class ChromeMode { SHOW, HIDE }

    private val modes = MutableSharedFlow<ChromeMode>(extraBufferCapacity = 1)
    private var last: ChromeMode? = null

    fun modes(): Flow<ChromeMode> = modes

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val mode = if (dy > 0) ChromeMode.HIDE else if (dy < 0) ChromeMode.SHOW else return
        if (mode != last) { last = mode; modes.tryEmit(mode) }
    }
}
