/*
 * A single-method fun interface, so SyncModule can build a source from a lambda.
 */
package sync

import lazy.ApiHolder

fun interface SyncSource {
    fun getApiHolder(): ApiHolder<Sync>
}
