package app.fenrania.context

import androidx.fragment.app.Fragment

// A screen's API looked up in the root graph's holders by its class, as FeedFragment does.
inline fun <reified T> Fragment.getService(): Any = globalComponent.apiHolders[T::class.java]!!.get()
