/*
 * Bottom-sheet dialog that builds its dependency graph from a configuration parcelled into its
 * arguments and shows four list delegates. Rating changes and button clicks are turned into
 * view-model events. View-model state is rendered until it reports the action as completed, and
 * then the dialog closes. The view model's factory comes from the lazily built component, so
 * requesting the view model is what first builds that component.
 */
package app.fenrania.mobile.feature.content_rating.ui

import app.banner.ui.RatingBarAdapter
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import app.contentrating.ui.RateDialogComponent
import app.fenrania.context.globalComponent
import di.componentLazy
import app.flow.DispatcherProvider
import kotlinx.coroutines.flow.flowOn
import s9.lazyNone

class RateDialogFragment : RecyclerBottomDialog() {

    /**
     * Needs an attached activity and arguments holding a Configuration under KEY_CONFIGURATION. If
     * the stored parcelable is of another type, the cast throws.
     */
    private val component by componentLazy {
        // Fails with a null-pointer error if app.rating.RateDialogComponent is not registered in the global
        // component.
        val api = globalComponent.apiHolders[app.rating.RateDialogComponent::class.java]!!.get()
        (api as RateDialogComponent.ParentComponent).subcomponentBuilder
            .setActivity(requireActivity())
            .setConfiguration(
                requireArguments()
                    .getParcelable<Parcelable>("KEY_CONFIGURATION") as ShowRateDialogAction.Configuration
            )
            .build()
    }

    /**
     * The first access builds the component, because the factory is taken from it.
     */
    private val viewModel by viewModels<RateDialogViewModel> { component.viewModelFactory }

    override fun getScreenName(): String = "RateDialog"

    private val contentStateHolder by lazyNone {
        SignInOptionsAdapter()
    }

    private val actionHolder by lazyNone {
        SingleButtonAdapter()
    }

    private val ratingStateHolder by lazyNone {
        RatingBarAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDelegates(
            listOf(
                TrackSelection(),
                contentStateHolder,
                actionHolder,
                ratingStateHolder
            )
        )

        // Each emitted rating becomes a RatingClick event for the view model.
        ratingStateHolder.ratingFlow.collectTillHide { rating ->
            viewModel.dispatch(RateDialogContract.UiEvent.RatingClick(rating))
        }

        // A click wraps its payload in a parcel field, which is unwrapped here.
        actionHolder.clicks.collectTillHide { parcel ->
            val parcel = parcel.parcel
            // Payloads that are not a DialogAction are dropped and never reach the view model.
            if (parcel !is RateDialogContract.DialogAction) return@collectTillHide
            viewModel.dispatch(RateDialogContract.UiEvent.ButtonClick(parcel))
        }

        // flowOn applies to the upstream of uiState, so the state flow is produced on the main
        // dispatcher.
        viewModel.uiState
            .flowOn(DispatcherProvider.main)
            .collectTillHide(::render)
    }

    private fun render(state: RateDialogContract.UiState) {
        // Once the action has completed, the dialog is dismissed and the items of that state are
        // not submitted.
        if (state.actionCompleted) {
            dismiss()
        } else {
            submitItems(state.items)
        }
    }
}
