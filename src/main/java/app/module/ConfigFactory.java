/*
 * Supplies AppInfo by calling AppModule.createAppInfo on every get(). Any reuse of one instance is
 * up to the module.
 */
package app.module;


public final class ConfigFactory implements dagger.internal.Factory<appinfo.AppInfo> {
  private final AppModule input;

  private ConfigFactory(AppModule input) {
    this.input = input;
  }

  public static ConfigFactory create(AppModule input) {
    return new ConfigFactory(input);
  }

  @Override
  public appinfo.AppInfo get() {
    return input.createAppInfo();
  }
}
