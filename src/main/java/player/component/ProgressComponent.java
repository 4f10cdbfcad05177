/*
 * Exposes a single accessor for the holder of ProgressState values.
 */
package player.component;

import lazy.ApiHolder;

public interface ProgressComponent {
    ApiHolder<ProgressState> getProgressProvider();
}
