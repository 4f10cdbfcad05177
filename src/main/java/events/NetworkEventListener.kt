/*
 * An OkHttp EventListener overriding no callbacks, so each keeps the base behaviour.
 */
package events

import okhttp3.EventListener

class NetworkEventListener : EventListener()
