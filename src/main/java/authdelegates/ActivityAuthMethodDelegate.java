package authdelegates;

import auth3.AuthMethodDelegate;

/** The sign-in delegate that runs in the activity (VK). */
public interface ActivityAuthMethodDelegate extends AuthMethodDelegate {
}
