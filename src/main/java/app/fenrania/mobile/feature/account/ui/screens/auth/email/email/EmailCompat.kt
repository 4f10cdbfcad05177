/*
 * Gives the e-mail sign-in screen's mapper, view model and fragment renamed calls into the shared
 * row models, router, authenticator and confirm-screen contract, and turns a view's clicks into a
 * Flow. Each function forwards straight to the member it wraps and holds no state.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email

import adapter.ListItem
import android.view.View
import app.adapter.MultiTypeAdapter
import app.banner.ui.ProfileDelegate
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.flow.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.text.Clause
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract
import app.navigation.fragment.Router
import auth3.Authenticator
import image.Image
import spacing.Box

// The e-mail sign-in screen builds its rows in these call forms.
internal fun SingleButtonAdapter.Companion.SingleButtonModel(
    id: String,
    title: Clause,
    spacer: Box,
    style: Button.ButtonStyle,
    enabled: Boolean,
    loading: Boolean,
): SingleButtonAdapter.SingleButtonModel =
    SingleButtonAdapter.SingleButtonModel(listId = id, title = title, box = spacer, style = style, isEnabled = enabled, isShowProgress = loading)

/**
 * description may be null; the spacer goes in by name as the model's box.
 */
internal fun ProfileModel(listId: String, image: Image, title: Clause, description: Clause?, spacer: Box) =
    ProfileDelegate.ProfileModel(listId, image, title, description, box = spacer)

internal fun Router.setResult(result: Any) = sendResult(result)
internal suspend fun Authenticator.requestEmailCode(email: String) = sendEmailCode(email)

/**
 * Pairs the entered e-mail with the sign-in configuration, so the code screen gets both;
 * destination then turns such a configuration into the screen through create.
 */
internal operator fun ConfirmAuthContract.Configuration.Companion.invoke(email: String, authConfiguration: EmailAuthContract.Configuration) =
    ConfirmAuthContract.Configuration(email, authConfiguration)
internal fun ConfirmAuthContract.Companion.destination(configuration: ConfirmAuthContract.Configuration) = create(configuration)

// The fragment reads its views' clicks, the toolbar's back click and the list in these forms.
internal fun Toolbar.onLeftButtonClickListener() = getBackClicks()
/**
 * Each click offers Unit to the flow, and awaitClose clears the listener when collection stops, so
 * the view drops the lambda. A view holds only one click listener, so a second collector's
 * listener replaces the first's.
 */
internal fun View.onClickListener(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}
internal fun DispatcherProvider.main(): CoroutineDispatcher = main
internal fun MultiTypeAdapter.setAll(items: List<ListItem>) = updateItems(items)
