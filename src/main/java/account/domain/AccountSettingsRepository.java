package account.domain;

import account.settings.AccountSettings;
import account.settings.PlaybackSpeed;
import app.account.Account;
import app.account.AccountSettingsUpdateRequest;
import app.delivery.NotificationsChannelUpdateRequest;
import app.reader.CurrentReaderSettings;
import app.util.Optional;
import app.util.flow.Flow;
import app.util.result.Result;
import app.util.result.Unit;
import coroutine.core.ResumeCallback;
import data.LoadState;
import data.RefreshStrategy;

public interface AccountSettingsRepository {
    /**
     * Returns an Object and completes through the callback; a caller must handle both the direct
     * return value and a later resume.
     */
    Object fetchCurrentUserId(ResumeCallback<? super Result<String>> callback);

    Flow<LoadState<Optional<AccountSettings>>> observeAccountSettings(RefreshStrategy refreshStrategy);

    Object updateAccountSettings(PlaybackSpeed settings, ResumeCallback<? super Result<Unit>> callback);

    Object fetchCurrentPlayerSettings(ResumeCallback<? super Result<Account>> callback);

    Flow<LoadState<Account>> observeCurrentPlayer();

    Object updateCurrentPlayerSettings(CurrentReaderSettings settings, ResumeCallback<? super Result<Unit>> callback);

    Flow<LoadState<CurrentReaderSettings>> observeCurrentReaderSettings(RefreshStrategy refreshStrategy);

    Flow<LoadState<PlaybackSpeed>> observeCurrentPlayerSettings(RefreshStrategy refreshStrategy);

    Object updateCurrentPlayer(AccountSettingsUpdateRequest request, ResumeCallback<? super Result<Unit>> callback);

    Object updateCurrentReader(NotificationsChannelUpdateRequest request, ResumeCallback<? super Result<Unit>> callback);

    // Default-argument bridges: bit 0 of the mask means the strategy was omitted by the caller
    public static final class DefaultImpls {
        /**
         * The strategy is replaced only when bit 0 of mask is set, so a null strategy passed with
         * bit 0 clear reaches the repository unchanged.
         */
        public static Flow observeAccountSettings$default(AccountSettingsRepository repository, RefreshStrategy refreshStrategy , int mask, Object superCallMarker) {
            // Any non-null marker fails immediately, before the mask is read.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeAccountSettings");
            } else {
                if ((mask & 1) != 0) {
                    // Account settings default to ForceRefresh, unlike the player and reader
                    // settings below, which default to RefreshIfMemoryEmpty.
                    refreshStrategy = RefreshStrategy.ForceRefresh.INSTANCE;
                }

                return repository.observeAccountSettings(refreshStrategy);
            }
        }

        /**
         * Same mask rule as observeAccountSettings$default; only bit 0 is checked, so other bits
         * are ignored.
         */
        public static Flow observeCurrentPlayerSettings$default(AccountSettingsRepository repository, RefreshStrategy refreshStrategy, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeCurrentPlayerSettings");
            } else {
                if ((mask & 1) != 0) {
                    // Player settings default to RefreshIfMemoryEmpty, so an omitted strategy can
                    // be served from memory without a reload.
                    refreshStrategy = RefreshStrategy.RefreshIfMemoryEmpty.INSTANCE;
                }

                return repository.observeCurrentPlayerSettings(refreshStrategy);
            }
        }

        /**
         * Same mask rule as the other bridges; only bit 0 is checked.
         */
        public static Flow observeCurrentReaderSettings$default(AccountSettingsRepository repository, RefreshStrategy refreshStrategy, int mask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeCurrentReaderSettings");
            } else {
                if ((mask & 1) != 0) {
                    // Reader settings share the RefreshIfMemoryEmpty default with player settings.
                    refreshStrategy = RefreshStrategy.RefreshIfMemoryEmpty.INSTANCE;
                }

                return repository.observeCurrentReaderSettings(refreshStrategy);
            }
        }
    }
}
