package retainer

import android.os.Parcelable

/** Turns a screen's domain state into a Parcelable for the saved-state bundle and back. */
abstract class StateRetainer<State, Retained : Parcelable> {
    abstract fun save(currentState: State): Retained?

    abstract fun restore(initialState: State, state: Retained?): State
}
