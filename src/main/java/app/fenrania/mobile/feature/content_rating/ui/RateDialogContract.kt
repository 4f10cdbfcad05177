/*
 * Declares the rate dialog's navigation entry and the types its view model and mapper share:
 * DomainState holds the rating data, the mapper turns it into UiState list items, and UiEvent
 * carries user clicks back to the view model.
 */
package app.fenrania.mobile.feature.content_rating.ui

import androidx.annotation.StringRes
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import content.kind.ContentType
import app.ui.ext.withConfiguration
import adapter.ListItem
import app.navigation.fragment.FragmentDestination

interface RateDialogContract {

	// --- Screens

	companion object {
		fun showRateDialog(configuration: ShowRateDialogAction.Configuration): FragmentDestination {
			// Each navigation creates a new RateDialogFragment under a fixed name and attaches the
			// caller's configuration to it.
			return FragmentDestination.create(name = "KEY_RATE_DIALOG") {
				val fragment = RateDialogFragment()
				fragment.withConfiguration(configuration)
			}
		}
	}

	// --- View Model

	data class UiState(
		val items: List<ListItem>,
		val actionCompleted: Boolean,
	)

	sealed class UiEvent {
		data class ButtonClick(val parcel: DialogAction) : UiEvent()
		data class RatingClick(val rating: Int) : UiEvent()
	}

	data class DomainState(
		@StringRes val titleResId: Int,
		val currentRating: Int,
		val selectedRating: Int?,
		val contentType: ContentType,
		val contentId: String,
		val actionCompleted: Boolean,
	)

	/**
	 * DialogAction is the parcel a button carries, and it comes back to the view model inside
	 * UiEvent.ButtonClick.
	 */
	sealed class DialogAction {
		data object Close : DialogAction()
		data class Rate(val rating: Int) : DialogAction()
	}

}
