package app.di

import android.app.Application
import app.fenrania.FenraNiaApp
import app.fenrania.context.UserCacheEvictor
import app.module.AppModule
import di.DiContainer
import initializer.AppInitializer
import lazy.ApiHolder

/** The app's registry: the holders and initializers of the generated root component, read once. */
class AppContainer(app: Application) : DiContainer {
    private val component = AppComponents.builder()
        .setModule(AppModule(app, UserCacheEvictor { (app as FenraNiaApp).resetContainer() }))
        .build()

    override val apiHolders: Map<Class<*>, ApiHolder<*>> = component.providerMap()

    override val initializers: List<AppInitializer> = component.extensions().toList()
}
