package common

/** Works out what changed between two states; [old] is null for the first one. */
fun interface Differ<P, S> {
    fun diff(old: S?, newState: S): P
}
