/*
 * Configures a RatingBar as five stars that move in whole steps, and forwards only the user's
 * rating changes to a Kotlin callback.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet

/** Five whole stars; the listener hears only the user's changes. */
class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.RatingBar(context, attrs) {
    init {
        numStars = 5
        stepSize = 1f
    }

    /**
     * Ratings set from code are skipped.
     */
    fun setOnRatingChangedListener(listener: (Float) -> Unit) =
        setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) listener(rating) }
}
