/*
 * Holds the current playback state in a MutableStateFlow that starts at PlaybackState.Initial.
 * getState reads the latest value, getStateFlow exposes the same flow read-only, and emitState is
 * a suspending setter in its compiled form, taking a Continuation.
 */
package app.player.progress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProgressStore {

    private final MutableStateFlow<PlaybackState> state = StateFlowKt.MutableStateFlow(PlaybackState.Initial.INSTANCE);

    public final PlaybackState getState() {
        return this.state.getValue();
    }

    public final Flow<PlaybackState> getStateFlow() {
        return FlowKt.asStateFlow(this.state);
    }

    public final Object emitState(PlaybackState playbackState, Continuation<? super Unit> continuation) {
        Object obj = this.state.emit(playbackState, continuation);
        // If emit suspends, the suspension marker is passed up to the caller; otherwise the call
        // completes at once with Unit.
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }
}
