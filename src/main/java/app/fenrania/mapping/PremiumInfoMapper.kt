/*
 * Converts the premium-info DTO into the domain PremiumInfo: a default screen plus the ru and en
 * locale screens, all built by the same toScreen conversion.
 */
package app.fenrania.mapping

import app.fenrania.common.models.premium.info.PremiumInfoDto
import app.fenrania.common.models.premium.info.PremiumInfoLocaleDto
import app.fenrania.common.models.premium.info.PremiumScreenDto
import premium2.PremiumInfo
import premium2.PremiumLocaleInfo
import premium2.PremiumInfoLocalised
import premium2.PremiumPerk
import premium2.PremiumScreenInfo

fun PremiumInfoDto.toPremiumInfo(): PremiumInfo {
    return PremiumInfo(
        screen = toScreen(screen),
        localised = PremiumInfoLocalised(
            ru = toLocale(localised.ru),
            en = toLocale(localised.en)
        )
    )
}

private fun toLocale(dto: PremiumInfoLocaleDto): PremiumLocaleInfo {
    return PremiumLocaleInfo(
        screen = toScreen(dto.screen)
    )
}

private fun toScreen(dto: PremiumScreenDto): PremiumScreenInfo {
    return PremiumScreenInfo(
        title = dto.title,
        subtitle = dto.subtitle,
        coverImageUrl = dto.coverImageUrl,
        perks = dto.perks.map { PremiumPerk(it.title) },
    )
}
