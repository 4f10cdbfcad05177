/*
 * Builds a SendUserFeedbackAction around a ProgressApi taken from the wrapped provider, creating a
 * new action on every get(). newInstance builds one directly from an already resolved ProgressApi.
 */
package app.session;

import content.interactor.ProgressApi;

public final class SessionProvider implements dagger.internal.Factory<SendUserFeedbackAction> {
  private final javax.inject.Provider<ProgressApi> provider;
  
  public SessionProvider(javax.inject.Provider<ProgressApi> provider) {
    this.provider = provider;
  }
  
  public static SessionProvider create(javax.inject.Provider<ProgressApi> provider) {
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
