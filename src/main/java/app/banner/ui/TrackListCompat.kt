package app.banner.ui

import image.Image.LayeredImage
import image.Image.LayeredImage.Drawable
import spacing.BoxColor
import app.ui.R.drawable as Defaults

// The LayeredImage call forms TrackListAdapter uses, built on LayeredImage's own layers.

/** A width-by-height bar in [background], with an optional tinted [image] shifted right by [paddingLeft]. */
fun LayeredImage.Factory.createSimple(
    background: BoxColor,
    width: Float,
    height: Float,
    image: Int? = null,
    tintColorAttr: BoxColor? = null,
    paddingLeft: Float = 0f,
) = LayeredImage(
    listOfNotNull(
        Drawable(drawableRes = Defaults.EMPTY_DRAWABLE, tintColor = background),
        image?.let { Drawable(drawableRes = it, tintColor = tintColorAttr, leftInset = paddingLeft) },
    ),
    widthDp = width,
    heightDp = height,
)

/** A square [imageViewWidth] wide: outer layer, border of [borderWidth], inner layer, then [background] inset by [padding]. */
fun LayeredImage.Factory.createBordered(
    background: BoxColor,
    outerColorAttr: BoxColor,
    innerColorAttr: BoxColor,
    borderColorAttr: BoxColor,
    borderWidth: Float,
    padding: Float,
    imageViewWidth: Float,
) = LayeredImage(
    listOf(
        Drawable(drawableRes = Defaults.EMPTY_DRAWABLE, tintColor = outerColorAttr),
        Drawable(drawableRes = Defaults.EMPTY_DRAWABLE, tintColor = borderColorAttr),
        Drawable(
            drawableRes = Defaults.EMPTY_DRAWABLE, tintColor = innerColorAttr,
            leftInset = borderWidth, rightInset = borderWidth, topInset = borderWidth, bottomInset = borderWidth,
        ),
        Drawable(
            drawableRes = Defaults.EMPTY_DRAWABLE, tintColor = background,
            leftInset = borderWidth + padding, rightInset = borderWidth + padding,
            topInset = borderWidth + padding, bottomInset = borderWidth + padding,
        ),
    ),
    widthDp = imageViewWidth,
    heightDp = imageViewWidth,
)
