/*
 * Shows a download's state on a progress image button. setState chooses the icon and whether the
 * progress indicator shows for each DownloadState. Only the not-downloaded icon takes the
 * caller-settable color.
 */
package app.fenrania.mobile.feature.player.ui

import android.content.Context
import android.util.AttributeSet
import app.fenrania.mobile.framework.uikit.components.views.ProgressImageButton
import app.resources.R.drawable as ResourceIdsTwo
import image.Image
import spacing.BoxColor
import app.ui.R.attr as IconRes

class DownloadButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) : ProgressImageButton(context, attrs, defStyle) {

	/**
	 * Applied only in the NotDownloaded branch of setState.
	 */
	private var notDownloadedColor: BoxColor = BoxColor.ColorAttr(IconRes.textPrimary)

	init {
		// The indicator and its track get their colors once, from theme attributes at
		// construction.
		setIndicatorColors(
			indicatorColor = BoxColor.ColorAttr(IconRes.textPrimary).resolve(context),
			backgroundColor = BoxColor.ColorAttr(IconRes.onSecondaryContainer).resolve(context),
		)
	}

	/**
	 * Changes only later setState calls: an icon already shown is not re-tinted.
	 */
	fun setNotDownloadedColor(color: BoxColor) {
		notDownloadedColor = color
	}

	fun setState(state: DownloadState) {
		when (state) {
			is DownloadState.Downloading -> {
				// Zero progress, as for a queued source mapped to Downloading(0), is shown
				// animating rather than as an empty bar.
				showProgress(show = true, animating = state.progress == 0)
				setProgress(progress = state.progress)
				setIcon(res = Image.ResourceImage(imageRes = ResourceIdsTwo.downloadingIcon, color = BoxColor.ColorAttr(IconRes.textPrimary)))
			}
			DownloadState.Downloaded -> {
				showProgress(show = false)
				setIcon(res = Image.ResourceImage(imageRes = ResourceIdsTwo.downloadedIcon, color = BoxColor.ColorAttr(IconRes.textPrimary)))
			}
			DownloadState.NotDownloaded -> {
				showProgress(show = false)
				setIcon(res = Image.ResourceImage(imageRes = ResourceIdsTwo.downloadIcon, color = notDownloadedColor))
			}
		}
	}
}
