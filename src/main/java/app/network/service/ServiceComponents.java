/*
 * Builds the push-notification service graph from one Downloader2. Retrofit comes from the
 * downloader, then the ApiService, the PushNotificationsRepository and the interactor, each step
 * wrapping the previous provider. The interactor and a CommonNotificationSender are scoped, so one
 * instance of each is shared per component. Subcomponents read those same two providers through
 * static accessors and never create their own copies.
 */
package app.network.service;

import api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import network2.Downloader2;

import notifications.PushNotificationsInteractor;
import notifications.PushNotificationsInteractorFactory;
import notifications.PushNotificationsInteractorImpl;

import notifications3.PushNotificationsRepository;
import repository.PushNotificationsRepositoryFactory;

import retrofit2.Retrofit;

import supplier.second.CommonNotificationSender;
import supplier.second.ProviderProvider;

public final class ServiceComponents {
    public static ServiceComponent.ServiceComponentBuilder builder() {
        return new ServiceComponentFactory();
    }

    private static final class ServiceComponentFactory implements ServiceComponent.ServiceComponentBuilder {
        @Override
        public ServiceComponent create(Downloader2 downloader) {
            // A null downloader fails here, before any provider exists.
            Preconditions.checkNotNull(downloader);
            return new ServiceComponentImpl(downloader);
        }
    }

    private static final class ServiceComponentImpl implements ServiceComponent {
        private Provider<Retrofit> retrofitSourceProvider;
        private Provider<ApiService> apiServiceProvider;
        private Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;
        private Provider<PushNotificationsInteractorImpl> pushNotificationsInteractorProvider;
        private Provider<CommonNotificationSender> commonNotificationSenderProvider;
        /**
         * Self-reference handed to subcomponent builders so they can reach this component's
         * providers.
         */
        private final ServiceComponentImpl serviceComponentImpl = this;

        private ServiceComponentImpl(Downloader2 downloader) {
            initialize(downloader);
        }

        /**
         * Static accessor the subcomponent uses to reach the scoped sender provider; its raw
         * Provider return type is why callers cast the result.
         */
        static Provider analyticsProvider(ServiceComponentImpl component) {
            return component.commonNotificationSenderProvider;
        }

        /**
         * Returns the scoped interactor provider, so subcomponents get the same instance that
         * getStore() hands out.
         */
        static Provider storyApiProvider(ServiceComponentImpl component) {
            return component.pushNotificationsInteractorProvider;
        }

        private void initialize(Downloader2 downloader) {
            // Retrofit is not cached at this level; each get() asks the downloader again and
            // null-checks the answer.
            retrofitSourceProvider = new RetrofitSourceProvider(downloader);
            // SingleCheck stores the first ApiService without locking, so racing first calls may
            // each build one, but later calls see the stored value.
            apiServiceProvider = SingleCheck.provider(ApiServiceProvider.create(retrofitSourceProvider));
            // DoubleCheck builds the repository once under a lock, so the interactor always
            // receives the same repository.
            pushNotificationsRepositoryProvider = DoubleCheck.provider(PushNotificationsRepositoryFactory.create(apiServiceProvider));
            pushNotificationsInteractorProvider = DoubleCheck.provider(PushNotificationsInteractorFactory.create(pushNotificationsRepositoryProvider));
            // The sender comes from a shared factory instance and is scoped per component,
            // independent of the Retrofit chain.
            commonNotificationSenderProvider = DoubleCheck.provider(ProviderProvider.getInstance());
        }

        @Override
        public PushNotificationsInteractor getStore() {
            // The first call runs the whole chain from Retrofit to interactor; later calls return
            // the cached interactor.
            return pushNotificationsInteractorProvider.get();
        }

        @Override
        public ServiceSubcomponent.ServiceSubcomponentBuilder subcomponentBuilder() {
            // Each call returns a new builder bound to this component.
            return new ServiceSubcomponentBuilder(serviceComponentImpl);
        }

        private static final class RetrofitSourceProvider implements Provider<Retrofit> {
            private final Downloader2 downloader;

            RetrofitSourceProvider(Downloader2 downloader) {
                this.downloader = downloader;
            }

            @Override
            public Retrofit get() {
                return Preconditions.checkNotNullFromComponent(downloader.getRetrofit());
            }
        }
    }

    /**
     * Subcomponent with no providers of its own; both getters delegate to the parent's scoped
     * providers, so every subcomponent of one parent returns the same two instances.
     */
    private static final class ServiceSubcomponentImpl implements ServiceSubcomponent {
        private final ServiceSubcomponentImpl serviceSubcomponentImpl = this;
        private final ServiceComponentImpl serviceComponentImpl;

        private ServiceSubcomponentImpl(ServiceComponentImpl serviceComponentImpl) {
            this.serviceComponentImpl = serviceComponentImpl;
        }

        @Override
        public PushNotificationsInteractor getApiService() {
            // The cast is needed because the accessor returns a raw Provider.
            return (PushNotificationsInteractor) ServiceComponentImpl.storyApiProvider(serviceComponentImpl).get();
        }

        @Override
        public CommonNotificationSender getAnalyticsComponent() {
            return (CommonNotificationSender) ServiceComponentImpl.analyticsProvider(serviceComponentImpl).get();
        }
    }

    /**
     * build() can be called repeatedly; each call makes a new subcomponent over the same parent
     * and its shared instances.
     */
    private static final class ServiceSubcomponentBuilder implements ServiceSubcomponent.ServiceSubcomponentBuilder {
        private final ServiceComponentImpl serviceComponentImpl;

        private ServiceSubcomponentBuilder(ServiceComponentImpl serviceComponentImpl) {
            this.serviceComponentImpl = serviceComponentImpl;
        }

        @Override
        public ServiceSubcomponent build() {
            return new ServiceSubcomponentImpl(serviceComponentImpl);
        }
    }
}
