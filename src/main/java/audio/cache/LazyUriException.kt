/*
 * IOException raised when LazyUriDataSource cannot resolve or open a URI.
 */
package audio.cache

import java.io.IOException

class LazyUriException(
    message: String,
    cause: Throwable,
) : IOException(message, cause)
