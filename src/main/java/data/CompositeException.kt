/*
 * Wraps several throwables as one exception: its message joins their messages, and toString and
 * each printStackTrace overload delegate to every wrapped throwable in list order.
 */
package data

import java.io.PrintStream
import java.io.PrintWriter

class CompositeException(
    private val throwables: List<Throwable>,
) : Exception() {

    /**
     * A null inner message appears as "null" in the joined text.
     */
    override val message: String? = throwables.map { it.message }.joinToString()

    override fun printStackTrace() {
        throwables.forEach { it.printStackTrace() }
    }

    override fun toString(): String {
        return throwables.joinToString { it.toString() }
    }

    override fun printStackTrace(printStream: PrintStream) {
        throwables.forEach { it.printStackTrace(printStream) }
    }

    override fun printStackTrace(printWriter: PrintWriter) {
        throwables.forEach { it.printStackTrace(printWriter) }
    }
}
