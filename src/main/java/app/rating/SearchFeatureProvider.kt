/*
 * Builds a RateDialogComponent lazily. Six providers are stored at construction and resolved only
 * when create() runs, and the results are passed to DaggerRateDialogComponent's builder. It
 * follows the same pattern as MainFeatureProvider, with a smaller set of dependencies.
 */
package app.rating

import app.analytics.AnalyticsSubcomponent
import app.contentrating.di.DaggerRateDialogComponent
import contextapi.Analytics
import app.feature2.AppDependencies
import app.di.graph.AppComponent
import javax.inject.Provider
import lazy.ApiHolder
import app.navigation.fragment.Router
import network2.Downloader2

class SearchFeatureProvider internal constructor(
    coreProvider: Provider<Router>,
    permissionProvider: Provider<AppComponent>,
    storageProvider: Provider<Analytics>,
    searchIndexProvider: Provider<Downloader2>,
    settingsProvider: Provider<AppDependencies>,
    playbackProvider: Provider<AnalyticsSubcomponent>
) : ApiHolder<RateDialogComponent>() {
    private val coreProvider: Provider<Router>
    private val permissionProvider: Provider<AppComponent>
    private val storageProvider: Provider<Analytics>
    private val searchIndexProvider: Provider<Downloader2>
    private val settingsProvider: Provider<AppDependencies>
    private val playbackProvider: Provider<AnalyticsSubcomponent>
    /**
     * Calls get() on every provider in the order core, permission, storage, searchIndex, settings,
     * playback. This order must match the parameter order of the builder's create. An exception
     * from any get() escapes create.
     */
    override fun create(): RateDialogComponent {
        return DaggerRateDialogComponent.builder().create(
            coreProvider.get(),
            permissionProvider.get(),
            storageProvider.get(),
            searchIndexProvider.get(),
            settingsProvider.get(),
            playbackProvider.get()
        )
    }

    /**
     * Assigns each val that was declared without an initializer; Kotlin requires all six to be set
     * before construction ends.
     */
    init {
        this.coreProvider = coreProvider
        this.permissionProvider = permissionProvider
        this.storageProvider = storageProvider
        this.searchIndexProvider = searchIndexProvider
        this.settingsProvider = settingsProvider
        this.playbackProvider = playbackProvider
    }
}
