package app.session;

import content.interactor.ProgressApi;

/**
 * Provider factory that builds a new SendUserFeedbackAction on every get(), fetching the
 * ProgressApi from the injected provider each time.
 */
public final class SessionProvider implements li.d_2<SendUserFeedbackAction> {
  private final hj.a_2<ProgressApi> provider;
  
  public SessionProvider(hj.a_2<ProgressApi> provider) {
    this.provider = provider;
  }
  
  public static SessionProvider create(hj.a_2<ProgressApi> provider) {
    return new SessionProvider(provider);
  }
  
  public static SendUserFeedbackAction newInstance(ProgressApi progressApi) {
    return new SendUserFeedbackAction(progressApi);
  }
  
  @Override
  public SendUserFeedbackAction get() {
    return newInstance(provider.get());
  }
}
