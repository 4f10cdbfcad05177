package app.details

import android.animation.ValueAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowValueAnimator

/**
 * Robolectric 4.18 binds Choreographer.getFrameDelay (long) to its shadow's Duration getter and fails;
 * BaseViewModel.uiState reads the frame delay through ValueAnimator, so tests give it a frame here.
 */
@Implements(ValueAnimator::class)
class FrameDelayShadow : ShadowValueAnimator() {
    companion object {
        @JvmStatic
        @Implementation
        fun getFrameDelay(): Long = 10
    }
}
