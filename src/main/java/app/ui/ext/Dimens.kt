/*
 * Converts dp to whole pixels by the system display density, rounding to nearest, so 16 at density
 * 2.75 gives 44. invoke, Dimen, .dp and toPx all call dp.
 */
package app.ui.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp and sp by the display's density. */
object Dimens {
    private val metrics get() = Resources.getSystem().displayMetrics
    fun dp(value: Int) = (value * metrics.density).roundToInt()
    fun pxToSp(px: Int) = px / metrics.scaledDensity
    operator fun invoke(value: Int) = dp(value)
    fun Dimen(value: Int) = dp(value)
}

val Int.dp get() = Dimens.dp(this)
fun Int.toPx() = Dimens.dp(this)
