/*
 * Supplies AuthorMetaConverter instances built around a kotlinx.serialization Json taken from the
 * injected provider. get() resolves the Json on every call and returns a new converter each time.
 */
package di.providers;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

public final class ProviderOne implements Factory<AuthorMetaConverter> {
    private final Provider<Json> providerField;

    public ProviderOne(Provider<Json> providerField) {
        this.providerField = providerField;
    }

    public static ProviderOne create(Provider<Json> providerField) {
        return new ProviderOne(providerField);
    }

    public static AuthorMetaConverter provide(Json json) {
        return new AuthorMetaConverter(json);
    }

    @Override
    public AuthorMetaConverter get() {
        return provide(providerField.get());
    }
}
