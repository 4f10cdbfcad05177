package app.image.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.ext.dpToPx
import image.Image
import image.ImageLoader
import transforms.ImageTransforms

/**
 * Loader responsible for building a [SizedLayerDrawable] composed of an ordered list of layer resources.
 *
 * Resolves each [Image.LayeredImage.LayerDrawableRes] entry into a concrete [Drawable] via
 * [ContextCompat.getDrawable], optionally tints it, and assigns an inset to each layer
 * based on the configured insets in dp. The resulting [SizedLayerDrawable] has an explicit
 * size set via [Image.LayeredImage.widthDp] and [Image.LayeredImage.heightDp].
 */
internal class LayeredDrawableLoader(private val context: Context) : ImageLoader {

    /**
     * Builds and returns a [SizedLayerDrawable] from the given [layeredImage].
     *
     * Each layer is loaded via [ContextCompat.getDrawable] and optionally tinted. Insets are
     * applied to each layer by index from [Image.LayeredImage.LayerDrawableRes.leftInset],
     * [Image.LayeredImage.LayerDrawableRes.topInset], [Image.LayeredImage.LayerDrawableRes.rightInset],
     * and [Image.LayeredImage.LayerDrawableRes.bottomInset].
     *
     * @param layeredImage The layered image descriptor to resolve into a drawable.
     * @param context The context used to resolve dimensions and drawable resources.
     * @return A [SizedLayerDrawable] with all configured layers and dimensions applied.
     */
    private fun buildLayers(layeredImage: Image.LayeredImage, context: Context): Drawable {
        val layers = mutableListOf<Drawable>()

        // ContextCompat instead of AppCompatResources.getDrawable()
        for (layer in layeredImage.drawablesList) {
            // Wrapping and mutating gives each layer its own state, so tinting it here leaves
            // other drawables loaded from the same resource untinted.
            val drawable = ContextCompat.getDrawable(context, layer.drawableRes)
                ?.let { DrawableCompat.wrap(it).mutate() }
            layer.tintColor?.let { drawable?.setTint(it.resolve(context)) }
            // A resource that resolves to null is dropped, so the layer array can be shorter than
            // layeredImage.drawablesList.
            drawable?.let { layers.add(it) }
        }

        // Width and height are converted from dp to pixels with this context's density, so the
        // intrinsic size follows the screen.
        return SizedLayerDrawable(
            layers = layers.toTypedArray(),
            width = context.dpToPx(layeredImage.widthDp),
            height = context.dpToPx(layeredImage.heightDp)
        ).also { layerDrawable ->
            layeredImage.drawablesList.forEachIndexed { index, layer ->
                if (index < layerDrawable.numberOfLayers) {
                    // Insets are matched by descriptor index, not by surviving layer. After a
                    // dropped layer, later insets shift onto the next layer. The numberOfLayers
                    // check keeps any index inside the array.
                    layerDrawable.setLayerInset(
                        index,
                        context.dpToPx(layer.leftInset),
                        context.dpToPx(layer.topInset),
                        context.dpToPx(layer.rightInset),
                        context.dpToPx(layer.bottomInset)
                    )
                }
            }
        }
    }

    /**
     * Loads and returns the composed [SizedLayerDrawable] for the given [image].
     *
     * @param image The layered image descriptor to load.
     * @return A suspend function returning a [SizedLayerDrawable] composed of all configured layers,
     *   or null if [image] is not a [Image.LayeredImage].
     */
    override suspend fun load(image: Image): Drawable? {
        // Any other Image subtype gives null here instead of throwing.
        if (image is Image.LayeredImage) {
            return buildLayers(image, context)
        } else {
            return null
        }
    }

    /**
     * Applies the composed [SizedLayerDrawable] to the given [imageView].
     *
     * @param imageView The target [ImageView] to populate.
     * @param image The layered image descriptor to render.
     * @param animate Whether to apply the configured [Image.LayeredImage.transform] to [imageView].
     */
    override fun show(imageView: ImageView, image: Image, animate: Boolean) {
        if (image is Image.LayeredImage) {
            // A new drawable is built on every call, since this loader keeps no cache.
            imageView.setImageDrawable(buildLayers(image, imageView.context))
            // The transform runs only when animate is true and a transform is set.
            image.transform
                ?.takeIf { animate }
                ?.let { ImageTransforms.TransformApplier.applyTransform(imageView, it) }
        }
    }

    /**
     * Returns true only if [image] is a [Image.LayeredImage].
     *
     * @param image The image descriptor to evaluate.
     * @return Whether this loader can handle the given [image].
     */
    override fun canHandle(image: Image): Boolean = image is Image.LayeredImage
}
