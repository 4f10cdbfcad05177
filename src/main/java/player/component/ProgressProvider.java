/*
 * Supplies the ApiHolder of ProgressState by resolving a ProgressComponent and passing it to
 * DataFeatureModule.holderOf.
 */
package player.component;

import javax.inject.Provider;
import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressProvider implements Factory<ApiHolder<ProgressState>> {
    private final Provider<ProgressComponent> progressComponentProvider;

    public ProgressProvider(Provider<ProgressComponent> progressComponentProvider) {
        this.progressComponentProvider = progressComponentProvider;
    }

    public static ProgressProvider create(Provider<ProgressComponent> progressComponentProvider) {
        return new ProgressProvider(progressComponentProvider);
    }

    /**
     * A null result from holderOf raises NullPointerException here, so the returned holder is
     * non-null.
     */
    public static ApiHolder<ProgressState> provide(ProgressComponent progressComponent) {
        return Preconditions.checkNotNullFromProvides(DataFeatureModule.holderOf(progressComponent));
    }

    /**
     * Nothing is cached: each call resolves the component again and asks holderOf for a holder.
     */
    @Override
    public ApiHolder<ProgressState> get() {
        return provide(progressComponentProvider.get());
    }
}
