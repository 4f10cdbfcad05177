/*
 * Plays a Transform on an ImageView through the view's ViewPropertyAnimator. The interpolator is
 * chosen from the transform first. Then either a scale from zero or each listed property target is
 * queued, and one start call runs them together.
 */
package transforms

import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import image.Transform

object ImageTransforms {
    /** Animates a view by a [Transform]: its properties, or an overshooting scale-in. */
    object TransformApplier {
        fun applyTransform(view: ImageView, transform: Transform) {
            // Any interpolator other than OVERSHOOT falls back to linear.
            val animator = view.animate().setInterpolator(
                if (transform.interpolator == Transform.Interpolator.OVERSHOOT) OvershootInterpolator() else LinearInterpolator()
            )
            when (transform) {
                is Transform.ScaleTransform.OvershootScale -> {
                    // Scale is reset to 0 before animating, so the view grows to full size even
                    // when it was already showing.
                    view.scaleX = 0f; view.scaleY = 0f
                    animator.scaleX(1f).scaleY(1f)
                }
                is Transform.Properties -> transform.animatedProperties.forEach {
                    // Each value is an absolute end value for its property, not an offset from the
                    // current one.
                    when (it) {
                        is Transform.Property.ScaleX -> animator.scaleX(it.value)
                        is Transform.Property.ScaleY -> animator.scaleY(it.value)
                        is Transform.Property.TranslationX -> animator.translationX(it.value)
                        is Transform.Property.TranslationY -> animator.translationY(it.value)
                        is Transform.Property.Rotation -> animator.rotation(it.value)
                    }
                }
            }
            // Starts all queued properties at once instead of waiting for the animator's automatic
            // start.
            animator.start()
        }
    }
}
