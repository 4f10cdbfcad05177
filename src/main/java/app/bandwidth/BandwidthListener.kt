/*
 * Defines the callback for bandwidth samples and a registry that sends each sample to every
 * registered listener on that listener's own Handler. Adding a listener first drops any earlier
 * entry for it. Removing a listener marks its holder released before dropping it, so a notify pass
 * still walking the copy-on-write snapshot skips it.
 */
package app.bandwidth

import android.os.Handler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

interface BandwidthListener {
    
    fun onSample(sample: BandwidthSample)

    class ListenerRegistry {
        private val listeners = CopyOnWriteArrayList<ListenerHolder>()

        fun addListener(eventHandler: Handler, eventListener: BandwidthListener) {
            // Clearing any earlier entry first keeps the same listener from being held, and
            // notified, twice.
            removeListener(eventListener)
            listeners.add(ListenerHolder(eventHandler, eventListener))
        }

        fun notifySample(sample: BandwidthSample) {
            for (listenerHolder in listeners) {
                if (!listenerHolder.released.get()) {
                    // Delivery is asynchronous: onSample runs later on the listener's handler
                    // thread, not on the caller's thread.
                    listenerHolder.handler.post { listenerHolder.listener.onSample(sample) }
                }
            }
        }

        fun removeListener(eventListener: BandwidthListener) {
            // Removing during this loop is allowed because the copy-on-write list iterates over a
            // snapshot.
            for (listenerHolder in listeners) {
                if (listenerHolder.listener == eventListener) {
                    listenerHolder.release()
                    listeners.remove(listenerHolder)
                }
            }
        }

        private class ListenerHolder(
            val handler: Handler,
            val listener: BandwidthListener,
        ) {

            val released = AtomicBoolean()

            fun release() {
                released.compareAndSet(false, true)
            }
        }
    }
}
