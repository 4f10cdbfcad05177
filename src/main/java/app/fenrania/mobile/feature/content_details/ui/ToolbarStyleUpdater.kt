/*
 * Applies elevation, background color and title alpha to the fragment's toolbar, then hands the
 * same color to the component's color controller so both stay matched.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.toolbar.ToolbarColor
import app.toolbar.ToolbarElevation
import app.toolbar.ToolbarTitleAlpha

internal class ToolbarStyleUpdater(private val fragment: ContentDetailsFragment) : (ToolbarElevation, ToolbarColor, ToolbarTitleAlpha) -> Unit {
            override fun invoke(elevation: ToolbarElevation, color: ToolbarColor, titleAlpha: ToolbarTitleAlpha) {
                fragment.bindingOf().toolbar.setElevation(elevation.value)
                fragment.bindingOf().toolbar.setBackgroundColor(color.value)
                fragment.bindingOf().toolbar.setTitleAlpha(titleAlpha.value)
                // Receives exactly the color value just set as the toolbar background, so the two
                // change together on every call.
                fragment.componentOf().colorController().setColor(color.value)
            }
        }
