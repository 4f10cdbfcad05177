/*
 * Passes the status item provider to NotificationsFactory.create and returns that factory
 * unchanged. The private constructor leaves only the static method.
 */
package notificationsui;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsPresenter;
import di.notifications.NotificationsFactory;
import factories.StatusItemMapper;

/** The notification settings screen's state mapper. */
public final class NotificationsMapperFactory {
    private NotificationsMapperFactory() {
    }

    public static Factory<NotificationsSettingsPresenter> create(Provider<StatusItemMapper> statusItems) {
        return NotificationsFactory.create(statusItems);
    }
}
