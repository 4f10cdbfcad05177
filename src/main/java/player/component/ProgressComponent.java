package player.component;

import i.ApiHolder;

/**
 * Exposes the holder for ProgressState to dependent components.
 */
public interface ProgressComponent {
    ApiHolder<ProgressState> getProgressProvider();
}
