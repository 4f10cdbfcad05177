package sizing

import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.core.view.updateLayoutParams
import app.ui.ext.Dimens

/** A card height in dp, or a LayoutParams constant. */
enum class Height(private val dp: Int) {
    HEIGHT_64(64), HEIGHT_128(128), HEIGHT_146(146), HEIGHT_190(190),
    MATCH_PARENT(LayoutParams.MATCH_PARENT), WRAP_CONTENT(LayoutParams.WRAP_CONTENT);

    fun applyTo(view: View) = view.updateLayoutParams { height = if (dp < 0) dp else Dimens.dp(dp) }
}

/** A card width in dp; STRETCH fills the parent. */
enum class Width(private val dp: Int) {
    WIDTH_128(128), WIDTH_167(167), STRETCH(LayoutParams.MATCH_PARENT);

    fun applyTo(view: View) = view.updateLayoutParams { width = if (dp < 0) dp else Dimens.dp(dp) }
}
