/*
 * Builds CalviVikViewModel objects from five injected dependencies. create wraps the providers in
 * a factory without resolving any of them. get resolves each provider and hands the values to
 * newInstance. newInstance passes them by position to the view model constructor in this order:
 * presenter, story repository, router, processor, play state observable.
 */
package app.fenrania.mobile.feature.calvivik.ui;

import content.interactor.StoryRepository;

import app.navigation.fragment.Router;

import itemsource.PlayStateObservable;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.feature5.Processor;

/**
 * Factory for CalviVikViewModel. Each get() call builds a new instance, and the field
 * names do not describe the types they hold (adapterProvider holds a Presenter).
 */
public final class CalviVikViewModelFactory implements Factory<CalviVikViewModel> {
    private final Provider<CalviVikContract.Presenter> adapterProvider;

    private final Provider<StoryRepository> settingsProvider;

    private final Provider<Router> navigatorProvider;

    private final Provider<Processor> downloadsProvider;

    private final Provider<PlayStateObservable> storyRepositoryProvider;

    /**
     * Only stores the providers. A null provider is not rejected here and only shows up as a
     * NullPointerException when get calls it.
     */
    public CalviVikViewModelFactory(Provider<CalviVikContract.Presenter> adapterProvider,
            Provider<StoryRepository> settingsProvider, Provider<Router> navigatorProvider,
            Provider<Processor> downloadsProvider, Provider<PlayStateObservable> storyRepositoryProvider) {
        this.adapterProvider = adapterProvider;
        this.settingsProvider = settingsProvider;
        this.navigatorProvider = navigatorProvider;
        this.downloadsProvider = downloadsProvider;
        this.storyRepositoryProvider = storyRepositoryProvider;
    }

    /**
     * Static equivalent of the constructor. The providers are kept as they are, so no dependency
     * is resolved until get runs.
     */
    public static CalviVikViewModelFactory create(
            Provider<CalviVikContract.Presenter> adapterProvider, Provider<StoryRepository> settingsProvider,
            Provider<Router> navigatorProvider, Provider<Processor> downloadsProvider,
            Provider<PlayStateObservable> storyRepositoryProvider) {
        return new CalviVikViewModelFactory(adapterProvider, settingsProvider, navigatorProvider, downloadsProvider, storyRepositoryProvider);
    }

    /**
     * Lets callers that already hold the five values build the view model without providers. The
     * parameter order mirrors the view model constructor, so a change there has to be repeated
     * here and in the call inside get.
     */
    public static CalviVikViewModel newInstance(CalviVikContract.Presenter adapterProvider,
            StoryRepository settingsProvider, Router navigatorProvider, Processor downloadsProvider,
            PlayStateObservable storyRepositoryProvider) {
        return new CalviVikViewModel(adapterProvider, settingsProvider, navigatorProvider, downloadsProvider, storyRepositoryProvider);
    }

    @Override
    public CalviVikViewModel get() {
        // Java evaluates arguments left to right, so the providers are asked in field order. If
        // one throws, the later ones are never asked and no view model is returned.
        return newInstance(adapterProvider.get(), settingsProvider.get(), navigatorProvider.get(), downloadsProvider.get(), storyRepositoryProvider.get());
    }
}
