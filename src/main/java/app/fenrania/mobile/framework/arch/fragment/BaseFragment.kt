package app.fenrania.mobile.framework.arch.fragment

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.ActivityEventListener
import app.viewmodel.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.WeakHashMap

/**
 * A screen: its view model ([stateHandler]) gets the view's events, the view collects its states while
 * started; [listeners] follow the screen's lifecycle and activity results.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    abstract val stateHandler: ContentDetailsViewModel<*, *>

    open val listeners: Set<ActivityEventListener> get() = emptySet()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event -> listeners.forEach { it.onLifecycleEvent(event) } })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's own setup (its onCreated) runs once, with the first screen that shows it.
        if (createdHandlers.add(stateHandler)) stateHandler.onCreated()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /** Collects while the view is at least started; stops with the view. */
    fun <T> Flow<T>.collectTillHide(block: suspend (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect(block) }
        }
    }

    fun <T> observe(flow: Flow<T>, block: suspend (T) -> Unit) = flow.collectTillHide(block)

    infix fun <E : Any> Flow<E>.bindTo(handler: ContentDetailsViewModel<*, in E>) = collectTillHide { handler.dispatch(it) }

    fun <T, E : Any> Flow<T>.bindTo(handler: ContentDetailsViewModel<*, in E>, event: (T) -> E) =
        collectTillHide { handler.dispatch(event(it)) }

    /** Flows whose values may map to no event: the nulls are dropped. */
    @JvmName("bindToNotNull")
    infix fun <E : Any> Flow<E?>.bindTo(handler: ContentDetailsViewModel<*, in E>) = filterNotNull() bindTo handler

    infix fun <E : Any> Flow<E?>.collectTo(handler: ContentDetailsViewModel<*, in E>) = filterNotNull() bindTo handler

    private companion object {
        val createdHandlers: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    }
}
