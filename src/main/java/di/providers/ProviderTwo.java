/*
 * Supplies Renderer instances in the same way: get() takes the Json from its provider and passes
 * it to provide, which returns a new Renderer on each call.
 */
package di.providers;

import javax.inject.Provider;
import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

public final class ProviderTwo implements Factory<Renderer> {
    private final Provider<Json> providerField;

    public ProviderTwo(Provider<Json> providerField) {
        this.providerField = providerField;
    }

    public static ProviderTwo create(Provider<Json> providerField) {
        return new ProviderTwo(providerField);
    }

    public static Renderer provide(Json json) {
        return new Renderer(json);
    }

    @Override
    public Renderer get() {
        return provide(providerField.get());
    }
}
