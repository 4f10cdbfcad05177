// Stands in for Play in-app update's InstallStateUpdatedListener.
package com.google.android.play.core.install

fun interface InstallStateUpdatedListener { fun onStateUpdate(state: InstallState) }
