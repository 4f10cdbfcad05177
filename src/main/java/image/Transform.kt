/*
 * Describes image animations as data: Properties lists target property values and OvershootScale
 * is a preset scale effect. Each variant has an interpolator, LINEAR unless overridden, as
 * OvershootScale does with OVERSHOOT.
 */
package image

sealed class Transform {
    open val interpolator: Interpolator = Interpolator.LINEAR

    data class Properties(
        val animatedProperties: List<Property>,
    ) : Transform()

    sealed class ScaleTransform : Transform() {
        data class OvershootScale(
            override val interpolator: Interpolator = Interpolator.OVERSHOOT,
        ) : ScaleTransform()
    }

    /**
     * Scale and translation values are mutable and default to 0; Rotation is immutable and must be
     * given.
     */
    sealed class Property {
        data class ScaleX(
            var value: Float = 0f,
        ) : Property()

        data class ScaleY(
            var value: Float = 0f,
        ) : Property()

        data class TranslationX(
            var value: Float = 0f,
        ) : Property()

        data class TranslationY(
            var value: Float = 0f,
        ) : Property()

        data class Rotation(
            val value: Float,
        ) : Property()
    }

    enum class Interpolator {
        LINEAR,
        OVERSHOOT,
    }
}
