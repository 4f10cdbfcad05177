/*
 * Builds ContentAnalyticsInteractorImpl objects for dependency injection. Each get() asks the
 * AnalyticsApi provider for a client and passes it to createApi, so every call yields a new
 * interactor; create() and createApi() let callers build either one directly.
 */
package analytics;

import analytics2.AnalyticsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentApiFactory implements Factory<ContentAnalyticsInteractorImpl> {
    private final Provider<AnalyticsApi> clientProvider;

    public ContentApiFactory(Provider<AnalyticsApi> clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static ContentApiFactory create(Provider<AnalyticsApi> clientProvider) {
        return new ContentApiFactory(clientProvider);
    }

    public static ContentAnalyticsInteractorImpl createApi(AnalyticsApi client) {
        return new ContentAnalyticsInteractorImpl(client);
    }

    @Override
    public ContentAnalyticsInteractorImpl get() {
        return createApi(clientProvider.get());
    }
}
