/*
 * Checks that FontSizeStep.find picks a step by size within the given family, and gives null below
 * the smallest step or above the largest.
 */
package app.reader

import app.banner.ui.FontItemAdapter.FontFamily
import app.fenrania.presets.FontSizeStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FontSizeStepTest {
    @Test
    fun `a font size step is found by size and family, with none past either end`() {
        // One past the normal Lora size lands on the medium Lora step.
        assertEquals(FontSizeStep.MEDIUM_LORA, FontSizeStep.find(FontSizeStep.NORMAL_LORA.size + 1, FontFamily.LORA))
        assertEquals(FontSizeStep.NORMAL_MANROPE, FontSizeStep.find(FontSizeStep.NORMAL_INTER.size, FontFamily.MANROPE))
        assertNull(FontSizeStep.find(FontSizeStep.XSMALL_INTER.size - 1, FontFamily.INTER))
        assertNull(FontSizeStep.find(FontSizeStep.XLARGE_MANROPE.size + 1, FontFamily.MANROPE))
    }
}
