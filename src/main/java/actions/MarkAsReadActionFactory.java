/*
 * Dagger factory for MarkAsReadAction that combines a ReaderInteractor with ContentAccess; unlike
 * the account factories, its constructor is public as well as create.
 */
package actions;

import account.domain.ContentAccess;
import app.reader.actions.MarkAsReadAction;
import dagger.internal.Factory;
import javax.inject.Provider;
import reader.ReaderInteractor;

public final class MarkAsReadActionFactory implements Factory<MarkAsReadAction> {
    private final Provider<ReaderInteractor> readerInteractorProvider;
    private final Provider<ContentAccess> contentAccessProvider;

    public MarkAsReadActionFactory(Provider<ReaderInteractor> readerInteractorProvider, Provider<ContentAccess> contentAccessProvider) {
        this.readerInteractorProvider = readerInteractorProvider;
        this.contentAccessProvider = contentAccessProvider;
    }

    public static MarkAsReadActionFactory create(Provider<ReaderInteractor> readerInteractorProvider, Provider<ContentAccess> contentAccessProvider) {
        return new MarkAsReadActionFactory(readerInteractorProvider, contentAccessProvider);
    }

    @Override
    public MarkAsReadAction get() {
        // Both providers are resolved on each get, so every call builds a new action, with the
        // interactor passed first to match the constructor's order.
        return new MarkAsReadAction(readerInteractorProvider.get(), contentAccessProvider.get());
    }
}
