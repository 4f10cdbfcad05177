package image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Loads one kind of [Image]: [canHandle] says which. */
interface ImageLoader {
    suspend fun load(image: Image): Drawable?
    fun show(imageView: ImageView, image: Image, animate: Boolean)
    fun canHandle(image: Image): Boolean
}
