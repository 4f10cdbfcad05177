package app.deeplink

/** Opens the screen of the links it recognises. */
interface DeeplinkHandler {
    fun canHandle(deeplink: Deeplink): Boolean

    fun handle(deeplink: Deeplink)
}

/** Hands a link to the first handler that takes it; false when none does. */
interface DeeplinkPipeline {
    fun dispatch(deeplink: Deeplink): Boolean
}
