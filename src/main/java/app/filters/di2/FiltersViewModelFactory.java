/*
 * Dagger factory for FilterScreenMapper, which needs a status item mapper and a content item
 * mapper. get resolves both providers and hands the results to newInstance, which builds a new
 * mapper on every call.
 */
package app.filters.di2;

import app.fenrania.mobile.feature.filters.ui.FilterScreenMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import factories.ContentItemMapper;
import factories.StatusItemMapper;

public final class FiltersViewModelFactory implements Factory<FilterScreenMapper>{
    private final Provider<StatusItemMapper> statusItemMapperProvider;
    private final Provider<ContentItemMapper> contentItemMapperProvider;

    public FiltersViewModelFactory(Provider<StatusItemMapper> statusItemMapperProvider, Provider<ContentItemMapper> contentItemMapperProvider){
        this.statusItemMapperProvider= statusItemMapperProvider;
        this.contentItemMapperProvider = contentItemMapperProvider;
    }

    public static FiltersViewModelFactory create(Provider<StatusItemMapper> statusItemMapperProvider, Provider<ContentItemMapper> contentItemMapperProvider) {
        return  new FiltersViewModelFactory(statusItemMapperProvider, contentItemMapperProvider);
    }

    public static FilterScreenMapper newInstance(StatusItemMapper statusItemMapper, ContentItemMapper contentItemMapper){
        return new FilterScreenMapper(statusItemMapper, contentItemMapper);
    }

    @Override
    public FilterScreenMapper get() {
        // The status mapper provider is resolved before the content mapper provider, following
        // Java's left-to-right argument evaluation.
        return newInstance(statusItemMapperProvider.get(), contentItemMapperProvider.get());
    }
}
