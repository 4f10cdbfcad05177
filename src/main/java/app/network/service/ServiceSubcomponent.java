/*
 * Child graph exposing the notification interactor and sender, with a builder and a parent
 * interface through which a component opens it.
 */
package app.network.service;

import notifications.PushNotificationsInteractor;

import supplier.second.CommonNotificationSender;

public interface ServiceSubcomponent {
    PushNotificationsInteractor getApiService();

    CommonNotificationSender getAnalyticsComponent();

    public interface ServiceSubcomponentBuilder {
        ServiceSubcomponent build();
    }

    public interface ServiceSubcomponentParent {
        ServiceSubcomponentBuilder subcomponentBuilder();
    }
}
