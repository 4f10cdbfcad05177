/*
 * Lists each of the six size steps, 0 to 5, in each of three font families. Each entry has its
 * text size, line spacing, family label and a text appearance attribute derived from the family.
 * find pairs a step number with a family: find(3, LORA) gives MEDIUM_LORA, while find(6, LORA)
 * matches no entry and returns null.
 */
package app.fenrania.presets

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.banner.ui.FontItemAdapter.FontFamily
import app.ui.R

/** The reader's text styles: six sizes in each of three font families. */
enum class FontSizeStep(
    val size: Int,
    val fontFamily: FontFamily,
    val textSize: Int,
    val lineSpacing: Float,
    @StringRes val labelRes: Int,
    // The text is drawn in the step's own font family.
    @AttrRes val textAppearance: Int = when (fontFamily) {
        /**
         * The when has no else branch, so a new family value stops compilation until it is mapped
         * here.
         */
        FontFamily.INTER -> R.attr.readerTextInter
        FontFamily.LORA -> R.attr.readerTextLora
        FontFamily.MANROPE -> R.attr.readerTextManrope
    },
) {
    // In every family, step n has text size 14 plus 2n, giving 14 to 24. Line spacing is 1.3 for
    // steps 0 and 1, 1.4 for steps 2 and 3, and 1.5 for steps 4 and 5. The label names only the
    // family.
    XSMALL_INTER(0, FontFamily.INTER, 14, 1.3f, R.string.media_font_inter),
    SMALL_INTER(1, FontFamily.INTER, 16, 1.3f, R.string.media_font_inter),
    NORMAL_INTER(2, FontFamily.INTER, 18, 1.4f, R.string.media_font_inter),
    MEDIUM_INTER(3, FontFamily.INTER, 20, 1.4f, R.string.media_font_inter),
    LARGE_INTER(4, FontFamily.INTER, 22, 1.5f, R.string.media_font_inter),
    XLARGE_INTER(5, FontFamily.INTER, 24, 1.5f, R.string.media_font_inter),
    XSMALL_LORA(0, FontFamily.LORA, 14, 1.3f, R.string.media_font_lora),
    SMALL_LORA(1, FontFamily.LORA, 16, 1.3f, R.string.media_font_lora),
    NORMAL_LORA(2, FontFamily.LORA, 18, 1.4f, R.string.media_font_lora),
    MEDIUM_LORA(3, FontFamily.LORA, 20, 1.4f, R.string.media_font_lora),
    LARGE_LORA(4, FontFamily.LORA, 22, 1.5f, R.string.media_font_lora),
    XLARGE_LORA(5, FontFamily.LORA, 24, 1.5f, R.string.media_font_lora),
    XSMALL_MANROPE(0, FontFamily.MANROPE, 14, 1.3f, R.string.media_font_manrope),
    SMALL_MANROPE(1, FontFamily.MANROPE, 16, 1.3f, R.string.media_font_manrope),
    NORMAL_MANROPE(2, FontFamily.MANROPE, 18, 1.4f, R.string.media_font_manrope),
    MEDIUM_MANROPE(3, FontFamily.MANROPE, 20, 1.4f, R.string.media_font_manrope),
    LARGE_MANROPE(4, FontFamily.MANROPE, 22, 1.5f, R.string.media_font_manrope),
    XLARGE_MANROPE(5, FontFamily.MANROPE, 24, 1.5f, R.string.media_font_manrope);

    companion object {
        /** The step of that size in that family; null past the smallest or the largest size. */
        fun find(size: Int, fontFamily: FontFamily): FontSizeStep? =
            entries.firstOrNull { it.size == size && it.fontFamily == fontFamily }
    }
}
