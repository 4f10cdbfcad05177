/*
 * Injection factory with no dependencies whose get builds a new ErrorSource on every call.
 */
package auth;

public final class ErrorStreamFactory implements dagger.internal.Factory<ErrorSource> {
  public static ErrorStreamFactory create() {
    return new ErrorStreamFactory();
  }

  @Override
  public ErrorSource get() {
    return new ErrorSource();
  }
}
