/*
 * Dagger factory that builds a FeedSectionsBuilder from four mapper providers, calling get on each
 * provider again for every builder it produces. create wraps the providers in a new factory, while
 * newInstance takes mappers that are already resolved and constructs the builder directly. Whether
 * the mappers are shared between builders depends only on the providers passed in.
 */
package providers.feed;

import app.fenrania.mobile.feature.feed.ui.FeedSectionsBuilder;

import factories.ContentItemMapper;
import factories.ContentSectionLoadingMapper;
import factories.ContentMetaMapper;
import factories.StatusItemMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeedViewModelFactory implements Factory<FeedSectionsBuilder> {

    /**
     * The fields are matched to the constructor by position: stateProvider holds the
     * ContentItemMapper provider, eventProvider ContentSectionLoadingMapper, downloadProvider
     * StatusItemMapper and cacheProvider ContentMetaMapper.
     */
    private final Provider<ContentItemMapper> stateProvider;

    private final Provider<ContentSectionLoadingMapper> eventProvider;

    private final Provider<StatusItemMapper> downloadProvider;

    private final Provider<ContentMetaMapper> cacheProvider;

    public FeedViewModelFactory(Provider<ContentItemMapper> navigatorProvider, Provider<ContentSectionLoadingMapper> challengeProvider, Provider<StatusItemMapper> fragmentProvider, Provider<ContentMetaMapper> sharingManagerProvider) {
        this.stateProvider = navigatorProvider;
        this.eventProvider = challengeProvider;
        this.downloadProvider = fragmentProvider;
        this.cacheProvider = sharingManagerProvider;
    }

    @Override
    public FeedSectionsBuilder get() {
        // Argument order must stay item, loading, status, meta to match newInstance and the
        // FeedSectionsBuilder constructor.
        return newInstance(this.stateProvider.get(), this.eventProvider.get(), this.downloadProvider.get(), this.cacheProvider.get());
    }

    public static FeedViewModelFactory create(Provider<ContentItemMapper> navigatorProvider, Provider<ContentSectionLoadingMapper> challengeProvider, Provider<StatusItemMapper> fragmentProvider, Provider<ContentMetaMapper> sharingManagerProvider) {
        return new FeedViewModelFactory(navigatorProvider, challengeProvider, fragmentProvider, sharingManagerProvider);
    }

    /**
     * Skips the providers entirely, so callers must supply all four mappers in this order.
     */
    public static FeedSectionsBuilder newInstance(ContentItemMapper playerProgressMapper, ContentSectionLoadingMapper navigator, StatusItemMapper challenge, ContentMetaMapper fragment) {
        return new FeedSectionsBuilder(playerProgressMapper, navigator, challenge, fragment);
    }

}
