package transforms

import image.Image

/** The image transform the player's cards ask for by name. */
object TransformTypes {
    val DEFAULT = Image.UrlImage.TransformType.CENTER_CROP
}
