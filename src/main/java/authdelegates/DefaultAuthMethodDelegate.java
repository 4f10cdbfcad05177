package authdelegates;

import auth3.AuthMethodDelegate;

/** The sign-in delegate that needs no host (Apple). */
public interface DefaultAuthMethodDelegate extends AuthMethodDelegate {
}
