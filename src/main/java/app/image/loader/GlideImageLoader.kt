package app.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import image.Image
import image.ImageLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loader responsible for fetching and rendering URL-based images using the Glide library
 * Configures the request with transformations based on [Image.UrlImage.TransformType] and
 * [Image.UrlImage.cornersDp], along with placeholder and error drawables if provided.
 *
 * [Image.UrlImage.transform] is ignored for Glide-loaded images.
 */
internal class GlideImageLoader(private val context: Context) : ImageLoader {

    /**
     * Shared [rc.a_2] built once and applied to all requests as their transition.
     */
    private val options = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    /**
     * Builds and returns a Glide [RequestBuilder] for the given [image].
     *
     * Applies the following Glide configuration in order:
     * 1. Transformation chain — built from [Image.UrlImage.transformType] and [Image.UrlImage.cornersDp]
     * 2. Transition — built from the shared [options]
     * 3. Placeholder — shown while the image loads
     * 4. Error drawable — shown if the load fails
     *
     * The returned request is not executed — load it into a [qc.c_2] target or an
     * [android.widget.ImageView] to start the load.
     *
     * @param context The context used to build the [Glide] request.
     * @param image The URL image descriptor to configure the request from.
     * @return A [RequestBuilder] ready to be loaded into a target or [android.widget.ImageView].
     */
    private fun buildGlideRequest(
        context: Context,
        image: Image.UrlImage
    ): RequestBuilder<Drawable> {
        // Glide applies these in list order, so the crop or circle runs before corners are
        // rounded.
        val transformations = buildList<com.bumptech.glide.load.Transformation<Bitmap>> {
            // Transform type
            when (image.transformType) {
                Image.UrlImage.TransformType.CENTER_CROP -> add(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                Image.UrlImage.TransformType.CIRCLE -> add(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                else -> Unit
            }
            // Rounded corners, skipped when zero
            if (image.cornersDp != 0) add(com.bumptech.glide.load.resource.bitmap.RoundedCorners(image.cornersDp))
        }
        // The request is only built here. Nothing loads until it goes to a target or a view.
        return Glide.with(context)
            .load(image.url)
            .transform(*transformations.toTypedArray())
            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(options))
            .placeholder(image.placeholderDrawable)
            .error(image.errorDrawable)
    }

    /**
     * Loads and returns the [Drawable] for the given [image] via Glide.
     *
     * Suspends until Glide delivers the result and forwards it to the caller.
     * If [load] is cancelled, the Glide request is cancelled immediately.
     *
     * @param image The image descriptor to load.
     * @return A suspend function returning the loaded [Drawable], or null if the target reports no resource.
     */
    override suspend fun load(image: Image): Drawable? = suspendCancellableCoroutine { cont ->
        require(image is Image.UrlImage)
        val target = object : com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                // The isActive check stops a second resume after completion or cancellation, which
                // would throw.
                if (cont.isActive) cont.resume(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // This callback ends the suspension with null, so load returns null instead of
                // hanging.
                if (cont.isActive) cont.resume(null)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failed load (no network, an unknown host) ends the suspension too, with no
                // resource; without this, load would wait for ever.
                if (cont.isActive) cont.resume(null)
            }
        }

        // The request starts here, before the cancellation handler is registered.
        buildGlideRequest(context, image).into(target)

        // Cancel the request if the coroutine is cancelled externally
        cont.invokeOnCancellation {
            // Cancelling the coroutine also releases the Glide target, so a late result never
            // reaches a finished continuation.
            Glide.with(context).clear(target)
        }
    }

    /**
     * Loads and displays the image at the given [image] URL directly into [imageView].
     *
     * Cancels any pending Glide request on [imageView] before starting the new one.
     * The [animate] parameter is ignored — [Image.UrlImage.transform] is not applied
     * for Glide-loaded images.
     *
     * @param imageView The target [ImageView] to load the image into.
     * @param image The image descriptor with the URL, transformations, and placeholders to apply.
     * @param animate Ignored. See method docs.
     */
    override fun show(imageView: ImageView, image: Image, animate: Boolean) {
        require(image is Image.UrlImage)
        // Clearing first stops an earlier, slower request from overwriting this image when it
        // finishes.
        Glide.with(imageView.context).clear(imageView)

        // image.transform is not applied here
        buildGlideRequest(imageView.context, image).into(imageView)
    }

    /**
     * Returns true only if [image] is a [Image.UrlImage].
     *
     * @param image The image descriptor to evaluate.
     * @return Whether this loader can handle the given [image].
     */
    override fun canHandle(image: Image): Boolean = image is Image.UrlImage
}
