/*
 * Contract for an object that follows an activity: implementers must handle every lifecycle event,
 * while activity results and disposal are optional overrides that do nothing unless replaced.
 */
package app.lifecycle;

import android.content.Intent;
import androidx.lifecycle.Lifecycle;

public interface ActivityCallbacks {

    void onLifecycleEvent(Lifecycle.Event event);

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    default void onDispose() {}

    // No-op default implementations
    final class DefaultActivityCallbacks {

        public static void dispatchDispose(ActivityCallbacks callbacks) {}

        public static void dispatchActivityResult(ActivityCallbacks callbacks, int requestCode, int resultCode, Intent data) {}

    }

}
