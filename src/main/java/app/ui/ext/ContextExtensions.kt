package app.ui.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

@Dimension(unit = Dimension.PX)
fun Context.dpToPx(
    @Dimension(unit = Dimension.DP) dp: Float
): Int {
    // The result is truncated, so 1.5dp at density 2.0 gives 3px and 0.4dp at density 2.0 gives
    // 0px.
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.resolveColorAttr(
    @AttrRes resId: Int,
): Int {
    val resolvedAttr = TypedValue()
    theme.resolveAttribute(resId, resolvedAttr, true)
    // A color resource is looked up by its id; a literal color value leaves resourceId at 0 and
    // is returned as it is.
    val colorRes = resolvedAttr.resourceId
    return if (colorRes != 0) ContextCompat.getColor(this, colorRes) else resolvedAttr.data
}

fun Context.resolveAttrResId(@AttrRes attrResId: Int): Int {
    val attrs = obtainStyledAttributes(intArrayOf(attrResId))

    // Returns 0 when the attribute is not set in the theme.
    @StyleRes val resId: Int = attrs.getResourceId(0, 0)

    // The typed array is recycled before returning, and the id is read first because the array
    // cannot be used after recycle.
    attrs.recycle()

    return resId
}
