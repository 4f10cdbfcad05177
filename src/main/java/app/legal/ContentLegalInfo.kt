/*
 * Wraps a list of ContentLegalInfoItem in a data class, which gives it value equality and copy.
 */
package app.legal

data class ContentLegalInfo(val items: List<ContentLegalInfoItem>)
