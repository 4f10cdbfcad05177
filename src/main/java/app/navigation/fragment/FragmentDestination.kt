/*
 * Describes a screen that a FragmentFactory turns into a Fragment, and builds such screens from a
 * lambda.
 */
package app.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Destination backed by a fragment created from a [FragmentFactory]
 */
interface FragmentDestination : Screen {
    fun createFragment(factory: FragmentFactory): Fragment

    /**
     * Instance can be retained between configuration changes
     */
    val isRetained: Boolean

    companion object {

        fun create(
            name: String? = null,
            retained: Boolean = true,
            creator: FragmentFactory.() -> Fragment
        ): FragmentDestination {
            return object : FragmentDestination {
                override fun createFragment(factory: FragmentFactory) = factory.creator()
                override val isRetained: Boolean = retained
                /**
                 * Without a name, the key is the creator lambda's runtime class name, so two
                 * destinations made from the same lambda share a key.
                 */
                override val key: String = name ?: creator.javaClass.name
            }
        }
    }
}
