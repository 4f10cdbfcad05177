package uikit

import app.text.MessageResolver
import image.ImageLoader

/** What the application hands the UI kit: its text resolver and image loader. */
interface UiKitProvider {
    fun getUiKitTheme(): MessageResolver

    fun getUiKitStrings(): ImageLoader
}
