/*
 * Sets up the application process by building a lazily created dependency container, exposing a
 * WorkManager configuration and UI kit resources, and starting initialization. onCreate calls
 * initialize, which installs an error handler and launches billing setup. It then runs the
 * container's initializers in process-lifecycle coroutines and finally configures analytics on the
 * calling thread. Every feature lookup goes through getOrCreateContainer, so the container is
 * built on first use and rebuilt after resetContainer.
 */
package app.fenrania

import app.di.graph.AppComponent as AccountApi
import analytics.AnalyticsReporter
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import app.analytics.AnalyticsSubcomponent
import app.feature4.ApiService as BillingApi
import app.di.AppContainer
import data.ErrorReporter
import di.DiContainer
import di.DiOwner
import app.flow.DispatcherProvider
import featureapi.FeatureApi
import image.ImageLoader
import initializer.AppInitializer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.startup.BillingInitializer
import app.text.MessageResolver
import uikit.UiKitProvider

class FenraNiaApp :
    Application(),
    DiOwner,
    UiKitProvider,
    Configuration.Provider {
    private var container: AppContainer? = null
    /**
     * WorkManager runs its work on a single-thread executor, so tasks execute one at a time.
     */
    override val workManagerConfiguration: Configuration =
        Configuration.Builder()
            .setExecutor(Executors.newSingleThreadExecutor())
            .build()

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    private fun getAppScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    // Thread-safe lazy container
    // guarded by synchronization by using synchronized(this)
    private fun getOrCreateContainer(): AppContainer {
        // Returns without locking once built; the null check inside synchronized stops two threads
        // from both constructing a container.
        container?.let { return it }
        synchronized(this) {
            if (container == null) {
                container = AppContainer(this)
            }
        }

        // Throws IllegalStateException if the container is null at this point.
        return container ?: error("Global context is not initialized")
    }

    override fun getUiKitTheme(): MessageResolver {
        // The !! throws if no AnalyticsSubcomponent holder is registered, and the cast fails if
        // the holder returns another type.
        val translatable =
            getDiContainer().apiHolders[AnalyticsSubcomponent::class.java]!!.get() as AnalyticsSubcomponent

        return translatable.messageResolver()
    }

    override fun getUiKitStrings(): ImageLoader {
        val translatable =
            getDiContainer().apiHolders[AnalyticsSubcomponent::class.java]!!.get() as AnalyticsSubcomponent

        return translatable.imageLoader
    }

    override fun getDiContainer(): DiContainer = getOrCreateContainer()

    fun resetContainer() {
        synchronized(this) {
            container = null
        }
    }

    fun initialize() {
        ErrorReporter.installHandler()
        initializeBilling()

        // partition puts initializers whose isEager() is true into syncItems and all others into
        // asyncItems.
        val (syncItems, asyncItems) =
            getOrCreateContainer().initializers.partition {
                it.isEager()
            }
        // Each eager initializer gets its own coroutine on DispatcherProvider's dispatcher, so
        // they may run concurrently.
        for (item in syncItems) {
            getAppScope().launch(DispatcherProvider.dispatcher()) {
                runInitializerSuspend(item)
            }
        }
        // Non-eager initializers run one after another inside a single coroutine.
        getAppScope().launch {
            for (item in asyncItems) {
                runInitializerSuspend(item)
            }
        }

        // Runs without waiting for the launched coroutines to finish.
        trackAppLaunch()
    }

    private suspend fun runInitializerSuspend(appInitializer: AppInitializer) {
        // Skips initializers that report isDone(), so calling initialize again does not execute
        // them twice.
        if (appInitializer.isDone()) {
            return
        }
        appInitializer.execute(this, isDebugMode)
    }

    /**
     * Launched before the initializers; it takes its dependencies from the AccountApi and
     * BillingApi holders.
     */
    private fun initializeBilling() {
        // Run billing initialization in a coroutine of the process scope
        getAppScope().launch {
            val homeFeature =
                getOrCreateContainer(
                ).apiHolders[AccountApi::class.java]!!.get() as AccountApi
            val analyticsRepository = homeFeature.getAnalytics()

            val statsFeature =
                getOrCreateContainer(
                ).apiHolders[BillingApi::class.java]!!.get() as BillingApi
            val billingInitializer =
                BillingInitializer(
                    analyticsRepository,
                    statsFeature.getKeyValueStore(),
                )
            billingInitializer.initialize(
                this@FenraNiaApp,
                isDebugMode,
            )
        }
    }

    private fun trackAppLaunch() {
        // Initialize analytics
        val analyticsFeature =
            getOrCreateContainer().apiHolders[FeatureApi::class.java]!!.get() as FeatureApi

        analyticsFeature.analyticsReporter().initialize(
            this@FenraNiaApp,
            AnalyticsReporter.AnalyticsConfig(
                apiKey = "<ANALYTICS_API_KEY>",
                appVersion = "1.0",
                appBuild = 37,
                isDebug = isDebugMode,
            ),
        )
    }

    companion object {
        /**
         * Always false, so billing, initializers and analytics all receive non-debug mode.
         */
        private val isDebugMode = false
    }
}
