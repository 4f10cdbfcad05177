package app.navigation.fragment

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/** Provides the external destinations (links, share, store, settings) over the app context. */
class ExternalDestinationCommandsModule(private val context: Provider<Context>) : Factory<ExternalDestinationCommandsFactory> {
    override fun get() = ExternalDestinationCommandsFactory(context.get())

    companion object {
        @JvmStatic
        fun create(context: Provider<Context>) = ExternalDestinationCommandsModule(context)
    }
}
