/*
 * Binds item_download by looking up its DownloadButton once and holding it together with the root.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.fenrania.R
import app.fenrania.mobile.feature.player.ui.DownloadButton

/** View binding of item_download. */
class ItemDownloadBinding(private val root: View, val downloadStateView: DownloadButton) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * A missing downloadStateView fails the constructor's non-null parameter check.
         */
        fun bind(view: View) = ItemDownloadBinding(view, view.findViewById(R.id.downloadStateView))
    }
}
