/*
 * Compound button view holding a text label and a progress spinner. It is configured from XML
 * attributes at construction and later through applyStyle, setText and setLoading. The init blocks
 * and initialisers run in order: the first init inflates the layout, the property initialisers
 * create the click flow and bind the views, and the last init reads the attributes to apply icon,
 * text and style. A ButtonStyle picks background, spinner tint and text colour together. Clicks
 * reach the flow only after getClicks has installed the click listener.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding2.ProgressTextBinding
import app.ui.R.drawable as BackgroundRes
import app.ui.R.attr as IconRes
import app.ui.R.color as TextColorRes
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveColorAttr
import app.flow.FlowFactory
import kotlinx.coroutines.flow.Flow
import app.text.Clause
import app.ui.R.layout as LayoutIds
import app.ui.R.styleable as StyleableIds

class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must run before binding is initialised below, because ProgressTextBinding.bind looks up the
     * inflated children.
     */
    init {
        inflate(context, LayoutIds.button, this)
    }

    private val clicks = FlowFactory.create<Unit>()

    private val binding = ProgressTextBinding.bind(this)

    fun applyStyle(style: ButtonStyle) {
        // Each branch yields a background drawable resource, a theme attribute for the spinner
        // tint and a colour-state-list resource for the label.
        val (backgroundResource, progressTintAttr, textColorStateListResource) = when (style) {
            ButtonStyle.Primary -> Triple(
                BackgroundRes.primary,
                IconRes.primaryTint,
                TextColorRes.textOnPrimary,
            )

            ButtonStyle.Secondary -> Triple(
                BackgroundRes.secondary,
                IconRes.selectedTint,
                TextColorRes.textColor,
            )

            // Text uses the theme's selectableItemBackground. resolveAttribute with resolveRefs
            // set to true fills resourceId with the drawable it points to.
            ButtonStyle.Text -> TypedValue()
                .also {
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        it,
                        true,
                    )
                }
                .let {
                    Triple(
                        it.resourceId,
                        IconRes.selectedTint,
                        TextColorRes.textColor,
                    )
                }

            ButtonStyle.Blue -> Triple(
                BackgroundRes.blue,
                IconRes.selectedTint,
                TextColorRes.textColor,
            )

            ButtonStyle.Purple -> Triple(
                BackgroundRes.purple,
                IconRes.selectedTint,
                TextColorRes.textColor,
            )
        }

        background = ContextCompat.getDrawable(context, backgroundResource)
        binding.internalViewButtonProgress.apply {
            indeterminateTintList = ColorStateList.valueOf(this@Button.context.resolveColorAttr(progressTintAttr))
        }
        binding.internalViewButtonText.setTextColor(ContextCompat.getColorStateList(context, textColorStateListResource))
    }

    fun setText(clause: Clause?) {
        binding.internalViewButtonText.bindVisibleText(clause)
    }

    fun getClicks(): Flow<Unit> {
        return clicks
            .also {
                // Each call sets the listener again, replacing any earlier one. Until the first
                // call, taps emit nothing.
                setOnClickListener {
                    clicks.tryEmit(Unit)
                }
            }
    }

    fun setLoading(loading: Boolean) {
        // While loading, the spinner takes the label's place; the label is GONE rather than
        // INVISIBLE.
        binding.internalViewButtonProgress.isVisible = loading
        binding.internalViewButtonText.isGone = loading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The label child is updated too, so its own state-based colours follow the button.
        binding.internalViewButtonText.isEnabled = enabled
    }

    private fun setStyle(button: Int) {
        // Maps the XML style integer to a ButtonStyle. A value of -1 (attribute absent), or any
        // value without a branch, leaves the styling unchanged.
        when (button) {
            ButtonStyle.Primary.styleId -> ButtonStyle.Primary
            ButtonStyle.Secondary.styleId -> ButtonStyle.Secondary
            ButtonStyle.Text.styleId -> ButtonStyle.Text
            ButtonStyle.Blue.styleId -> ButtonStyle.Blue
            else -> null
        }?.also { applyStyle(it) }
    }

    private fun applyText(text: String?, textColor: Int, hasIcon: Boolean) {
        binding.internalViewButtonText.apply {
            // The label stays visible for an icon-only button, because the icon is drawn as the
            // label's compound drawable.
            isVisible = text != null || hasIcon
            setText(text)
            // A textColor of -1 (attribute absent) leaves the default colour; a later setStyle
            // overwrites it.
            textColor.takeIf { it != -1 }?.also { setTextColor(it) }
        }
    }

    private fun applyIcon(drawable: Drawable?, iconTint: Int, hasText: Boolean) {
        // mutate keeps the tint from changing other users of the same drawable. A value of -1 from
        // the missing attribute leaves the tint alone.
        val paddedIcon = drawable?.mutate()?.apply {
            iconTint.takeIf { it != -1 }?.also { setTint(it) }
        }

        binding.internalViewButtonText.setCompoundDrawablesWithIntrinsicBounds(
            paddedIcon,
            null,
            null,
            null,
        )

        if (!hasText) {
            // With no text, the padding beside the icon is removed, so no empty gap is added.
            binding.internalViewButtonText.compoundDrawablePadding = 0
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.Button, 0, 0)
        val iconDrawable = a.getDrawable(StyleableIds.Button_icon)
        val iconTint = a.getColor(StyleableIds.Button_iconTint, -1)
        val text = a.getString(StyleableIds.Button_text)
        val textColor = a.getColor(StyleableIds.Button_textColor, -1)
        val style = a.getInt(StyleableIds.Button_style, -1)
        // Each helper is told whether the other is present, which decides the label's visibility
        // and the icon's padding.
        applyIcon(iconDrawable, iconTint, text != null)
        applyText(text, textColor, iconDrawable != null)
        setStyle(style)
        a.recycle()
    }

    /**
     * The styleId values match the integers read from the Button_style attribute in setStyle.
     */
    sealed class ButtonStyle(val styleId: Int) {
        data object Primary : ButtonStyle(styleId = 0)
        data object Secondary : ButtonStyle(styleId = 1)
        data object Text : ButtonStyle(2)
        data object Blue : ButtonStyle(3)
        data object Purple : ButtonStyle(4)
    }
}
