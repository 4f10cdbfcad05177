/*
 * Builds the PreferenceStore by passing a Context and a JsonCodec2 to
 * ContentDataModule.providePreferenceStore, throwing if the result is null. The component wraps
 * this factory in DoubleCheck, so the module method runs once per component and every repository
 * shares the store.
 */
package app.content.di2;

import android.content.Context;

import app.json.JsonCodec2;
import app.preferences.PreferenceStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalSourceProvider implements Factory<PreferenceStore> {
  /**
   * Holds the module instance whose providePreferenceStore is called.
   */
  private final ContentDataModule component;

  private final Provider<Context> contextProvider;

  private final Provider<JsonCodec2> configProvider;

  public LocalSourceProvider(ContentDataModule component, Provider<Context> contextProvider,
      Provider<JsonCodec2> configProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PreferenceStore get() {
    // Both inputs are fetched on every call, so an unwrapped instance of this factory would build
    // a new store each time.
    return provideLocalSource(component, contextProvider.get(), configProvider.get());
  }

  public static PreferenceStore provideLocalSource(ContentDataModule instance, Context context,
      JsonCodec2 config) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceStore(context, config));
  }

  public static LocalSourceProvider create(ContentDataModule component,
      Provider<Context> contextProvider, Provider<JsonCodec2> configProvider) {
    return new LocalSourceProvider(component, contextProvider, configProvider);
  }
}
