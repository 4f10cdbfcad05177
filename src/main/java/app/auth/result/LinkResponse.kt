/*
 * Wraps a link attempt's status inside a nested data object.
 */
package app.auth.result

data class LinkResponse(val data: Data) {
    data class Data(val status: LinkStatus)
}
