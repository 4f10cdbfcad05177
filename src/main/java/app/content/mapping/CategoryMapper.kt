package app.content.mapping

import app.catalog.Category
import app.fenrania.common.models.content.category.CategoryDto
import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * The DTO image field is stored as the model's subtitle, and languages go through toLanguage, not
 * the code table.
 */
fun CategoryDto.toCategoryModel(): Category =
    Category(
        id = id,
        slug = slug,
        title = title,
        subtitle = this.image,
        date = date,
        dateAdded = dateAdded,
        isPremium = isPremium,
        languages = languages.map { it.toLanguage() }.toSet(),
        duration = duration,
        description = description,
        subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
        position = position,
    )

/**
 * The stored imageUrl fills subtitle, matching what categoryModelToEntity writes back.
 */
fun CategoryEntity.entityToCategoryModel(): Category =
    Category(
        id = id,
        slug = slug,
        title = title,
        subtitle = imageUrl,
        date = date,
        dateAdded = dateAdded,
        isPremium = isPremium,
        languages = languages.map { it.getMappedValue(languageByCode) }.toSet(),
        duration = duration,
        description = description,
        subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
        position = position,
    )

/**
 * rowId comes from the parameter, separate from the content id; the update time is stamped with
 * the current clock.
 */
fun Category.categoryModelToEntity(id: Int?) =
    CategoryEntity(
        id = this.id,
        slug = slug,
        title = title,
        imageUrl = subtitle,
        date = date,
        dateAdded = dateAdded,
        lastUpdateDate = System.currentTimeMillis(),
        isPremium = isPremium,
        languages = this.languages.map { it.findKeyByValue(languageByCode) }.toSet(),
        duration = duration,
        description = description,
        subscriptionLevels = this.subscriptionLevels.map { it.value },
        position = position,
        rowId = id
    )
