/*
 * Hands out the about presenter's factory by returning AboutScreenProvider.getInstance; the
 * private constructor keeps the class from being instantiated.
 */
package aboutui;

import dagger.internal.Factory;
import account.AboutScreenProvider;
import app.fenrania.mobile.feature.account.ui.screens.about.AboutPresenterImpl;

/** The about screen's presenter. */
public final class AboutMapperFactory {
    private AboutMapperFactory() {
    }

    public static Factory<AboutPresenterImpl> create() {
        return AboutScreenProvider.getInstance();
    }
}
