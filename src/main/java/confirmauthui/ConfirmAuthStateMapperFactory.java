/*
 * Wraps the state mapper's constructor in a Dagger Factory lambda.
 */
package confirmauthui;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthStateMapper;
import app.text.MessageResolver;

/** The sign-in code screen's state mapper. */
public final class ConfirmAuthStateMapperFactory {
    private ConfirmAuthStateMapperFactory() {
    }

    public static Factory<ConfirmAuthStateMapper> create(Provider<MessageResolver> messages) {
        // Each get() resolves the provider again and builds a new mapper; nothing is cached.
        return () -> new ConfirmAuthStateMapper(messages.get());
    }
}
