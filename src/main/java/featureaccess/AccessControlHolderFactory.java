/*
 * Resolves the feed feature's source from its provider on each get() and hands it to
 * FeatureAccess.holderOf, rejecting a null holder through checkNotNullFromProvides.
 */
package featureaccess;

import access.Access;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lazy.ApiHolder;

/**
 * Hands out the Access holder of the feed feature's source.
 */
public final class AccessControlHolderFactory implements Factory<ApiHolder<Access>> {
    private final Provider<AccessControl> source;

    private AccessControlHolderFactory(Provider<AccessControl> source) {
        this.source = source;
    }

    public static AccessControlHolderFactory create(Provider<AccessControl> source) {
        return new AccessControlHolderFactory(source);
    }

    @Override
    public ApiHolder<Access> get() {
        // The source is fetched anew per call, so any caching lives in the provider or in
        // holderOf.
        return Preconditions.checkNotNullFromProvides(FeatureAccess.holderOf(source.get()));
    }
}
