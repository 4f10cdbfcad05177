/*
 * Runs in-app updates through the Play Core AppUpdateManager in step with activity lifecycle
 * events. On create it registers an install-state listener and checks for a flexible update. On
 * every resume it checks whether an immediate update is required, and on destroy it removes the
 * listener. When a flexible download finishes, an indefinite snackbar offers a restart that calls
 * completeUpdate. Every manager call goes through withAppUpdateManager, so a missing manager or a
 * thrown exception never reaches the lifecycle callback.
 */
package app.update

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.lifecycle.ActivityCallbacks
import logging.Logger
import display.MessageDisplayer
import app.fenrania.R
import app.text.Clause
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateController(
    private val activity: FragmentActivity,
    private val messageDisplayer: MessageDisplayer
) : ActivityCallbacks {
    /**
     * Runs block on the manager if there is one; a null manager makes it a no-op, and runCatching
     * wraps any exception in a Result that callers discard.
     */
    private fun withAppUpdateManager(block: AppUpdateManager.() -> Unit) = runCatching {
        appUpdateManager?.block()
    }

    /**
     * Built on first use without locking (NONE), so it must only be reached from one thread; if
     * the factory throws, the cached value stays null.
     */
    private val appUpdateManager: AppUpdateManager? by lazy(LazyThreadSafetyMode.NONE) {
        runCatching { AppUpdateManagerFactory.create(activity) }.getOrNull()
    }
    /**
     * Kept in a field so that the same instance is registered on create and unregistered on
     * destroy.
     */
    private val installStateListener = InstallStateUpdatedListener(::onInstallStateChanged)

    private fun checkFlexibleUpdate() = withAppUpdateManager {
        // appUpdateInfo is an asynchronous task, so the decision is made in the success listener;
        // no failure listener is attached.
        appUpdateInfo.addOnSuccessListener { info ->
            val isAvailable = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

            if (isAvailable && isAllowed) {
                startFlexibleUpdate(info)
            }
        }
    }

    private fun checkImmediateUpdate() = withAppUpdateManager {
        appUpdateInfo.addOnSuccessListener { info ->
            val urgentUpdate = info.updateAvailability() ==
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            // Example: an available update known for 4 days with IMMEDIATE allowed qualifies,
            // while at 3 days it does not.
            val outdated = (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                    && (info.clientVersionStalenessDays() >= MANDATORY_UPDATE_STALENESS_DAYS)
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

            if (urgentUpdate || outdated) {
                startImmediateUpdate(info)
            }
        }
    }

    /**
     * Only DOWNLOADED leads to action; every other status is ignored here.
     */
    private fun onInstallStateChanged(state: InstallState) {
        val isDownloaded = state.installStatus() == InstallStatus.DOWNLOADED

        if (isDownloaded) {
            showUpdateSnackbar()
        }
    }

    private fun showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the prompt visible, because the downloaded update is not applied
        // until completeUpdate is called.
        val snackbar = Snackbar.make(
            activity.window.decorView.rootView,
            activity.getString(R.string.app_update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )

        with(snackbar) {
            setAction(activity.getString(R.string.app_update_restart), ::onSnackbarAction)
            show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSnackbarAction(view: View) {
        withAppUpdateManager {
            completeUpdate()
        }
    }

    /**
     * Both flows use one request code, so onActivityResult treats their results the same way.
     */
    private fun startFlexibleUpdate(info: AppUpdateInfo) = withAppUpdateManager {
        startUpdateFlowForResult(
            info,
            AppUpdateType.FLEXIBLE,
            activity,
            UPDATE_REQUEST_CODE
        )
    }

    private fun startImmediateUpdate(info: AppUpdateInfo) = withAppUpdateManager {
        startUpdateFlowForResult(
            info,
            AppUpdateType.IMMEDIATE,
            activity,
            UPDATE_REQUEST_CODE
        )
    }

    /**
     * Registering on create comes before the flexible check, so a DOWNLOADED state from that
     * download can reach the listener.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                withAppUpdateManager { registerListener(installStateListener) }
                checkFlexibleUpdate()
            }
            Lifecycle.Event.ON_RESUME -> {
                checkImmediateUpdate()
            }

            Lifecycle.Event.ON_DESTROY -> withAppUpdateManager {
                unregisterListener(installStateListener)
            }

            else -> Unit
        }
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Any result other than RESULT_OK, including a cancel, is logged as an error and shown as a
     * localized failure message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            val isFailed = resultCode != Activity.RESULT_OK

            if (isFailed) {
                val message = "Update flow failed! Result code: $resultCode"

                Logger.error(Throwable(message), "")
                messageDisplayer.showText(Clause.TextLocalisedClause(R.string.app_update_failed))
            }
        }
    }

    companion object {
        private const val UPDATE_REQUEST_CODE = 1339
        /**
         * The number of days an available update must be known before checkImmediateUpdate forces
         * it.
         */
        private const val MANDATORY_UPDATE_STALENESS_DAYS = 4
    }
}
