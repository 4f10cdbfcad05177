/*
 * Thrown when a premium track file is missing, and keeps the failing trackId.
 */
package download.model

class TrackNotAvailableException(val trackId: String) : Exception("Premium track file not available for trackId: $trackId")
