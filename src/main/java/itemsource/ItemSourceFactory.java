/*
 * Dagger factory that builds a GlobalPlayStateObservable from a GlobalPlayer and a CoroutineScope,
 * each taken from its own Provider. The static create wraps the providers. The static provide
 * builds the observable directly from instances that are already resolved.
 */
package itemsource;

import kotlinx.coroutines.CoroutineScope;
import app.player.global.GlobalPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemSourceFactory implements Factory<GlobalPlayStateObservable> {

    private final Provider<GlobalPlayer> sourceProvider;

    /**
     * Supplies the CoroutineScope handed to the observable, while sourceProvider supplies the
     * GlobalPlayer.
     */
    private final Provider<CoroutineScope> dependencyProvider;

    public ItemSourceFactory(Provider<GlobalPlayer> sourceProvider, Provider<CoroutineScope> dependencyProvider) {
        this.sourceProvider = sourceProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ItemSourceFactory create(Provider<GlobalPlayer> sourceProvider, Provider<CoroutineScope> dependencyProvider) {
        return new ItemSourceFactory(sourceProvider, dependencyProvider);
    }

    /**
     * Neither argument is checked here; whatever is passed goes straight to the constructor.
     */
    public static GlobalPlayStateObservable provide(GlobalPlayer source, CoroutineScope dependency) {
        return new GlobalPlayStateObservable(source, dependency);
    }

    /**
     * Each call resolves both providers and returns a new GlobalPlayStateObservable.
     */
    @Override
    public GlobalPlayStateObservable get() {
        return provide(this.sourceProvider.get(), this.dependencyProvider.get());
    }
}
