package core;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;
import app.navigation.fragment.ExternalDestinationCommandsFactory;

/** Builds the external destinations (links, mail, store) over the app context. */
public final class ResourceProviderFactory {
    private ResourceProviderFactory() {
    }

    public static Factory<ExternalDestinationCommandsFactory> create(Provider<Context> context) {
        return () -> new ExternalDestinationCommandsFactory(context.get());
    }
}
