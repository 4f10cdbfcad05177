/*
 * Supplies Database2 for an ApiHolder: create() fetches a Context from the provider only at call
 * time and hands it to the IdentityComponents factory.
 */
package api

import android.content.Context
import javax.inject.Provider
import lazy.ApiHolder
import user.identity.IdentityComponents

class ApiFactory(
    private val contextProvider: Provider<Context>,
) : ApiHolder<Database2>() {
    override fun create(): Database2 {
        return IdentityComponents.factory().create(context = contextProvider.get())
    }
}
