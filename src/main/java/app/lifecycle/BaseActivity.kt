/*
 * Base activity that inflates the given layout and saves and restores the host view model's state
 * as one bundle under a single key. It also offers a helper that collects flows only while the
 * activity is started.
 */
package app.lifecycle

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class BaseActivity(
    @LayoutRes layoutRes: Int
): AppCompatActivity(layoutRes) {

    private companion object {
        /**
         * KEY for saved state bundle
         */
        private const val KEY_SAVED_STATE = "KEY_SAVED_STATE"
    }
    
    private val host: BaseViewModel<*, *, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // On first creation there is no saved bundle, so the host is not asked to restore
        // anything.
        if (savedInstanceState == null) {
            return
        }
        
        savedInstanceState.getBundle(KEY_SAVED_STATE)?.let {
            getHost()?.restoreState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when getHost or saveState returns null, and onCreate then finds no
        // key and skips restoring.
        getHost()?.saveState()?.let {
            outState.putBundle(KEY_SAVED_STATE, it)
        }
    }

    protected fun <T> Flow<T>.collectTillStop(
        block: suspend (T) -> Unit
    ) {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and begins a fresh collect on the next start, and each call launches another
            // coroutine.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@collectTillStop.collect {
                    block(it)
                }
            }
        }
    }

    /**
     * Subclasses override this to supply their view model; the default returns the private host
     * field.
     */
    protected open fun getHost(): BaseViewModel<*, *, *>? = host
}
