package callback;

import app.player.state.SleepTimerOption;
import ik.Flow;

/**
 * A view that emits sleep timer option events and accepts the option to show.
 */
public interface ScreenView {
    Flow<SleepTimerOption> getEvents();

    void attach(SleepTimerOption timer);
}
