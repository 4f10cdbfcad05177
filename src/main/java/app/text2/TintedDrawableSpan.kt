package app.text2

import android.content.Context
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.ui.ext.Dimens
import spacing.BoxColor

/** An inline drawable, tinted where a colour is given and sized in dp where a size is given. */
class TintedDrawableSpan(context: Context, icon: Int, tint: BoxColor?, width: Int?, height: Int?) :
    ImageSpan(ContextCompat.getDrawable(context, icon)!!.mutate().apply {
        tint?.let { setTint(it.resolve(context)) }
        setBounds(0, 0, width?.let(Dimens::dp) ?: intrinsicWidth, height?.let(Dimens::dp) ?: intrinsicHeight)
    })
