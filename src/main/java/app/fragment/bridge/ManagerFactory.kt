/*
 * Builds a new permissions manager per fragment and returns a given manager as an activity event
 * listener.
 */
package app.fragment.bridge

import androidx.fragment.app.Fragment
import app.activity.ActivityEventListener
import permissions.AndroidPermissionsManager
import permissions.PermissionsManager

open class ManagerFactory {

    fun unwrapManager(manager: PermissionsManager): ActivityEventListener {
        // The same instance is returned unwrapped, typed as its listener supertype.
        return manager
    }

    fun fromFragment(fragment: Fragment): PermissionsManager {
        return AndroidPermissionsManager(fragment)
    }
}
