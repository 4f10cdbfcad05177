package itemsource;

import fk.m0_2;
import app.player.global.GlobalPlayer;
import li.d_2;
import hj.a_2;

/**
 * Unlike RepositoryFactory, this one resolves its providers before construction.
 */
public final class ItemSourceFactory implements d_2<ItemSource> {

    private final a_2<GlobalPlayer> sourceProvider;

    private final a_2<m0_2> dependencyProvider;

    public ItemSourceFactory(a_2<GlobalPlayer> sourceProvider, a_2<m0_2> dependencyProvider) {
        this.sourceProvider = sourceProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ItemSourceFactory create(a_2<GlobalPlayer> sourceProvider, a_2<m0_2> dependencyProvider) {
        return new ItemSourceFactory(sourceProvider, dependencyProvider);
    }

    /**
     * Takes resolved instances, so it can be called outside the provider graph.
     */
    public static ItemSource provide(GlobalPlayer source, m0_2 dependency) {
        return new ItemSource(source, dependency);
    }

    /**
     * Each call resolves both providers and returns a new ItemSource.
     */
    @Override
    public ItemSource get() {
        return provide(this.sourceProvider.get(), this.dependencyProvider.get());
    }
}
