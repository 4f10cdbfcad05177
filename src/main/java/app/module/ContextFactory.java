/*
 * Supplies the Context from AppModule.provideContext, asking the module again at each get().
 */
package app.module;


public final class ContextFactory implements dagger.internal.Factory<android.content.Context> {
  private final AppModule input;

  private ContextFactory(AppModule input) {
    this.input = input;
  }

  public static ContextFactory create(AppModule input) {
    return new ContextFactory(input);
  }

  @Override
  public android.content.Context get() {
    return input.provideContext();
  }
}
