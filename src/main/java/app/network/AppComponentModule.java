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

import cache.CacheLayer;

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

import account.ApiService;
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
      li.g.b(context);
      li.g.b(networkConfiguration);
      li.g.b(appInfo);
      li.g.b(database);
      return new AppComponentImpl(database, context, networkConfiguration, appInfo);
    }
  }
  
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl self;
    
    private hj.a_2<AppInfo> callbackProvider;
    
    private hj.a_2<zk.a_2> callFactoryProvider;
    
    private hj.a_2<zk.o_2> callProvider;
    
    private hj.a_2<UserAgentInterceptor> cacheProvider;
    
    private hj.a_2<AuthTokensStorage> coreProvider;
    
    private hj.a_2<Context> contextProvider;
    
    private hj.a_2<zk.n_2> converterFactoryProvider;
    
    private hj.a_2<zk.o_2> converterProvider;
    
    private hj.a_2<PreferenceStore2> dataSourceProvider;
    
    private final NetworkConfiguration dependencies;
    
    private hj.a_2<ErrorSource> dispatcherProvider;
    
    private hj.a_2<zk.n_2> executorProvider;
    
    private hj.a_2<UserIdProvider> interactorProvider;
    
    private hj.a_2<wk.a_2> clientProvider;
    
    private hj.a_2<LocaleHeaderInterceptor> localStoreProvider;
    
    private hj.a_2<ApiService> loaderProvider;
    
    private hj.a_2<NetworkConfiguration> providerProvider;
    
    private hj.a_2<Retrofit> remoteSourceProvider;
    
    private hj.a_2<Retrofit> apiRetrofitProvider;
    
    private hj.a_2<SharedPreferences> repositoryProvider;
    
    private hj.a_2<zk.n_2> retrofitProvider;
    
    private hj.a_2<TokenAuthenticator> sharedPreferencesProvider;
    
    private hj.a_2<PreferenceStore> userIdProvider;
    
    private hj.a_2<AuthInterceptor> userStoreProvider;
    
    private hj.a_2<AuthRepository> authRepositoryProvider;
    
    private hj.a_2<JsonCodec2> prefsProvider;
    
    private AppComponentImpl(Database2 database, Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo) {
      this.self = this;
      // The NetworkConfiguration is kept directly so getNetworkConfiguration needs no provider
      // lookup.
      this.dependencies = networkConfiguration;
      initialize(database, context, networkConfiguration, appInfo);
    }
    
    /**
     * Statements depend on earlier fields, so their order must be kept: each provider has to be
     * assigned before a later create call captures it.
     */
    private void initialize(Database2 database, Context context, NetworkConfiguration networkConfiguration, AppInfo appInfo) {
      this.clientProvider = new HttpClientProvider(database);
      this.providerProvider = li.e.a(networkConfiguration);
      this.callbackProvider = li.e.a(appInfo);
      this.cacheProvider = UserAgentInterceptorFactory.create(this.callbackProvider);
      this.converterFactoryProvider = li.c_2.b((hj.a_2) this.cacheProvider);
      this.contextProvider = li.e.a(context);
      this.localStoreProvider = LocaleHeaderInterceptorFactory.create(this.contextProvider);
      this.retrofitProvider = li.c_2.b((hj.a_2) this.localStoreProvider);
      // Placeholder delegate for the Retrofit binding; the chain below refers to it before its
      // real source is known.
      this.remoteSourceProvider = new li.b_2<>();
      // Converter for plain API calls, built from the default converter plus the user-agent and
      // locale interceptors.
      this.callProvider = ApiConverterProvider.create(DefaultConverterProvider.create(), this.converterFactoryProvider, this.retrofitProvider);
      this.apiRetrofitProvider = RetrofitProvider.create(this.remoteSourceProvider, this.callProvider);
      // ApiService is built over the placeholder Retrofit, so it cannot resolve until the delegate
      // is set below.
      this.loaderProvider = li.c_2.b(ApiServiceProvider.create(this.apiRetrofitProvider));
      this.repositoryProvider = SharedPreferencesProvider.create(this.contextProvider);
      this.prefsProvider = new TokenStoreProvider(database);
      this.userIdProvider = PreferenceStoreFactory.create(this.repositoryProvider, this.prefsProvider);
      this.dataSourceProvider = li.c_2.b((hj.a_2) this.userIdProvider);
      this.interactorProvider = new ProfileProvider(database);
      // The auth repository draws on the API service, preference store, JSON codec, user ID
      // provider and network configuration.
      this.authRepositoryProvider = AuthRepositoryFactory.create(this.loaderProvider, this.dataSourceProvider, this.prefsProvider, this.interactorProvider, this.providerProvider);
      this.userStoreProvider = AuthInterceptorFactory.create(this.authRepositoryProvider);
      this.executorProvider = li.c_2.b((hj.a_2) this.userStoreProvider);
      this.dispatcherProvider = li.c_2.b(ErrorStreamFactory.create());
      // The token authenticator reports its errors through the shared error stream provider.
      this.sharedPreferencesProvider = TokenAuthenticatorFactory.create(this.authRepositoryProvider, (hj.a_2) this.dispatcherProvider);
      this.callFactoryProvider = li.c_2.b((hj.a_2) this.sharedPreferencesProvider);
      // Authenticated converter: the default converter, user agent, locale, auth interceptor and
      // token authenticator, passed in that order.
      this.converterProvider = li.c_2.b(ConverterProvider.create(DefaultConverterProvider.create(), this.converterFactoryProvider, this.retrofitProvider, this.executorProvider, this.callFactoryProvider));
      // the Retrofit delegate is bound only now, once the client it depends on is available
      li.b_2.a(this.remoteSourceProvider, li.j_2.a(AuthRetrofitProvider.create(this.clientProvider, this.providerProvider, this.converterProvider)));
      // Auth tokens storage and the auth repository share the same underlying provider.
      this.coreProvider = li.c_2.b((hj.a_2) this.authRepositoryProvider);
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
      return this.remoteSourceProvider.get();
    }
    
    @Override
    public Set<CacheLayer> getCacheLayers() {
      // A single cache layer, the preference store, is registered here.
      return Collections.singleton(this.dataSourceProvider.get());
    }
    
    /**
     * Reads the JSON object from the database module on each get(); li.g.d checks the value.
     */
    private static final class HttpClientProvider implements hj.a_2<wk.a_2> {
      private final Database2 module;
      
      HttpClientProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public wk.a_2 get() {
        return li.g.d(this.module.getJson());
      }
    }
    
    /**
     * Hands out the user ID provider held by the database module.
     */
    private static final class ProfileProvider implements hj.a_2<UserIdProvider> {
      private final Database2 module;
      
      ProfileProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public UserIdProvider get() {
        return li.g.d(this.module.getUserIdProvider());
      }
    }
    
    /**
     * Hands out the database module's JSON codec, which is used as the token store.
     */
    private static final class TokenStoreProvider implements hj.a_2<JsonCodec2> {
      private final Database2 module;
      
      TokenStoreProvider(Database2 database) {
        this.module = database;
      }
      
      @Override
      public JsonCodec2 get() {
        return li.g.d(this.module.getJsonCodec());
      }
    }
  }
}
