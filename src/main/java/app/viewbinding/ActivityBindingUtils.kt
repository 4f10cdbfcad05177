/*
 * Helpers for view binding on Activities: one shared no-op callback cast to any binding type, and
 * a lookup of the Activity's root view as the only child of its content view.
 */
@file:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)

package app.viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.viewbinding.ViewBinding

// Callback that ignores the binding it receives.
private val noOpCallback: (ViewBinding) -> Unit = { _ -> }

/**
 * The unchecked cast works because the callback never reads its argument, so one shared instance
 * serves every binding type T.
 */
@Suppress("UNCHECKED_CAST")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun <T : ViewBinding> getNoOpCallback(): (T) -> Unit =
        noOpCallback as (T) -> Unit

/** Returns the single child of the Activity's content view, used as its root view. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun getRootView(activity: Activity): View {
    val contentView =
            activity.findViewById<ViewGroup>(android.R.id.content)
                    ?: throw IllegalStateException("Activity has no content view")
    // The root must be exactly one child. Zero children or several children leave no single root,
    // so both cases throw.
    return when (contentView.childCount) {
        0 ->
                throw IllegalStateException(
                        "Content view has no children. Provide a root view explicitly"
                )
        1 -> contentView.getChildAt(0)
        else ->
                throw IllegalStateException(
                        "More than one child view found in the Activity content view"
                )
    }
}
