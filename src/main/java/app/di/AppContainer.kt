package app.di

import android.app.Application
import android.content.Context
import app.fenrania.FenraNiaApp
import app.fenrania.context.UserCacheEvictor
import app.module.AppModule
import di.DiContainer
import initializer.AppInitializer
import java.io.File
import lazy.ApiHolder

/** The app's registry: the holders and initializers of the generated root component, read once. */
class AppContainer(app: Application) : DiContainer {
    private val component = AppComponents.builder()
        .setModule(AppModule(app, UserCacheEvictor { app.clearPreferences(); (app as FenraNiaApp).resetContainer() }))
        .build()

    override val apiHolders: Map<Class<*>, ApiHolder<*>> = component.providerMap()

    override val initializers: List<AppInitializer> = component.extensions().toList()
}

/** What the app keeps for its user, emptied: every preferences file (tokens, account and player caches, the device's id). */
private fun Application.clearPreferences() = File(applicationInfo.dataDir, "shared_prefs").list().orEmpty()
    .forEach { getSharedPreferences(it.removeSuffix(".xml"), Context.MODE_PRIVATE).edit().clear().commit() }
