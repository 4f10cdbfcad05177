/*
 * Builds the account domain graph. create wraps its inputs in a private Graph, and the Graph
 * constructs all of its properties once, top to bottom, when it is made. APIs created through
 * Retrofit, a string cache and a player store feed the repositories. A single authenticator feeds
 * the interactor, the subscriptions and content access, and AppComponent's getters hand these
 * objects out. Each create call builds a new Graph with its own instances.
 */
package di

import app.fenrania.di.AppModule
import account.data.AccountDownloadSettingsProvider
import account.data.ConfigFactory
import account.data.DefaultAccountInteractor
import account.data.DefaultLogoutInteractor
import account.data.EntityFactory
import account.data.ItemFactory
import account.data.ScreenFactory
import account.repository.AccountRepository
import account.repository.PageCacheFactory
import android.content.Context
import api.Database2
import app.auth.delegates.GoogleSignOutHandler
import app.auth.delegates.LogoutHandler
import app.auth.delegates.UserBillingSync
import app.component.Services
import app.di.graph.AppComponent
import app.feature4.ApiService
import app.fenrania.context.UserCacheEvictor
import app.navigation.fragment.Router
import auth.request.AuthRequestFactory
import billing.SubscriptionOptionsInteractor
import data.config.Api
import featureapi.FeatureApi
import network.api.AccountApi
import network.api.AuthApi
import network.api.PremiumApi
import network2.Downloader2
import retrofit2.create

/** The account domain component: repositories and interactors over the network, the stores and billing. */
class ComponentFactory private constructor() {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        userCacheEvictor: UserCacheEvictor,
        router: Router,
        apiService: ApiService,
        database2: Database2,
        downloader: Downloader2,
        api: Api,
        storage: FeatureApi,
        activitiesProvider: Services,
    ): AppComponent = Graph(context, userCacheEvictor, router, apiService, database2, downloader, storage, activitiesProvider)

    private class Graph(
        context: Context,
        userCacheEvictor: UserCacheEvictor,
        router: Router,
        apiService: ApiService,
        database: Database2,
        downloader: Downloader2,
        storage: FeatureApi,
        services: Services,
    ) : AppComponent {
        // Every API below is created from this one Retrofit instance, so they share its base URL,
        // client and call adapters.
        private val retrofit = downloader.getRetrofit()
        private val accountApi = retrofit.create<AccountApi>()
        private val cache = AppModule.createStringCache()
        private val store = AppModule.createPlayerStorage(context, database.getJsonCodec())
        // Order matters here: each property may read only the properties above it, because
        // initializers run top to bottom.
        private val accountRepository = AccountRepository(accountApi, store, cache)
        // One authenticator instance is shared by the account interactor, subscriptions and
        // content access below, and getAccountRepository returns it too.
        private val authenticator = ScreenFactory.newInstance(
            retrofit.create<AuthApi>(),
            AuthRequestFactory(downloader.getNetworkConfiguration(), database.getUserIdProvider()),
            downloader.getAuthTokensStorage(),
            storage.getAnalyticsReporter(),
            services.getStore(),
            apiService.getKeyValueStore(),
        )
        private val accountInteractor = DefaultAccountInteractor(accountRepository, database.getUserIdProvider(), authenticator)
        private val subscriptions = ConfigFactory.newInstance(PageCacheFactory.newInstance(accountApi, store, cache), SubscriptionOptionsInteractor(), authenticator)
        private val premiumInfo = ItemFactory.newInstance(account.repository.ConfigFactory.newInstance(retrofit.create<PremiumApi>(), cache))
        private val contentAccess = EntityFactory.newInstance(subscriptions, authenticator, router)
        private val downloadSettings = AccountDownloadSettingsProvider(accountInteractor)
        // Logout gets three handler instances in a set, plus the user cache evictor and the same
        // accountRepository that the interactor uses.
        private val logout = DefaultLogoutInteractor(
            setOf(GoogleSignOutHandler(context), LogoutHandler(), UserBillingSync(database.getUserIdProvider(), apiService.getKeyValueStore())),
            userCacheEvictor,
            accountRepository,
        )

        // Getters map as follows: getConfig gives premiumInfo, getAnalytics the account
        // interactor, getAccountRepository the authenticator, getSessionStore subscriptions,
        // getDispatcher content access, getImageLoader download settings and getFilterApi logout.
        // Each one returns the graph's single instance.
        override fun getConfig() = premiumInfo
        override fun getAnalytics() = accountInteractor
        override fun getAccountRepository() = authenticator
        override fun getSessionStore() = subscriptions
        override fun getDispatcher() = contentAccess
        override fun getImageLoader() = downloadSettings
        override fun getFilterApi() = logout
    }

    companion object {
        /**
         * JvmStatic lets Java call ComponentFactory.builder() directly; each call returns a new
         * factory, and the private constructor leaves no other way to get one.
         */
        @JvmStatic
        fun builder() = ComponentFactory()
    }
}
