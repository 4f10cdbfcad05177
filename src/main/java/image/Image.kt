/*
 * Models images as data for a UI layer: a drawable resource with an optional tint, a stack of
 * tinted drawable layers with dp insets, or an image loaded from a URL with placeholder and error
 * drawables. The LayeredImage factory builds square stacks. It works out a final side from the
 * inner size plus padding, insets each layer from the edges of that square, and centres an
 * optional icon in it. ResourceImage and LayeredImage can carry a Transform, while UrlImage keeps
 * the inherited null.
 */
package image

import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import app.ui.R.drawable as Defaults
import spacing.BoxColor

sealed class Image {
    /**
     * Null by default. UrlImage does not override it, so its transform is always null.
     */
    open val transform: Transform? = null

    data class ResourceImage(
        @DrawableRes val imageRes: Int,
        val color: BoxColor? = null,
        override val transform: Transform? = null,
    ) : Image() {
        /**
         * Positional shortcut taking resource and tint; transform is left null.
         */
        constructor(id: Int, tint: BoxColor?) : this(imageRes = id, color = tint)
    }

    data class LayeredImage(
        val drawablesList: List<Drawable>,
        @Dimension(unit = Dimension.DP) val widthDp: Float,
        @Dimension(unit = Dimension.DP) val heightDp: Float,
        override val transform: Transform? = null,
    ) : Image() {

        /**
         * One layer of the stack. Each inset is measured in dp from the matching edge of the whole
         * widthDp by heightDp box.
         */
        data class Drawable(
            @DrawableRes val drawableRes: Int,
            val tintColor: BoxColor? = null,
            @Dimension(unit = Dimension.DP) val leftInset: Float = 0f,
            @Dimension(unit = Dimension.DP) val rightInset: Float = 0f,
            @Dimension(unit = Dimension.DP) val topInset: Float = 0f,
            @Dimension(unit = Dimension.DP) val bottomInset: Float = 0f,
        )

        companion object Factory {
            /**
             * Builds a square whose side is innerSizeDp plus paddingDp on each side. A background
             * layer covers only the inner square, and an optional icon is centred in the full
             * square. Example: innerSizeDp 24 and paddingDp 8 give a 40 dp square, and the
             * background is inset 8 on every side.
             */
            fun createSimple(
                @DrawableRes drawableRes: Int? = null,
                tintColor: BoxColor? = null,
                backgroundColor: BoxColor,
                @Dimension(unit = Dimension.DP) drawableSizeDp: Float? = null,
                @Dimension(unit = Dimension.DP) drawableWidthDp: Float? = drawableSizeDp,
                @Dimension(unit = Dimension.DP) drawableHeightDp: Float? = drawableSizeDp,
                @Dimension(unit = Dimension.DP) innerSizeDp: Float,
                @Dimension(unit = Dimension.DP) paddingDp: Float,
            ): LayeredImage {
                val finalSizeDp = innerSizeDp + paddingDp * 2
                return LayeredImage(
                    listOf(
                        Drawable(
                            drawableRes = Defaults.EMPTY_DRAWABLE,
                            tintColor = backgroundColor,
                            leftInset = paddingDp,
                            rightInset = paddingDp,
                            topInset = paddingDp,
                            bottomInset = paddingDp,
                        ),
                        if (drawableRes != null && drawableWidthDp != null && drawableHeightDp != null) {
                            // Added only when drawableRes and both dimensions are set; width and
                            // height each fall back to drawableSizeDp. A 16 dp icon in the 40 dp
                            // square gets insets (40 - 16) / 2 = 12, and an icon larger than the
                            // square gets negative insets.
                            Drawable(
                                drawableRes = drawableRes,
                                tintColor = tintColor,
                                leftInset = (finalSizeDp - drawableWidthDp) / 2,
                                rightInset = (finalSizeDp - drawableWidthDp) / 2,
                                topInset = (finalSizeDp - drawableHeightDp) / 2,
                                bottomInset = (finalSizeDp - drawableHeightDp) / 2,
                            )
                        } else {
                            // Removed by filterNotNull, leaving the background as the only layer.
                            null
                        },
                    ).filterNotNull(),
                    widthDp = finalSizeDp,
                    heightDp = finalSizeDp,
                )
            }

            /**
             * Builds three nested squares plus an optional centred icon. The border layer has no
             * inset, the background layer is inset by borderPaddingDp, and the main layer is inset
             * by both paddings. Example: innerSizeDp 24, mainPaddingDp 4 and borderPaddingDp 2
             * give a 36 dp square with layer insets 0, 2 and 6.
             */
            fun createBordered(
                @DrawableRes drawableRes: Int? = null,
                tintColor: BoxColor? = null,
                mainColor: BoxColor,
                backgroundColor: BoxColor,
                borderColor: BoxColor,
                @Dimension(unit = Dimension.DP) drawableSizeDp: Float? = null,
                @Dimension(unit = Dimension.DP) mainPaddingDp: Float,
                @Dimension(unit = Dimension.DP) borderPaddingDp: Float,
                @Dimension(unit = Dimension.DP) innerSizeDp: Float,
            ): LayeredImage {
                val finalSizeDp = innerSizeDp + (mainPaddingDp + borderPaddingDp) * 2
                return LayeredImage(
                    listOf(
                        Drawable(
                            drawableRes = Defaults.EMPTY_DRAWABLE,
                            tintColor = borderColor,
                        ),
                        Drawable(
                            drawableRes = Defaults.EMPTY_DRAWABLE,
                            tintColor = backgroundColor,
                            leftInset = borderPaddingDp,
                            rightInset = borderPaddingDp,
                            topInset = borderPaddingDp,
                            bottomInset = borderPaddingDp,
                        ),
                        Drawable(
                            drawableRes = Defaults.EMPTY_DRAWABLE,
                            tintColor = mainColor,
                            leftInset = (mainPaddingDp + borderPaddingDp),
                            rightInset = (mainPaddingDp + borderPaddingDp),
                            topInset = (mainPaddingDp + borderPaddingDp),
                            bottomInset = (mainPaddingDp + borderPaddingDp),
                        ),
                        if (drawableRes != null && drawableSizeDp != null) {
                            // One drawableSizeDp sets both sides here; a 20 dp icon in the 36 dp
                            // square gets insets (36 - 20) / 2 = 8.
                            Drawable(
                                drawableRes = drawableRes,
                                tintColor = tintColor,
                                leftInset = (finalSizeDp - drawableSizeDp) / 2,
                                rightInset = (finalSizeDp - drawableSizeDp) / 2,
                                topInset = (finalSizeDp - drawableSizeDp) / 2,
                                bottomInset = (finalSizeDp - drawableSizeDp) / 2,
                            )
                        } else {
                            null
                        },
                    ).filterNotNull(),
                    widthDp = finalSizeDp,
                    heightDp = finalSizeDp,
                )
            }
        }
    }

    /**
     * errorDrawable defaults to whatever placeholderDrawable is given and can be set to null
     * explicitly.
     */
    data class UrlImage(
        val url: String,
        val transformType: TransformType = TransformType.CENTER_CROP,
        val cornersDp: Int = 0,
        @DrawableRes val placeholderDrawable: Int = Defaults.PLACEHOLDER_DRAWABLE,
        @DrawableRes val errorDrawable: Int? = placeholderDrawable,
    ) : Image() {

        enum class TransformType {
            CENTER_CROP,
            CIRCLE,
        }
    }

    companion object
}
