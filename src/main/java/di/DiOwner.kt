package di

/** Implemented by the Application that owns the [DiContainer]. */
interface DiOwner {
    fun getDiContainer(): DiContainer
}
