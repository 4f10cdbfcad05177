/*
 * Defines DetailsTestApp, an Application whose DI container exposes a map that tests fill. It also
 * defines View.all, a depth-first search of a view tree by class. Both are used to drive the rate
 * dialog on screen. A RateDialogComponent parent is registered whose view model factory builds the
 * dialog's view model over ServiceRatings and the stub's ContentService. Four stars are set on the
 * RatingBar and the enabled button is clicked, after which the dialog must go away. One message
 * must have been shown and the backend must report a rating of 4 for s2.
 */
package app.details

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.content.api.ContentService
import app.contentrating.ui.RateDialogComponent
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.content_rating.ui.RateDialogFragment
import app.fenrania.mobile.feature.content_rating.ui.RateDialogStateMapper
import app.network.testNetwork
import app.text.Clause
import app.ui.ext.withConfiguration
import content.kind.ContentType
import di.DiContainer
import di.DiOwner
import display.MessageDisplayer
import kotlinx.coroutines.runBlocking
import lazy.ApiHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import z3.RateDialogFactory

/** An Application whose registry holds only what a test puts in it. */
class DetailsTestApp : Application(), DiOwner {
    /**
     * Keyed by interface class. The same mutable map is returned by the container below, so
     * holders added after the container is made are still visible.
     */
    val apis = mutableMapOf<Class<*>, ApiHolder<*>>()
    override fun getDiContainer() = object : DiContainer {
        override val apiHolders get() = apis
        // No app initializers are registered.
        override val initializers get() = emptyList<initializer.AppInitializer>()
    }
}

/**
 * Puts this view first if it is an instance of type, then each child's matches in child order,
 * recursing; a view that is not a ViewGroup contributes at most itself. For example, a layout
 * holding a RatingBar then a Button gives [RatingBar] for all(RatingBar::class.java).
 */
fun <T : View> View.all(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

@RunWith(RobolectricTestRunner::class)
@Config(application = DetailsTestApp::class, shadows = [FrameDelayShadow::class])
class RateDialogScreenTest {
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun `rate dialog on screen, tap four stars, tap Rate, the rating reaches the backend and the dialog closes`() {
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        val shown = mutableListOf<Clause?>()
        // The builder keeps the configuration from setConfiguration and hands it to
        // RateDialogFactory. Because config is lateinit, creating the view model before
        // setConfiguration would throw.
        val api = object : RateDialogComponent.ParentComponent {
            override fun getSubcomponentBuilder() = object : RateDialogComponent.Builder {
                lateinit var config: ShowRateDialogAction.Configuration
                override fun setActivity(activity: FragmentActivity) = this
                override fun setConfiguration(configuration: ShowRateDialogAction.Configuration) = apply { config = configuration }
                override fun build() = object : RateDialogComponent {
                    override fun getViewModelFactory() = object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>) = RateDialogFactory.newInstance(config, ServiceRatings(service),
                            object : MessageDisplayer { override fun showText(text: Clause?) { shown += text } }, RateDialogStateMapper()) as T
                    }
                }
            }
        }
        (org.robolectric.RuntimeEnvironment.getApplication() as DetailsTestApp).apis[app.rating.RateDialogComponent::class.java] =
            object : ApiHolder<Any>() { override fun create(): Any = api }
        // The Uikit theme is applied to the activity before setup() runs its lifecycle.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(app.ui.R.style.Theme_Uikit) }.setup().get()
        // Configures the dialog for STORY s2 with the rateButton label. withConfiguration's result
        // is cast back to RateDialogFragment.
        val dialog = RateDialogFragment().withConfiguration(
            ShowRateDialogAction.Configuration(app.ui.R.string.rateButton, 0, null, ContentType.STORY, "s2")) as RateDialogFragment
        dialog.show(activity.supportFragmentManager, "rate")
        // The view is null until the dialog is created, hence the safe calls and `== true`.
        idleUntil { dialog.view?.all(RatingBar::class.java)?.isNotEmpty() == true }

        val stars = dialog.requireView().all(RatingBar::class.java).single()
        // Calls the listener directly with fromUser true, as a touch would, instead of setting the
        // bar's rating.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        // Waits for exactly one uikit Button that is enabled, since the button is disabled until a
        // rating is chosen.
        idleUntil { dialog.requireView().all(app.fenrania.mobile.framework.uikit.components.views.Button::class.java).singleOrNull()?.isEnabled == true }
        dialog.requireView().all(app.fenrania.mobile.framework.uikit.components.views.Button::class.java).single().performClick()

        // Done once the dialog is being removed or is no longer added.
        idleUntil { dialog.isRemoving || !dialog.isAdded }
        assertEquals(1, shown.size)
        // The rating is read back from the backend through the service, not from the view model.
        val story = runBlocking { service.getStories(StoryFilterRequestDto(ids = setOf("s2"))).getOrThrow() }.items.single()
        assertEquals(4, story.userRating)
    }
}
