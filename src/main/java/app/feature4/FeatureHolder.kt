/*
 * Declares one property: the ApiHolder from which an ApiService is read.
 */
package app.feature4

import lazy.ApiHolder

interface FeatureHolder {
    val apiHolder: ApiHolder<ApiService>
}
