/*
 * Dagger factory for CommonNotificationSender. The factory is a single shared instance, but every
 * get() constructs a new sender.
 */
package supplier.second;

public final class ProviderProvider implements dagger.internal.Factory<CommonNotificationSender> {
  private static final ProviderProvider INSTANCE = new ProviderProvider();

  public static ProviderProvider getInstance() {
    return INSTANCE;
  }

  @Override
  public CommonNotificationSender get() {
    return new CommonNotificationSender();
  }
}
