/*
 * Opens the rate dialog through the router once the access check passes.
 */
package content.rating.action

import account.domain.ContentAccess
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogContract
import app.navigation.fragment.Router
import app.transition.Action

class DefaultShowRateDialogAction(
		private val router: Router,
		private val actionAvailabilityChecker: ContentAccess,
) : ShowRateDialogAction {
	override suspend fun execute(configuration: ShowRateDialogAction.Configuration): Result<Unit> {
		// A denied access returns success without navigating, so callers see the same result as a
		// shown dialog; other failures are returned as they are.
		actionAvailabilityChecker.observeBilling().onFailure {
			return if (it is ContentAccess.AccessException)
				Result.success(Unit)
			else Result.failure(it)
		}

		router.navigate(Action.ShowDialog(RateDialogContract.showRateDialog(configuration)))
		return Result.success(Unit)
	}
}
