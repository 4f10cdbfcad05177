package authdelegates;

import auth3.AuthMethodDelegate;

/** The sign-in delegate that needs the fragment as its host (Facebook). */
public interface FragmentHostAuthMethodDelegate extends AuthMethodDelegate {
}
