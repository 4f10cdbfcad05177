/*
 * Builds the analytics subcomponent on demand: create() reads a Context from the provider and
 * passes it to the DatabaseComponents builder.
 */
package app.analytics

import android.content.Context
import db.DatabaseComponents
import javax.inject.Provider
import lazy.ApiHolder

class Tracker(
    private val contextProvider: Provider<Context>
) : ApiHolder<AnalyticsSubcomponent>() {
    
    override fun create(): AnalyticsSubcomponent {
        return DatabaseComponents.builder()
            .create(contextProvider.get())
    }
}
