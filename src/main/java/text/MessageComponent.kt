/*
 * Returns the UI kit for a context through uiKit's single-entry cache.
 */
package text

import android.content.Context
import uikit.uiKit

object MessageComponent {
    fun from(context: Context) = uiKit(context)
}
