/*
 * A Dagger factory that builds a new ReaderInteractor on each get(), reading each of its six
 * providers once per build. The static create() is callable from Java as
 * ReaderInteractorFactory.create.
 */
package interactor

import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import content.interactor.AnalyticsSyncApi
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import dagger.internal.Factory
import data.config.DataSourceSet
import javax.inject.Provider
import reader.ReaderInteractor

class ReaderInteractorFactory(
    private val stories: Provider<StoryRepository>,
    private val tracks: Provider<UserContentRepository>,
    private val subscriptions: Provider<SubscriptionRepository>,
    private val settings: Provider<DataSourceSet>,
    private val marking: Provider<AnalyticsSyncApi>,
    private val account: Provider<AccountSettingsRepository>,
) : Factory<ReaderInteractor> {
    /**
     * The arguments follow the constructor's order: stories, tracks, subscriptions, settings,
     * marking, account. No instance is kept between calls.
     */
    override fun get() = ReaderInteractor(stories.get(), tracks.get(), subscriptions.get(), settings.get(), marking.get(), account.get())

    companion object {
        @JvmStatic
        fun create(
            stories: Provider<StoryRepository>, tracks: Provider<UserContentRepository>, subscriptions: Provider<SubscriptionRepository>,
            settings: Provider<DataSourceSet>, marking: Provider<AnalyticsSyncApi>, account: Provider<AccountSettingsRepository>,
        ) = ReaderInteractorFactory(stories, tracks, subscriptions, settings, marking, account)
    }
}
