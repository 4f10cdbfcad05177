package app.navigation.fragment

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/** Builds an ExternalDestinationCommandsFactory on the context the provider holds at each get(). */
class DestinationCommandsFactory private constructor(private val context: Provider<Context>) : Factory<ExternalDestinationCommandsFactory> {
    override fun get() = ExternalDestinationCommandsFactory(context.get())

    companion object {
        @JvmStatic
        fun of(context: Provider<Context>) = DestinationCommandsFactory(context)
    }
}
