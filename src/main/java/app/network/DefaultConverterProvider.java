/*
 * Supplies the logging interceptor by calling NetworkModule.providers.createLoggingInterceptor on
 * every get() with no caching. The factory holds no state, so create() returns one shared instance
 * from a nested holder, which the JVM initializes lazily and thread-safely on first use.
 */
package app.network;

public final class DefaultConverterProvider implements dagger.internal.Factory<okhttp3.Interceptor> {
  public static DefaultConverterProvider create() {
    return SingletonHolder.getInstance();
  }
  
  public static okhttp3.Interceptor newInstance() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createLoggingInterceptor());
  }
  
  @Override
  public okhttp3.Interceptor get() {
    return newInstance();
  }
  
  private static final class SingletonHolder {
    private static final DefaultConverterProvider INSTANCE = new DefaultConverterProvider();
    
    static DefaultConverterProvider getInstance() {
      return INSTANCE;
    }
  }
}
