/*
 * Maps languages between the network LanguageDto and AuthorTag in both directions, with RU and EN
 * as the only values. It also keeps a lookup from code string to tag.
 */
package app.content.mapping

import app.download2.AuthorTag
import app.fenrania.common.models.LanguageDto

/**
 * Keys are uppercase and map lookup is case-sensitive, so "ru" finds nothing.
 */
internal val languageByCode: Map<String, AuthorTag> = mapOf(
    "RU" to AuthorTag.RU,
    "EN" to AuthorTag.EN,
)

fun LanguageDto.toLanguage(): AuthorTag {
    return when (this) {
        LanguageDto.Ru -> AuthorTag.RU
        LanguageDto.En -> AuthorTag.EN
    }
}

fun AuthorTag.toLanguageDto(): LanguageDto {
    return when (this) {
        AuthorTag.RU -> LanguageDto.Ru
        AuthorTag.EN -> LanguageDto.En
    }
}
