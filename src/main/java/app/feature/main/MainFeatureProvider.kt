/*
 * Holds ten javax.inject providers and turns them into a Settings only when create() runs, by
 * calling get() on each one and passing the results to AppComponentFactory's builder. Construction
 * only stores the providers, so nothing is resolved until create is invoked.
 */
package app.feature.main

import app.analytics.AnalyticsSubcomponent
import android.content.Context
import component.AppComponentFactory
import contextapi.Analytics
import app.feature2.AppDependencies
import app.di.filters.FilterApi
import app.di.graph.AppComponent
import javax.inject.Provider
import lazy.ApiHolder
import settings.Settings
import app.navigation.fragment.Router
import app.feature5.ProcessorProvider
import featureapi.FeatureApi
import app.rating.RateDialogComponent

/**
 * Defers building Settings: the providers are stored and only resolved inside create().
 */
class MainFeatureProvider internal constructor(
    contextProvider: Provider<Context>,
    coreProvider: Provider<Router>,
    storageProvider: Provider<Analytics>,
    networkProvider: Provider<RateDialogComponent>,
    analyticsProvider: Provider<FilterApi>,
    settingsProvider: Provider<AppDependencies>,
    sessionProvider: Provider<ProcessorProvider>,
    playbackProvider: Provider<AnalyticsSubcomponent>,
    permissionProvider: Provider<AppComponent>,
    preferenceProvider: Provider<FeatureApi>
) : ApiHolder<Settings>() {
    /**
     * Kept as providers rather than resolved values, so each get() happens inside create and not
     * at construction.
     */
    private val contextProvider: Provider<Context>
    private val coreProvider: Provider<Router>
    private val storageProvider: Provider<Analytics>
    private val networkProvider: Provider<RateDialogComponent>
    private val analyticsProvider: Provider<FilterApi>
    private val settingsProvider: Provider<AppDependencies>
    private val sessionProvider: Provider<ProcessorProvider>
    private val playbackProvider: Provider<AnalyticsSubcomponent>
    private val permissionProvider: Provider<AppComponent>
    private val preferenceProvider: Provider<FeatureApi>
    /**
     * Each call invokes get() on all ten providers in declaration order and builds a component
     * from the results. Whether a provider hands back a shared or a new instance is up to that
     * provider. An exception from any get() propagates out of create, and no Settings is returned.
     */
    override fun create(): Settings {
        return AppComponentFactory.builder().create(
            contextProvider.get(),
            coreProvider.get(),
            storageProvider.get(),
            networkProvider.get(),
            analyticsProvider.get(),
            settingsProvider.get(),
            sessionProvider.get(),
            playbackProvider.get(),
            permissionProvider.get(),
            preferenceProvider.get()
        )
    }

    /**
     * The vals above are declared without initializers, so this block must assign every one of
     * them, or the class does not compile. It runs during construction even though it appears
     * after create.
     */
    init {
        this.contextProvider = contextProvider
        this.coreProvider = coreProvider
        this.storageProvider = storageProvider
        this.networkProvider = networkProvider
        this.analyticsProvider = analyticsProvider
        this.settingsProvider = settingsProvider
        this.sessionProvider = sessionProvider
        this.playbackProvider = playbackProvider
        this.permissionProvider = permissionProvider
        this.preferenceProvider = preferenceProvider
    }
}
