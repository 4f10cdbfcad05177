/*
 * Maps an author's social links to AuthorSocial, reading from both the network DTO and the stored
 * entity, and maps the model back to an entity for storage. The network type is looked up by enum
 * in socialTypeByDto. The stored type is a string looked up in socialTypeByName. Writing inverts
 * that same name table, so SocialType.TIKTOK is stored as "TIKTOK".
 */
package app.content.mapping

import app.catalog.AuthorSocial
import app.fenrania.common.models.content.author.AuthorSocialDto
import app.fenrania.common.models.content.author.AuthorSocialTypeDto
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorSocialEntity
import app.util.findKeyByValue
import app.util.getMappedValue
import app.social.SocialType

/**
 * Used only for reading DTOs; nothing maps a model type back to AuthorSocialTypeDto here.
 */
private val socialTypeByDto: Map<AuthorSocialTypeDto, SocialType> = mapOf(
    AuthorSocialTypeDto.Vk to SocialType.VK,
    AuthorSocialTypeDto.Youtube to SocialType.YOUTUBE,
    AuthorSocialTypeDto.Instagram to SocialType.INSTAGRAM,
    AuthorSocialTypeDto.Facebook to SocialType.FACEBOOK,
    AuthorSocialTypeDto.Tiktok to SocialType.TIKTOK,
    AuthorSocialTypeDto.Telegram to SocialType.TELEGRAM,
    AuthorSocialTypeDto.Other to SocialType.OTHER,
)

/**
 * These strings are the stored form of the type in both directions, so renaming a key would stop
 * previously saved rows from finding their type.
 */
private val socialTypeByName: Map<String, SocialType> = mapOf(
    "VK" to SocialType.VK,
    "YOUTUBE" to SocialType.YOUTUBE,
    "INSTAGRAM" to SocialType.INSTAGRAM,
    "FACEBOOK" to SocialType.FACEBOOK,
    "TIKTOK" to SocialType.TIKTOK,
    "TELEGRAM" to SocialType.TELEGRAM,
    "OTHER" to SocialType.OTHER,
)

fun AuthorSocialDto.toAuthorSocial(): AuthorSocial =
    AuthorSocial(
        link = this.link,
        type = this.type.getMappedValue(socialTypeByDto),
    )

fun AuthorSocialEntity.entityToSocialModel(): AuthorSocial =
    AuthorSocial(
        link = this.link,
        type = this.type.getMappedValue(socialTypeByName),
    )

/**
 * The stored type is whichever name key maps to the model's type.
 */
fun AuthorSocial.socialModelToEntity(): AuthorSocialEntity =
    AuthorSocialEntity(
        link = link,
        type = type.findKeyByValue(socialTypeByName)
    )
