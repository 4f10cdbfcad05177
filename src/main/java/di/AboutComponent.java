/*
 * Exposes the about screen's ViewModel factory; its builder takes no inputs before build().
 */
package di;

import androidx.lifecycle.ViewModelProvider;

/** The about screen's component. */
public interface AboutComponent {
    ViewModelProvider.Factory viewModelFactory();

    interface Builder {

        AboutComponent build();
    }
}
