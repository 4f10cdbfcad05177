package app.image.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LruCache
import image.Image
import image.ImageLoader
import transforms.ImageTransforms

/**
 * Loader responsible for fetching and caching drawables from app resources using
 * [AppCompatResources].
 *
 * Each loaded drawable is stored in a [LruCache] keyed by the combination of resource ID
 * and tint color value, ensuring that different tints of the same resource are cached
 * independently. When the cache reaches capacity, the least recently accessed entry is evicted.
 *
 * Drawables are mutated before tinting so the tint does not affect other drawables sharing
 * the same resource state. If a tint is specified, [Drawable.setTint] is applied. Transforms
 * are optionally applied after the drawable is bound to the [ImageView].
 *
 */
internal class CachedResourceLoader(private val context: Context) : ImageLoader {

    /** Composite cache key for resource drawables, ensuring tint variants are cached independently. */
    private data class DrawableKey(
        val id: Int,
        val tintColor: Int?
    )

    /**
     * The capacity counts entries, because sizeOf is not overridden. The 33rd distinct resource
     * and tint pair evicts the least recently used one.
     */
    private val cache = LruCache<DrawableKey, Drawable>(32)

    /**
     * Loads and returns the drawable for the given [resId] and [tintColor], using a cache
     * to avoid redundant decoding on successive calls with the same arguments.
     *
     * Both [resId] and [tintColor] are used as part of the [DrawableKey], so different
     * tint colors of the same resource are stored independently in the cache. On a cache miss,
     * the drawable is loaded via [AppCompatResources.getDrawable], mutated and tinted if needed,
     * and stored before being returned.
     *
     * @param context The context used to resolve the drawable resource.
     * @param resId The drawable resource ID to load.
     * @param tintColor An optional ARGB color applied as a tint, or null for no tint.
     * @return The loaded and optionally tinted [Drawable], or null if the resource cannot be decoded.
     */
    private fun loadCachedDrawable(
        context: Context,
        @DrawableRes resId: Int,
        tintColor: Int?
    ): Drawable? {
        /**
         * The tint is part of the key, so one resource tinted red and blue is cached as two
         * entries, and untinted as a third.
         */
        val key = DrawableKey(resId, tintColor)

        /**
         * A cache hit returns a new Drawable instance built from the cached constant state, so
         * each ImageView showing that key keeps its own bounds and callback.
         */
        return cache[key]?.let { it.constantState?.newDrawable(context.resources) ?: it }
            ?: AppCompatResources.getDrawable(context, resId)
            ?.also { drawable ->
                tintColor?.let {
                    // Mutating before setTint keeps the tint out of the constant state shared with
                    // other drawables of this resource. Untinted drawables are stored without
                    // being mutated.
                    drawable.mutate() // Gets a copy if shared
                    drawable.setTint(it)
                }
            }
            ?.also { cache.put(key, it) }
    }

    /**
     * Resolves the drawable for the given [image], using the cache to avoid redundant decoding.
     *
     * Extracts the resource ID and optional tint color from [image] and delegates to
     * [loadCachedDrawable] for resolution.
     *
     * @param context The context used to resolve the drawable resource.
     * @param image The image descriptor containing the resource ID and optional tint color.
     * @return The resolved [Drawable], or null if the resource cannot be decoded.
     */
    private fun resolveDrawable(context: Context, image: Image.ResourceImage): Drawable? =
        loadCachedDrawable(
            context = context,
            resId = image.imageRes,
            tintColor = image.color?.resolve(context)
        )

    /**
     * Loads and returns the drawable for the given [image] from the cache or the app's resources.
     *
     * @param image The image descriptor containing the resource ID and optional tint color.
     * @return A suspend function returning the loaded [Drawable], or null if the resource cannot be decoded.
     */
    override suspend fun load(image: Image): Drawable? {
        // Any other Image subtype throws IllegalArgumentException, so callers must check canHandle
        // first.
        require(image is Image.ResourceImage)
        return resolveDrawable(context, image)
    }

    /**
     * Binds the cached or freshly loaded drawable directly to [imageView].
     *
     * @param imageView The target [ImageView] to bind the drawable to.
     * @param image The image descriptor containing the resource ID and optional tint color.
     * @param animate Whether to apply the configured [Image.ResourceImage.transform] to [imageView].
     */
    override fun show(imageView: ImageView, image: Image, animate: Boolean) {
        require(image is Image.ResourceImage)
        // A resource that fails to load passes null, which clears whatever the view showed before.
        imageView.setImageDrawable(resolveDrawable(imageView.context, image))
        image.transform
            ?.takeIf { animate }
            ?.let { ImageTransforms.TransformApplier.applyTransform(imageView, it) }
    }

    /**
     * Returns true only if [image] is a [Image.ResourceImage].
     *
     * @param image The image descriptor to evaluate.
     * @return Whether this loader can handle the given [image].
     */
    override fun canHandle(image: Image): Boolean = image is Image.ResourceImage
}
