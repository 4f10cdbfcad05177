/*
 * Lists the single highlighting kind, Promo, that metadata can carry.
 */
package content.kind

enum class MetaHighlightingType { Promo }
