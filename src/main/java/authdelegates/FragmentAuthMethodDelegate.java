package authdelegates;

import auth3.AuthMethodDelegate;

/** The sign-in delegate that starts from the fragment (Google). */
public interface FragmentAuthMethodDelegate extends AuthMethodDelegate {
}
