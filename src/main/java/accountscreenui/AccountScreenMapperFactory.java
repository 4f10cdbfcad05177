/*
 * Returns the Account tab mapper's factory from the deletedata package's
 * AccountScreenMapperFactory, named in full because it shares this class's simple name.
 */
package accountscreenui;

import dagger.internal.Factory;
import app.fenrania.mobile.feature.account.ui.screens.account.AccountScreenMapper;

/** The Account tab's list mapper. */
public final class AccountScreenMapperFactory {
    private AccountScreenMapperFactory() {
    }

    public static Factory<AccountScreenMapper> create() {
        return deletedata.AccountScreenMapperFactory.instance();
    }
}
