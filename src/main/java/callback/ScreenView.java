/*
 * Exposes a Flow of SleepTimerOption events and attaches a given option.
 */
package callback;

import app.player.state.SleepTimerOption;
import kotlinx.coroutines.flow.Flow;

public interface ScreenView {
    Flow<SleepTimerOption> getEvents();

    void attach(SleepTimerOption timer);
}
