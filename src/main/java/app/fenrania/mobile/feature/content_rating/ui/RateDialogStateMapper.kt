package app.fenrania.mobile.feature.content_rating.ui

import app.banner.ui.RatingBarAdapter
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.Dimens
import app.ui.ext.combine
import icons.IconRes
import resources.DrawableIds
import resources.StringIds
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.viewmodel.StateMapper

class RateDialogStateMapper : StateMapper<RateDialogContract.DomainState, RateDialogContract.UiState> {

	override fun map(state: RateDialogContract.DomainState): RateDialogContract.UiState {
		val actionCompleted = state.actionCompleted
		val currentRating = state.currentRating
		// Once a rating is chosen, the configured title gives way to a title formatted with that
		// rating as its argument.
		val title = if (state.selectedRating == null) {
			Clause.StringResClause(state.titleResId)
		} else {
			Clause.StringResClause(StringIds.selectedRatingTitle, args = listOf(state.selectedRating))
		}

		return RateDialogContract.UiState(
			actionCompleted = actionCompleted,
			items = listOf(
				RatingBarAdapter.RatingModel(
					id = "LIST_ID_STORY_RATING", title = title, rating = currentRating, box = Box(
						marginTop = Dimens.dp(40),
						marginBottom = Dimens.dp(16),
					)
				), buildRateButton(state.selectedRating)
			)
		)
	}

	/**
	 * Icon and message are joined with two spaces between them; shown as a message after a rating
	 * is sent successfully.
	 */
	fun buildFooter(): Clause {
		return combine(
			listOf(
				Clause.IconClause(
					resId = DrawableIds.ratingSentIcon, color = BoxColor.Res(IconRes.ratingSentIconColor)
				), Clause.StringResClause(StringIds.ratingSentMessage)
			), Clause.RawClause("  ")
		)
	}

	/**
	 * Both variants share the id "LIST_ID_RATE_BUTTON", so the list treats them as one item that
	 * changes style and action.
	 */
	private fun buildRateButton(rating: Int?): SingleButtonAdapter.SingleButtonModel {
		return if (rating == null) {
			SingleButtonAdapter.SingleButtonModel(
				id = "LIST_ID_RATE_BUTTON",
				text = Clause.StringResClause(StringIds.closeButton),
				style = Button.ButtonStyle.Secondary,
				action = RateDialogContract.DialogAction.Close,
				box = Box(sizing = Box.Sizing.Fill(false)).withMargin(Dimens.dp(16)),
			)
		} else {
			SingleButtonAdapter.SingleButtonModel(
				id = "LIST_ID_RATE_BUTTON",
				text = Clause.StringResClause(StringIds.rateButton),
				style = Button.ButtonStyle.Primary,
				action = RateDialogContract.DialogAction.Rate(rating),
				enabled = rating > 0,
				box = Box(sizing = Box.Sizing.Fill(false)).withMargin(Dimens.dp(16)),
			)
		}
	}

	companion object
}
