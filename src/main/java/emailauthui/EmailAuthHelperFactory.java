/*
 * Hands Dagger a factory whose every get() constructs a new EmailStateMapper through its
 * no-argument constructor.
 */
package emailauthui;

import dagger.internal.Factory;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailStateMapper;

/** The e-mail sign-in screen's state mapper. */
public final class EmailAuthHelperFactory {
    private EmailAuthHelperFactory() {
    }

    public static Factory<EmailStateMapper> create() {
        return EmailStateMapper::new;
    }
}
