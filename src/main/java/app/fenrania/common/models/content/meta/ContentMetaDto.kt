/*
 * Another name for ContentMetaItemDto; both names refer to the same type.
 */
package app.fenrania.common.models.content.meta

typealias ContentMetaDto = ContentMetaItemDto
