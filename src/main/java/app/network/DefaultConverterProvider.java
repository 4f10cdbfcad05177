package app.network;

/**
 * Stateless factory; create always returns the one shared instance.
 */
public final class DefaultConverterProvider implements li.d_2<zk.n_2> {
  public static DefaultConverterProvider create() {
    return SingletonHolder.getInstance();
  }
  
  public static zk.n_2 newInstance() {
    return li.g.e(NetworkModule.providers.createDefaultConverter());
  }
  
  @Override
  public zk.n_2 get() {
    // Each call creates a new default converter; the factory object is what is shared.
    return newInstance();
  }
  
  private static final class SingletonHolder {
    private static final DefaultConverterProvider INSTANCE = new DefaultConverterProvider();
    
    static DefaultConverterProvider getInstance() {
      return INSTANCE;
    }
  }
}
