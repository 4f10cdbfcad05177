package viewbinding

import androidx.viewbinding.ViewBinding

/** What a fragment's view binding does when its view goes: nothing beyond dropping the binding. */
fun <T : ViewBinding> bindingCleanup(): (T) -> Unit = {}
