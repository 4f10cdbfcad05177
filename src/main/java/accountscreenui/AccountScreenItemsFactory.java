/*
 * Returns the delete-data dialog's factory from AccountStateFactory.instance; the private
 * constructor means the class is used only through create.
 */
package accountscreenui;

import dagger.internal.Factory;
import deletedata.AccountStateFactory;
import deletedata.DeleteDataDialogFactory;

/** The Account tab's delete-data dialog. */
public final class AccountScreenItemsFactory {
    private AccountScreenItemsFactory() {
    }

    public static Factory<DeleteDataDialogFactory> create() {
        return AccountStateFactory.instance();
    }
}
