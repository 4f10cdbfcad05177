/*
 * Injection factory that builds a new PreferenceStore2 on each get, reading the SharedPreferences
 * and JsonCodec2 providers at that moment.
 */
package app.preferences;

import android.content.SharedPreferences;
import app.json.JsonCodec2;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements dagger.internal.Factory<PreferenceStore2> {
  private final Provider<SharedPreferences> preferences;
  private final Provider<JsonCodec2> codec;

  private PreferenceStoreFactory(Provider<SharedPreferences> preferences, Provider<JsonCodec2> codec) {
    this.preferences = preferences;
    this.codec = codec;
  }

  /** Typed by the caller: its field names the store type it binds. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> dagger.internal.Factory<T> create(Provider<SharedPreferences> preferences, Provider<? extends JsonCodec2> codec) {
    // The raw casts let one factory be declared as any T and narrow the codec provider to
    // Provider<JsonCodec2>. get still returns a PreferenceStore2.
    return (dagger.internal.Factory) new PreferenceStoreFactory(preferences, (Provider<JsonCodec2>) codec);
  }

  @Override
  public PreferenceStore2 get() {
    return new PreferenceStore2(preferences.get(), codec.get());
  }
}
