/*
 * Injection factory whose get calls AuthDialogStateMapper's no-argument constructor, giving a new
 * mapper each time.
 */
package authdialogui;

import dagger.internal.Factory;
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogStateMapper;

/** The auth dialog's state mapper. */
public final class AuthDialogHelperFactory {
    private AuthDialogHelperFactory() {
    }

    public static Factory<AuthDialogStateMapper> create() {
        return AuthDialogStateMapper::new;
    }
}
