package app.ui.statusbar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.activity.ActivityEventListener
import app.ui.R.attr as IconRes
import app.ui.ext.resolveColorAttr

/**
 * Manages system bar colors and activity result dispatching for a FragmentActivity.
 *
 * It listens to lifecycle events and applies status bar and navigation bar colors
 * based on the activity's lifecycle state. Activity results are passed on to the
 * default [ActivityEventListener] handling.
 *
 * Usage:
 *   - Attach this listener to the host activity/fragment.
 *   - Set desired colors as [SystemBarColors].
 *   - Optionally override colors at runtime using [applyStatusBarColor].
 *
 * Example:
 *   val colorizer = SystemBarColorizer(activity, SystemBarColors.fromContext(activity))
 *   colorizer.applyStatusBarColor(Color.RED)
 */
class SystemBarColorizer(
    private val activity: FragmentActivity,
    private val colors: SystemBarColors,
) : ActivityEventListener {
    data class SystemBarColors(
        val statusBarColor: Int,
        val navigationBarColor: Int,
    ) {
        companion object {
            /**
             * Both bars take the same color attribute, so they always start out matching.
             */
            fun fromContext(context: Context): SystemBarColors =
                SystemBarColors(
                    context.resolveColorAttr(IconRes.systemBarColorAttr),
                    context.resolveColorAttr(IconRes.systemBarColorAttr),
                )

            fun noColors(): SystemBarColors = SystemBarColors(Color.TRANSPARENT, Color.TRANSPARENT)
        }
    }

    /**
     * Store the initial colors so that we can restore them when needed.
     **/
    private var originalStatusBarColor = activity.window.statusBarColor
    /**
     * Read once at construction, so colors set on the window by others afterwards are not restored
     * on stop.
     */
    private var originalNavigationBarColor = activity.window.navigationBarColor

    /**
     * Last colors applied by this class.
     * When set, they take precedence over [colors] when the Activity is started.
     */
    private var pendingStatusBarColor: Int? = null
    private var pendingNavigationBarColor: Int? = null

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)

        when (event) {
            Lifecycle.Event.ON_START -> {
                // A color applied earlier wins over the configured default, so a runtime override
                // survives a stop and start.
                setStatusBarColor2(pendingStatusBarColor ?: colors.statusBarColor)
                setNavigationBarColor2(pendingNavigationBarColor ?: colors.navigationBarColor)
            }

            Lifecycle.Event.ON_STOP -> {
                // On stop the window gets back the colors it had when this object was created, not
                // the last applied ones; the pending colors are kept for the next start.
                activity.window.statusBarColor = originalStatusBarColor
                activity.window.navigationBarColor = originalNavigationBarColor
            }

            else -> Unit // No action needed for other lifecycle events
        }
    }

    override fun onActivityResult(
        request: Int,
        result: Int,
        data: Intent?,
    ) {
        super.onActivityResult(request, result, data)
    }

    /**
     * Change the status bar color immediately and remember it so that it is applied again when the
     * Activity is started.
     */
    fun applyStatusBarColor(@ColorInt color: Int) {
        // Goes through the same setter as the start handling, so the color is both shown now and
        // reapplied on the next start.
        setStatusBarColor2(color)
    }

    /**
     * Sets the status bar color and updates [pendingStatusBarColor].
     *
     * @param color The desired color for the status bar.
     */
    private fun setStatusBarColor2(
        @ColorInt color: Int,
    ) {
        activity.window.statusBarColor = color
        // Recorded even when set from the defaults on start, so after the first start the defaults
        // are no longer read.
        pendingStatusBarColor = color
    }

    /**
     * Sets the navigation bar color and updates [pendingNavigationBarColor].
     *
     * @param color The desired color for the navigation bar.
     */
    private fun setNavigationBarColor2(
        @ColorInt color: Int,
    ) {
        activity.window.navigationBarColor = color
        pendingNavigationBarColor = color
    }
}
