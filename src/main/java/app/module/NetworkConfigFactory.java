/*
 * Supplies the NetworkConfiguration by calling AppModule.createApiConfig at each get(). It holds
 * only the module.
 */
package app.module;


public final class NetworkConfigFactory implements dagger.internal.Factory<network2.NetworkConfiguration> {
  private final AppModule input;

  private NetworkConfigFactory(AppModule input) {
    this.input = input;
  }

  public static NetworkConfigFactory create(AppModule input) {
    return new NetworkConfigFactory(input);
  }

  @Override
  public network2.NetworkConfiguration get() {
    return input.createApiConfig();
  }
}
