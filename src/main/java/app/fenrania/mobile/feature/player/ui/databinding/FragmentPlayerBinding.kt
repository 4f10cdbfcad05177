/*
 * View binding for the player screen. It finds each view of the mini player and the full player
 * once, when the binding is built, and keeps it in a field for the fragment.
 */
package app.fenrania.mobile.feature.player.ui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.fenrania.mobile.feature.player.ui.DownloadButton
import app.fenrania.mobile.feature.player.ui.R
import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import app.fenrania.mobile.framework.uikit.components.views.TextSwitcher
import app.fenrania.mobile.framework.uikit.components.views.Toolbar

/** View binding of fragment_player. */
class FragmentPlayerBinding(private val root: View) : ViewBinding {
    /**
     * The root is the view that was passed to `bind`.
     */
    override fun getRoot() = root

    /**
     * Every field is set by an id lookup in the root at construction, so building the binding
     * needs an inflated player layout.
     */
    val miniPlayerImage: ImageView = root.findViewById(R.id.miniPlayerImage)
    val miniPlayerPlay: ImageView = root.findViewById(R.id.miniPlayerPlay)
    val miniPlayerProgress: ProgressBar = root.findViewById(R.id.miniPlayerProgress)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val playerAboveTitle: TextView = root.findViewById(R.id.playerAboveTitle)
    val playerTitle: TextView = root.findViewById(R.id.playerTitle)
    val playerDescription: TextSwitcher = root.findViewById(R.id.playerDescription)
    val playerFavorite: ImageView = root.findViewById(R.id.playerFavorite)
    val playerSeekBar: SeekBar = root.findViewById(R.id.playerSeekBar)
    val playerTimerStartText: TextView = root.findViewById(R.id.playerTimerStartText)
    val playerTimerEndText: TextView = root.findViewById(R.id.playerTimerEndText)
    val playerControls: PlayerControls = root.findViewById(R.id.playerControls)
    val speedContainer: View = root.findViewById(R.id.speedContainer)
    val speed: TextView = root.findViewById(R.id.speed)
    val snooze: ImageView = root.findViewById(R.id.snooze)
    val download: DownloadButton = root.findViewById(R.id.download)
    val playlist: ImageView = root.findViewById(R.id.playlist)

    companion object {
        // Wraps an inflated view; it does not inflate one.
        fun bind(view: View) = FragmentPlayerBinding(view)
    }
}
