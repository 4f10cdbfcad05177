/*
 * Two stacked buttons whose labels come from XML attributes or from setters: the top slot is the
 * secondary button and the bottom slot is the primary one. Click flows are wired only on request,
 * and whenMeasured reports the view's height either at once or after a deferred measure.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.binding2.ButtonPairBinding
import app.flow.FlowFactory
import app.ui.R.layout as LayoutIds
import app.ui.R.styleable as StyleableIds
import kotlinx.coroutines.flow.Flow
import app.text.Clause

class VerticalTwinButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonPairBinding.bind(View.inflate(context, LayoutIds.view_vertical_twin_buttons, this))
    private val topClicks = FlowFactory.create<Unit>()
    private val bottomClicks = FlowFactory.create<Unit>()

    init {
        with (context.obtainStyledAttributes(attrs, StyleableIds.VerticalTwinButtons)) {
            val topTextResourceId = getResourceId(StyleableIds.VerticalTwinButtons_topText, 0)
            if (topTextResourceId != 0) {
                // The top text goes to secondaryButton, which matches the setters for the top slot
                // below.
                binding.secondaryButton.setText(Clause.TextLocalisedClause(topTextResourceId))
            }

            val bottomTextResourceId = getResourceId(StyleableIds.VerticalTwinButtons_bottomText, 0)
            if (bottomTextResourceId != 0) {
                binding.primaryButton.setText(Clause.TextLocalisedClause(bottomTextResourceId))
            }

            recycle()
        }
    }

    private fun onBottomClick(v: View) {
        bottomClicks.tryEmit(Unit)
    }

    private fun onTopClick(v: View) {
        topClicks.tryEmit(Unit)
    }

    // Measures against the current width with an unbounded height.
    private fun measureAndInvoke(block: (measuredHeight: Int) -> Unit) {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        block(measuredHeight)
    }

    fun getBottomClicks(): Flow<Unit> {
        // The click listener is installed only here, so taps before the first call to this getter
        // emit nothing; calling it again replaces the listener with an equal one.
        binding.primaryButton.setOnClickListener(::onBottomClick)
        return bottomClicks
    }

    fun getTopClicks(): Flow<Unit> {
        // Same on-request wiring as getBottomClicks, for the top (secondary) button.
        binding.secondaryButton.setOnClickListener(::onTopClick)
        return topClicks
    }

    fun whenMeasured(block: (measuredHeight: Int) -> Unit) {
        val height = measuredHeight
        // A measured height of 0 is taken to mean the view has not been measured yet.
        if (height != 0) {
            block(height)
        } else {
            // Deferred with post to a later main-thread turn; the view then measures itself and
            // passes the result, so in this branch block runs asynchronously.
            post {
                measureAndInvoke(block)
            }
        }
    }

    fun setBottomButtonText(text: Clause) {
        binding.primaryButton.setText(text)
    }

    fun setTopButtonText(text: Clause) {
        binding.secondaryButton.setText(text)
    }

    /**
     * Styles the primary button, which sits in the bottom slot.
     */
    fun setBottomButtonStyle(type: Button.ButtonStyle) {
        binding.primaryButton.applyStyle(type)
    }

    fun setTopButtonEnabled(isEnabled: Boolean) {
        binding.secondaryButton.isEnabled = isEnabled
    }

    fun setTopButtonLoading(isLoading: Boolean) {
        binding.secondaryButton.setLoading(isLoading)
    }

    fun setTopButtonStyle(type: Button.ButtonStyle) {
        binding.secondaryButton.applyStyle(type)
    }

}
