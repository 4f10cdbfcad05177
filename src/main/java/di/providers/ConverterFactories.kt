/*
 * Gives Dagger factories that build a new AuthorMetaConverter or Renderer on each get(), reading
 * the Json from its provider every time.
 */
package di.providers

import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.serialization.json.Json

object AuthorMetaConverterFactory {
    @JvmStatic
    fun create(json: Provider<Json>) = Factory { AuthorMetaConverter(json.get()) }
}

object RendererFactory {
    @JvmStatic
    fun create(json: Provider<Json>) = Factory { Renderer(json.get()) }
}
