/*
 * Two singleton Dagger factories: each create() returns the object itself, and each get()
 * constructs a new ReaderStateMapper or ReaderMenuBuilder.
 */
package readermodule

import app.fenrania.mobile.feature.reader.ui.ReaderMenuBuilder
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper
import dagger.internal.Factory

object ReaderUiMapperFactory : Factory<ReaderStateMapper> {
    @JvmStatic fun create() = this

    override fun get() = ReaderStateMapper()
}

object ReaderDefaultsFactory : Factory<ReaderMenuBuilder> {
    @JvmStatic fun create() = this

    override fun get() = ReaderMenuBuilder()
}
