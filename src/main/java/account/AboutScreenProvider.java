/*
 * Supplies presenters for dependency injection: get() and newAboutScreen() build a new
 * AboutPresenterImpl on every call, while getInstance() returns one shared provider kept in a
 * nested holder class.
 */
package account;

import app.fenrania.mobile.feature.account.ui.screens.about.AboutPresenterImpl;

import dagger.internal.Factory;

public final class AboutScreenProvider implements Factory<AboutPresenterImpl> {
    @Override
    public AboutPresenterImpl get() {
        return newAboutScreen();
    }

    public static AboutScreenProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static AboutPresenterImpl newAboutScreen() {
        return new AboutPresenterImpl();
    }

    private static final class InstanceHolder {
        private static final AboutScreenProvider instance = new AboutScreenProvider();

        static AboutScreenProvider getInstance() {
            return instance;
        }
    }
}
