/*
 * Runs the rate dialog: it seeds DomainState from the configuration, applies rating and button
 * events to it, and lets the mapper redraw. Pressing Rate sends a RatingRequest through the
 * interactor. On success it shows the mapper's footer and marks the action completed, while Close
 * marks it completed at once. Each UI event runs in its own coroutine via launchTillClear.
 */
package app.fenrania.mobile.feature.content_rating.ui

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.DialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.DomainState
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.UiEvent
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract.UiState
import content.interactor.AnalyticsSyncApi
import display.MessageDisplayer
import app.rating.request.RatingRequest
import app.text.Clause
import app.viewmodel.BaseViewModel

class RateDialogViewModel(
	private val configuration: ShowRateDialogAction.Configuration,
	private val contentMarkingInteractor: AnalyticsSyncApi,
	private val messageDisplayer: MessageDisplayer,
	private val stateMapper: RateDialogStateMapper,
) : BaseViewModel<DomainState, UiState, UiEvent>(stateMapper) {

	/**
	 * selectedRating starts equal to currentRating, so the first mapped state already shows the
	 * selected-rating title and the Rate button, disabled if currentRating is 0 or below.
	 */
	override fun createInitialState(): DomainState {
		return DomainState(
			titleResId = configuration.titleResId,
			currentRating = configuration.currentRating,
			selectedRating = configuration.currentRating,
			contentType = configuration.contentType,
			contentId = configuration.contentId,
			actionCompleted = false,
		)
	}

	private suspend fun handleButtonClick(action: DialogAction) {
		when (action) {
			is DialogAction.Close -> updateState {
				copy(actionCompleted = true)
			}
			is DialogAction.Rate -> launchTillClear {
				val request = RatingRequest(
					type = configuration.contentType,
					id = configuration.contentId,
					rating = action.rating,
				)
				contentMarkingInteractor.sendBatch(request).onSuccess {
					messageDisplayer.showText(stateMapper.buildFooter())
					updateState {
						copy(actionCompleted = true)
					}
				}.onFailure { exception ->
					messageDisplayer.showText(exception.message?.let { Clause.TextClause(it) })
				}
			}
		}
	}

	/**
	 * Both fields take the tapped value, so tapping 3 makes the bar show 3 and the button carry
	 * Rate(3).
	 */
	private suspend fun handleRatingClick(rating: Int) {
		updateState {
			copy(
				currentRating = rating,
				selectedRating = rating,
			)
		}
	}

	override fun onUiEvent(event: UiEvent) {
		launchTillClear {
			when (event) {
				is UiEvent.ButtonClick -> handleButtonClick(event.parcel)
				is UiEvent.RatingClick -> handleRatingClick(event.rating)
			}
		}
	}
}
