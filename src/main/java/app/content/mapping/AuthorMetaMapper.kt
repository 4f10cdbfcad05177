/*
 * Translates an author's badge between the stored PromotionType and the model's AuthorBadge. The
 * two exhaustive when blocks have no else branch, so adding a value to either type fails to
 * compile until its mapping is written.
 */
package app.content.mapping

import app.catalog.AuthorMeta
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorMetaEntity
import app.promo.type.PromotionType
import content.kind.AuthorBadge

fun PromotionType.toAuthorMetaModelType(): AuthorBadge {
    return when (this) {
        PromotionType.FIRE -> AuthorBadge.AuthorBadgeFire
        PromotionType.PROMO -> AuthorBadge.AuthorBadgePromo
    }
}

/**
 * A missing badge stays null in both directions, so authors without a badge round-trip unchanged.
 */
fun AuthorMetaEntity.toAuthorMetaModel(): AuthorMeta =
    AuthorMeta(badge = badge?.toAuthorMetaModelType())

fun AuthorMeta.toAuthorMetaEntity(): AuthorMetaEntity =
    AuthorMetaEntity(badge = badge?.toAuthorMetaEntityType())

fun AuthorBadge.toAuthorMetaEntityType(): PromotionType {
    return when (this) {
        AuthorBadge.AuthorBadgeFire -> PromotionType.FIRE
        AuthorBadge.AuthorBadgePromo -> PromotionType.PROMO
    }
}
