package account.domain;

import app.subscription.SubscriptionOption;
import app.subscription.UserSubscription;
import app.util.flow.Flow;
import app.util.result.Result;
import coroutine.core.ResumeCallback;
import data.LoadState;
import data.RefreshStrategy;

import java.util.List;

public interface SubscriptionRepository {
    Flow<LoadState<List<SubscriptionOption>>> observeUserProducts();

    /**
     * Completes with a bare Boolean, not a Result, unlike fetchUserSubscriptions.
     */
    Object fetchUserIsPremium(ResumeCallback<? super Boolean> callback);

    Flow<LoadState<Boolean>> observeUserIsPremium(RefreshStrategy refreshStrategy);

    Flow<LoadState<List<UserSubscription>>> observeUserSubscriptions(RefreshStrategy refreshStrategy);

    Object fetchUserSubscriptions(ResumeCallback<? super Result<? extends List<UserSubscription>>> callback);

    // Default-argument bridges: bit 0 of the mask means the strategy was omitted by the caller
    public static final class DefaultImpls {
        /**
         * A non-null marker always throws; otherwise a strategy omitted via bit 0 becomes
         * ForceRefresh.
         */
        public static Flow observeUserIsPremium$default(SubscriptionRepository repository, RefreshStrategy refreshStrategy, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeUserIsPremium");
            } else {
                if ((mask & 1) != 0) {
                    // Premium status defaults to ForceRefresh, so an omitted strategy never relies
                    // on cached data.
                    refreshStrategy = RefreshStrategy.ForceRefresh.INSTANCE;
                }

                return repository.observeUserIsPremium(refreshStrategy);
            }
        }

        /**
         * Same rule as observeUserIsPremium$default; bits of mask other than bit 0 are ignored.
         */
        public static Flow observeUserSubscriptions$default(SubscriptionRepository repository, RefreshStrategy refreshStrategy, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeUserSubscriptions");
            } else {
                if ((mask & 1) != 0) {
                    // Subscriptions also default to ForceRefresh.
                    refreshStrategy = RefreshStrategy.ForceRefresh.INSTANCE;
                }

                return repository.observeUserSubscriptions(refreshStrategy);
            }
        }
    }
}
