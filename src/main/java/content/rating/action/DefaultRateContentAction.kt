/*
 * Submits a content rating and reports progress as a flow: Loading is emitted first, then one
 * outcome. The access check must pass before the rating is sent, and the send must succeed before
 * a Completed output with the icon-and-text clause is built. An access exception from either step
 * becomes Empty, and other failures become Failure.
 */
package content.rating.action

import account.domain.ContentAccess
import app.common.result.Result
import app.ui.R.string as ResourceIdsFour
import app.ui.R.drawable as ResourceIdsTwo
import app.text.Clause
import app.ui.ext.combine
import content.interactor.AnalyticsSyncApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import app.rating.request.RatingRequest
import rating.RateContentAction
import spacing.BoxColor
import app.ui.R.attr as IconRes

internal class DefaultRateContentAction(
		private val actionAvailabilityChecker: ContentAccess,
		private val contentMarkingInteractor: AnalyticsSyncApi,
) : RateContentAction {
	/**
	 * The catch covers exceptions thrown in the flow body and in onStart, so a collector gets a
	 * Failure item instead of an exception.
	 */
	override fun doAction(params: RateContentAction.Params): Flow<Result<RateContentAction.Output>> {
		return flow {
			emit(doActionInternal(params))
		}.onStart {
			emit(Result.Loading())
		}.catch {
			emit(Result.Failure(it))
		}
	}

	private suspend fun doActionInternal(params: RateContentAction.Params): Result<RateContentAction.Output> {
		// An unavailable action yields an empty result instead of a failure.
		actionAvailabilityChecker.observeBilling().onFailure {
			return if (it is ContentAccess.AccessException)
				Result.Empty()
			else Result.Failure(it)
		}
		// Runs only after the access check succeeded; its failures are mapped the same way.
		contentMarkingInteractor.sendBatch(
				ratingRequest = RatingRequest(params.contentType, params.contentId, params.rating)
		).onFailure {
			return if (it is ContentAccess.AccessException)
				Result.Empty()
			else Result.Failure(it)
		}
		return Result.Completed(
				result = RateContentAction.Output(
						buttons = createButtons(),
				)
		)
	}

	/**
	 * The icon clause comes before the text clause; combine turns the list into the single Clause
	 * the output expects.
	 */
	private fun createButtons(): Clause {
		return listOf(
				Clause.IconClause(
						drawableRes = ResourceIdsTwo.rateIcon,
						color = BoxColor.ColorAttr(IconRes.iconTint),
				),
				Clause.TextLocalisedClause(
						resId = ResourceIdsFour.rateText,
				),
		).combine()
	}
}
