/*
 * Supplies DataSourceImpl instances for dependency injection. Unlike the factories that resolve
 * their dependencies, this one hands the Context, Database2 and Downloader2 providers themselves
 * to DataSourceImpl, so resolving them is left to DataSourceImpl.
 */
package data.config;

import android.content.Context;

import api.Database2;
import javax.inject.Provider;
import dagger.internal.Factory;
import network2.Downloader2;

public final class DataSourceFactory implements Factory<DataSourceImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<Database2> settingsProvider;
    private final Provider<Downloader2> schedulerProvider;

    public DataSourceFactory(Provider<Context> contextProvider, Provider<Database2> settingsProvider, Provider<Downloader2> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static DataSourceFactory create(Provider<Context> contextProvider, Provider<Database2> settingsProvider, Provider<Downloader2> schedulerProvider) {
        return new DataSourceFactory(contextProvider, settingsProvider, schedulerProvider);
    }

    public static DataSourceImpl provide(Provider<Context> contextProvider, Provider<Database2> settingsProvider, Provider<Downloader2> schedulerProvider) {
        return new DataSourceImpl(contextProvider, settingsProvider, schedulerProvider);
    }

    /**
     * No provider's get() is called here, so creating a DataSourceImpl builds none of its
     * dependencies; each call still returns a new DataSourceImpl.
     */
    @Override
    public DataSourceImpl get() {
        return provide(contextProvider, settingsProvider, schedulerProvider);
    }
}
