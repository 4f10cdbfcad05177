/*
 * Builds a LinkAccountMapper from a StatusItemMapper and a TextRepository, each pulled from its
 * provider on every get(). create() only wraps the two providers without resolving them, and
 * newInstance() is the direct constructor path that get() also goes through.
 */
package account.dialogs;

import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountMapper;
import app.text.TextRepository;
import dagger.internal.Factory;
import factories.StatusItemMapper;

public final class LinkAccountFactory implements Factory<LinkAccountMapper>{
    private final javax.inject.Provider<StatusItemMapper> inputProvider;

    private final javax.inject.Provider<TextRepository> repositoryProvider;

    public LinkAccountFactory(javax.inject.Provider<StatusItemMapper> inputProvider,
                              javax.inject.Provider<TextRepository> repositoryProvider) {
        this.inputProvider = inputProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LinkAccountMapper get() {
        // Providers are resolved in constructor order, status mapper first; whether each call sees
        // a fresh or a shared dependency depends on how those providers are scoped.
        return newInstance(inputProvider.get(), repositoryProvider.get());
    }

    public static LinkAccountFactory create(javax.inject.Provider<StatusItemMapper> inputProvider,
                                            javax.inject.Provider<TextRepository> repositoryProvider) {
        return new LinkAccountFactory(inputProvider, repositoryProvider);
    }

    public static LinkAccountMapper newInstance(StatusItemMapper input, TextRepository repository) {
        return new LinkAccountMapper(input, repository);
    }
}
