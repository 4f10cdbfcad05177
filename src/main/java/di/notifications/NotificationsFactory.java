package di.notifications;

import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsPresenter;

import factories.StatusItemMapper;

import hj.a_2;

import li.d_2;

/**
 * Builds a new presenter on each get call; nothing is cached here.
 */
public final class NotificationsFactory implements d_2<NotificationsSettingsPresenter> {
  private final a_2<StatusItemMapper> settingsProvider;

  public NotificationsFactory(a_2<StatusItemMapper> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static NotificationsFactory create(a_2<StatusItemMapper> settingsProvider) {
    return new NotificationsFactory(settingsProvider);
  }

  /**
   * Static form so callers with a mapper already in hand can skip the provider.
   */
  public static NotificationsSettingsPresenter newInstance(StatusItemMapper settings) {
    return new NotificationsSettingsPresenter(settings);
  }

  @Override
  public NotificationsSettingsPresenter get() {
    // The mapper is fetched from the provider at every call, not once in the constructor.
    return newInstance(settingsProvider.get());
  }
}
