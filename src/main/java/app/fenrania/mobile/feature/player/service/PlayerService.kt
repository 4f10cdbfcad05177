/*
 * Runs the player as an Android service that callers start and stop through an explicit intent.
 * The service exposes a component, built from the application's registered dependency holder, as
 * its API. On creation it initializes the foreground delegate and then attaches an idle
 * notification built by that component's mapper.
 */
package app.fenrania.mobile.feature.player.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import lazy.ApiHolder
import app.fenrania.context.globalComponent
import injection.serviceInjector
import player.notification.ForegroundDelegate
import app.feature2.AppDependencies
import playerservice.PlayerServiceComponent
import app.player.di2.ServiceComponent
import servicedelegate.BaseService
import serviceapi.ServiceApi

class PlayerService : BaseService() {

	companion object {

		fun start(context: Context) {
			// Uses startForegroundService so the start is also allowed from the background on
			// newer Android versions.
			ContextCompat.startForegroundService(context, createIntent(context))
		}

		fun stop(context: Context): Boolean {
			// Returns the platform's result, true when a running instance was stopped.
			return context.stopService(createIntent(context))
		}

		private fun createIntent(context: Context): Intent {
			return Intent(context, PlayerService::class.java)
		}
	}

	// Resolves the player API registered in the application and builds the service component from it
	private val serviceComponent: PlayerServiceComponent by serviceInjector {
		(globalComponent.apiHolders[AppDependencies::class.java]!!.get() as ServiceComponent)
			.serviceComponentBuilder().build()
	}

	override fun provideApi(): ServiceApi {
		return serviceComponent
	}

	override fun onCreate() {
		super.onCreate()
		// Any failure here is caught and dropped, so the attach step below still runs.
		runCatching {
			ForegroundDelegate.initialize(this)
		}
		runCatching {
			ForegroundDelegate.attach(
				this,
				serviceComponent.notificationMapper().buildIdleNotification(this),
			)
		}
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		super.onStartCommand(intent, flags, startId)
		// The system will not recreate the service on its own after killing it.
		return START_NOT_STICKY
	}
}
