/*
 * Builds a deeplink pipeline by wrapping the given handler set in a DeeplinkDispatcher.
 */
package app.processing

import app.deeplink.DeeplinkDispatcher
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkPipeline

class ProcessingPipelineFactory {
    fun createPipeline(processors: Set<DeeplinkHandler>): DeeplinkPipeline = DeeplinkDispatcher(processors)
}
