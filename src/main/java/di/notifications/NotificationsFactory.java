/*
 * A Dagger factory for NotificationsSettingsPresenter. get reads a StatusItemMapper from its
 * provider on every call and constructs a new presenter around it, so each get returns a distinct
 * instance. newInstance calls the constructor directly, which cannot yield null, so no null check
 * is needed.
 */
package di.notifications;

import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsPresenter;

import factories.StatusItemMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NotificationsFactory implements Factory<NotificationsSettingsPresenter> {
  private final Provider<StatusItemMapper> settingsProvider;

  public NotificationsFactory(Provider<StatusItemMapper> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static NotificationsFactory create(Provider<StatusItemMapper> settingsProvider) {
    return new NotificationsFactory(settingsProvider);
  }

  public static NotificationsSettingsPresenter newInstance(StatusItemMapper settings) {
    return new NotificationsSettingsPresenter(settings);
  }

  @Override
  public NotificationsSettingsPresenter get() {
    return newInstance(settingsProvider.get());
  }
}
