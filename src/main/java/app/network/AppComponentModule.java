/*
 * Assembles the network graph from four external inputs. The factory null-checks them, and
 * AppComponentImpl.initialize wires providers for interceptors, two OkHttpClients, two Retrofits,
 * the AuthService and the auth repository; the accessors that Downloader2 and CacheLayers require
 * then read from these providers. Many providers are wrapped in DoubleCheck, so their object is
 * built at most once per component. The graph has a cycle: authenticated Retrofit to authenticated
 * client to auth interceptor and authenticator to repository to AuthService to derived Retrofit
 * and back to the authenticated Retrofit. A DelegateFactory placeholder and lazy client access
 * break that cycle, so initialize must keep its step order.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import api.Database2;

import app.json.JsonCodec2;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStore2;
import app.preferences.PreferenceStoreFactory;
import app.user.identity.UserIdProvider;

import auth.ErrorSource;
import auth.ErrorStream;
import auth.ErrorStreamFactory;

import app.cache.CacheLayer;

import appinfo.AppInfo;

import java.util.Collections;
import java.util.Set;

import network2.AuthTokensStorage;
import network2.LocaleHeaderInterceptor;
import network2.LocaleHeaderInterceptorFactory;
import network2.NetworkConfiguration;
import network2.UserAgentInterceptor;
import network2.UserAgentInterceptorFactory;

import retrofit2.Retrofit;

import auth2.AuthService;
import auth2.AuthInterceptor;
import account.AuthInterceptorFactory;
import auth2.AuthRepository;
import account.AuthRepositoryFactory;
import auth2.TokenAuthenticator;
import account.TokenAuthenticatorFactory;

public final class AppComponentModule {
  public static AppComponent.Factory factory() {
    return new AppComponentFactoryImpl();
  }
  
  private static final class AppComponentFactoryImpl implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo, Database2 database) {
      // Each input is checked up front, so a missing dependency fails with a NullPointerException
      // when the component is created rather than on first use.
      dagger.internal.Preconditions.checkNotNull(context);
      dagger.internal.Preconditions.checkNotNull(networkConfiguration);
      dagger.internal.Preconditions.checkNotNull(appInfo);
      dagger.internal.Preconditions.checkNotNull(database);
      return new AppComponentImpl(database, context, networkConfiguration, appInfo);
    }
  }
  
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl self;
    
    /**
     * Fixed provider of the AppInfo passed to create; it feeds the user-agent interceptor.
     */
    private javax.inject.Provider<AppInfo> callbackProvider;
    
    /**
     * Memoized TokenAuthenticator, typed as the OkHttp Authenticator given to the authenticated
     * client.
     */
    private javax.inject.Provider<okhttp3.Authenticator> callFactoryProvider;
    
    /**
     * Unmemoized client without authenticator, built from the logging, user-agent and locale
     * interceptors; apiRetrofitProvider reads it only through a Lazy.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> callProvider;
    
    private javax.inject.Provider<UserAgentInterceptor> cacheProvider;
    
    private javax.inject.Provider<AuthTokensStorage> coreProvider;
    
    private javax.inject.Provider<Context> contextProvider;
    
    private javax.inject.Provider<okhttp3.Interceptor> converterFactoryProvider;
    
    /**
     * Memoized authenticated client built from the three shared interceptors plus the auth
     * interceptor and the token authenticator.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> converterProvider;
    
    private javax.inject.Provider<PreferenceStore2> dataSourceProvider;
    
    /**
     * Kept as a plain field so getNetworkConfiguration returns the create argument without going
     * through a provider.
     */
    private final NetworkConfiguration dependencies;
    
    private javax.inject.Provider<ErrorSource> dispatcherProvider;
    
    private javax.inject.Provider<okhttp3.Interceptor> executorProvider;
    
    private javax.inject.Provider<UserIdProvider> interactorProvider;
    
    private javax.inject.Provider<kotlinx.serialization.json.Json> clientProvider;
    
    private javax.inject.Provider<LocaleHeaderInterceptor> localStoreProvider;
    
    private javax.inject.Provider<AuthService> loaderProvider;
    
    private javax.inject.Provider<NetworkConfiguration> providerProvider;
    
    /**
     * Placeholder for the authenticated Retrofit. It has no delegate until the end of initialize,
     * and a get() on it before then fails with an IllegalStateException.
     */
    private javax.inject.Provider<Retrofit> remoteSourceProvider;
    
    /**
     * Retrofit derived from the authenticated one but paired with the client without
     * authenticator; the AuthService is created from it.
     */
    private javax.inject.Provider<Retrofit> apiRetrofitProvider;
    
    private javax.inject.Provider<SharedPreferences> repositoryProvider;
    
    private javax.inject.Provider<okhttp3.Interceptor> retrofitProvider;
    
    private javax.inject.Provider<TokenAuthenticator> sharedPreferencesProvider;
    
    private javax.inject.Provider<PreferenceStore> userIdProvider;
    
    private javax.inject.Provider<AuthInterceptor> userStoreProvider;
    
    private javax.inject.Provider<AuthRepository> authRepositoryProvider;
    
    private javax.inject.Provider<JsonCodec2> prefsProvider;
    
    private AppComponentImpl(Database2 database, Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo) {
      this.self = this;
      this.dependencies = networkConfiguration;
      initialize(database, context, networkConfiguration, appInfo);
    }
    
    private void initialize(Database2 database, Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo) {
      // Json is read from the Database2 dependency on every get and is not cached here.
      this.clientProvider = new HttpClientProvider(database);
      this.providerProvider = dagger.internal.InstanceFactory.create(networkConfiguration);
      this.callbackProvider = dagger.internal.InstanceFactory.create(appInfo);
      this.cacheProvider = UserAgentInterceptorFactory.create(this.callbackProvider);
      // The user-agent and locale interceptors are memoized, so the same instances go into both
      // the no-auth client and the authenticated client.
      this.converterFactoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.cacheProvider);
      this.contextProvider = dagger.internal.InstanceFactory.create(context);
      this.localStoreProvider = LocaleHeaderInterceptorFactory.create(this.contextProvider);
      this.retrofitProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.localStoreProvider);
      // Providers below that need the authenticated Retrofit can be built against this placeholder
      // now. Its real delegate needs the authenticated client, which in turn needs those
      // providers.
      this.remoteSourceProvider = new dagger.internal.DelegateFactory<>();
      this.callProvider = ApiConverterProvider.create(DefaultConverterProvider.create(), this.converterFactoryProvider, this.retrofitProvider);
      this.apiRetrofitProvider = RetrofitProvider.create(this.remoteSourceProvider, this.callProvider);
      // Memoizing the AuthService means the RetrofitProvider chain, and with it the placeholder,
      // is resolved only on the first request, never during initialize.
      this.loaderProvider = dagger.internal.DoubleCheck.provider(ApiServiceProvider.create(this.apiRetrofitProvider));
      this.repositoryProvider = SharedPreferencesProvider.create(this.contextProvider);
      this.prefsProvider = new TokenStoreProvider(database);
      this.userIdProvider = PreferenceStoreFactory.create(this.repositoryProvider, this.prefsProvider);
      // One PreferenceStore per component, shared by the auth repository and getCacheLayers.
      this.dataSourceProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.userIdProvider);
      this.interactorProvider = new ProfileProvider(database);
      // Not memoized itself: the interceptor, the authenticator and the token storage each call
      // get on it through their own DoubleCheck.
      this.authRepositoryProvider = AuthRepositoryFactory.create(this.loaderProvider, this.dataSourceProvider, this.prefsProvider, this.interactorProvider, this.providerProvider);
      this.userStoreProvider = AuthInterceptorFactory.create(this.authRepositoryProvider);
      this.executorProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.userStoreProvider);
      // A single ErrorStream is shared by the token authenticator and getErrorStream.
      this.dispatcherProvider = dagger.internal.DoubleCheck.provider(ErrorStreamFactory.create());
      this.sharedPreferencesProvider = TokenAuthenticatorFactory.create(this.authRepositoryProvider, (javax.inject.Provider) this.dispatcherProvider);
      this.callFactoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.sharedPreferencesProvider);
      // Built once, with arguments in the order logging, user-agent, locale, auth interceptor,
      // token authenticator. It reaches the authenticated Retrofit only through a
      // DoubleCheck.lazy, and that Retrofit is kept by SingleCheck, which memoizes without
      // locking.
      this.converterProvider = dagger.internal.DoubleCheck.provider(ConverterProvider.create(DefaultConverterProvider.create(), this.converterFactoryProvider, this.retrofitProvider, this.executorProvider, this.callFactoryProvider));
      // the Retrofit delegate is bound only now, once the client it depends on is available
      dagger.internal.DelegateFactory.setDelegate(this.remoteSourceProvider, dagger.internal.SingleCheck.provider(AuthRetrofitProvider.create(this.clientProvider, this.providerProvider, this.converterProvider)));
      // Token storage memoizes its own get of the repository, separate from the gets made for the
      // interceptor and authenticator. The raw cast serves that repository as AuthTokensStorage.
      this.coreProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.authRepositoryProvider);
    }
    
    @Override
    public AuthTokensStorage getAuthTokensStorage() {
      return this.coreProvider.get();
    }
    
    @Override
    public ErrorStream getErrorStream() {
      return this.dispatcherProvider.get();
    }
    
    @Override
    public NetworkConfiguration getNetworkConfiguration() {
      return this.dependencies;
    }
    
    @Override
    public Retrofit getRetrofit() {
      // SingleCheck builds the authenticated Retrofit on the first call without a lock, so
      // concurrent first calls may each build one.
      return this.remoteSourceProvider.get();
    }
    
    @Override
    public Set<CacheLayer> getCacheLayers() {
      // Returns a new immutable one-element set on every call, always holding the same memoized
      // PreferenceStore2, which is thus the only cache layer.
      return Collections.singleton(this.dataSourceProvider.get());
    }
    
    /**
     * Reads Json from the Database2 dependency on each get; a null from getJson throws a
     * NullPointerException.
     */
    private static final class HttpClientProvider implements javax.inject.Provider<kotlinx.serialization.json.Json> {
      private final Database2 module;
      
      HttpClientProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public kotlinx.serialization.json.Json get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getJson());
      }
    }
    
    /**
     * Same pattern for the UserIdProvider from the Database2 dependency: it is read on every get
     * and null throws.
     */
    private static final class ProfileProvider implements javax.inject.Provider<UserIdProvider> {
      private final Database2 module;
      
      ProfileProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public UserIdProvider get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getUserIdProvider());
      }
    }
    
    /**
     * Same pattern for the JsonCodec2 from the Database2 dependency: it is read on every get and
     * null throws.
     */
    private static final class TokenStoreProvider implements javax.inject.Provider<JsonCodec2> {
      private final Database2 module;
      
      TokenStoreProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public JsonCodec2 get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(this.module.getJsonCodec());
      }
    }
  }
}
