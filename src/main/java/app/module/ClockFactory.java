/*
 * Supplies the UserCacheEvictor by calling AppModule.provideUserCacheEvictor on every get(), with
 * no caching here.
 */
package app.module;


public final class ClockFactory implements dagger.internal.Factory<app.fenrania.context.UserCacheEvictor> {
  private final AppModule input;

  private ClockFactory(AppModule input) {
    this.input = input;
  }

  public static ClockFactory create(AppModule input) {
    return new ClockFactory(input);
  }

  @Override
  public app.fenrania.context.UserCacheEvictor get() {
    return input.provideUserCacheEvictor();
  }
}
