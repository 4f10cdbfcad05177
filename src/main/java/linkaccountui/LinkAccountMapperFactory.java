package linkaccountui;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountMapper;
import app.text.ClauseFactory;
import factories.StatusItemMapper;

/** The linked accounts screen's state mapper (payment dates through the date clause factory). */
public final class LinkAccountMapperFactory {
    private LinkAccountMapperFactory() {
    }

    public static Factory<LinkAccountMapper> create(Provider<StatusItemMapper> statusItems, Provider<ClauseFactory> dates) {
        return () -> new LinkAccountMapper(statusItems.get(), dates.get());
    }
}
