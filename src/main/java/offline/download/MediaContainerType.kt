/*
 * Lists the media container formats. HLS is the only one.
 */
package offline.download

enum class MediaContainerType { HLS }
