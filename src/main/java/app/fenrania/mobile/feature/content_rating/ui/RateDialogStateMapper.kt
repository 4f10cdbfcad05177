/*
 * Turns the dialog's domain state into two list items, a rating bar and a single button below it.
 * Whether selectedRating is null picks both the title text and which button is shown. It also
 * builds the footer message that the view model shows once a rating has been sent.
 */
package app.fenrania.mobile.feature.content_rating.ui

import app.banner.ui.RatingBarAdapter
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.Dimens
import app.ui.ext.combine
import app.ui.R.attr as IconRes
import app.ui.R.drawable as DrawableIds
import app.ui.R.string as StringIds
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.viewmodel.StateMapper

class RateDialogStateMapper : StateMapper<RateDialogContract.DomainState, RateDialogContract.UiState> {

	override fun invoke(state: RateDialogContract.DomainState): RateDialogContract.UiState {
		val actionCompleted = state.actionCompleted
		val currentRating = state.currentRating
		// With no selected rating the configured title is used; otherwise a fixed title gets the
		// selected rating as its format argument, so a selectedRating of 4 passes 4.
		val title = if (state.selectedRating == null) {
			Clause.TextLocalisedClause(state.titleResId)
		} else {
			Clause.TextLocalisedClause(StringIds.selectedRatingTitle, args = listOf(state.selectedRating))
		}

		return RateDialogContract.UiState(
			actionCompleted = actionCompleted,
			items = listOf(
				RatingBarAdapter.Model(
					listId = "LIST_ID_STORY_RATING", topText = title, rating = currentRating, box = Box(
						marginTop = Dimens.dp(40),
						marginBottom = Dimens.dp(16),
					)
				), buildRateButton(state.selectedRating)
			)
		)
	}

	/**
	 * The view model calls this only after a successful send; it joins an icon and the sent
	 * message with a two-space text clause between them.
	 */
	fun buildFooter(): Clause {
		return listOf(
				Clause.IconClause(
					DrawableIds.ratingSentIcon, color = BoxColor.ColorAttr(IconRes.ratingSentIconColor)
				), Clause.TextLocalisedClause(StringIds.ratingSentMessage)
			).combine(Clause.TextClause("  "))
	}

	/**
	 * Both variants use the same list id. A null rating gives a secondary Close button. Any other
	 * value gives a primary Rate button that carries the rating and is disabled unless the rating
	 * is above zero, so a rating of 0 shows Rate but it cannot be clicked.
	 */
	private fun buildRateButton(rating: Int?): SingleButtonAdapter.SingleButtonModel {
		return if (rating == null) {
			SingleButtonAdapter.SingleButtonModel(
				listId = "LIST_ID_RATE_BUTTON",
				title = Clause.TextLocalisedClause(StringIds.closeButton),
				style = Button.ButtonStyle.Secondary,
				parcel = RateDialogContract.DialogAction.Close,
				box = Box().setMargins(Dimens.dp(16)),
			)
		} else {
			SingleButtonAdapter.SingleButtonModel(
				listId = "LIST_ID_RATE_BUTTON",
				title = Clause.TextLocalisedClause(StringIds.rateButton),
				style = Button.ButtonStyle.Primary,
				parcel = RateDialogContract.DialogAction.Rate(rating),
				isEnabled = rating > 0,
				box = Box().setMargins(Dimens.dp(16)),
			)
		}
	}

	companion object
}
