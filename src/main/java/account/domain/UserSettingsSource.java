package account.domain;

import app.util.flow.Flow;
import data.LoadState;
import premium2.PremiumInfo;

public interface UserSettingsSource {
    /**
     * Each emission carries a load state around the premium info, not the bare value.
     */
    Flow<LoadState<PremiumInfo>> observeCurrentUser();
}
