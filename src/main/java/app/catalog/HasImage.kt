package app.catalog

import app.download2.Rating

/**
 * Implemented by catalog items that carry a rating.
 */
interface HasImage {
    val rating: Rating?
}
