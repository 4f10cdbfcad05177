/*
 * Turns filter requests for stories, categories, authors and collections into androidx.sqlite
 * queries. Each builder appends a SELECT, an optional WHERE, an ORDER BY and optional paging to
 * one StringBuilder. Meanwhile the private clause helpers push each bound value into a shared args
 * list, in the same order as their ? placeholders appear in the text. That list becomes the
 * query's bind arguments, or null when nothing was bound. Duration bounds and sort directions are
 * written into the SQL text rather than bound.
 */
package providers.misc

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.filter.CategoryFilterRequest
import authorfilter.AuthorFilterRequest
import collection.CollectionRequest
import filter.FilterKind
import contentsort.ContentSortPair
import contentsort.ContentSortParam
import app.story.model.FilterOption
import app.story.model.StoryAudioDurationRange
import app.story.model.StoryFilterRequest
import logging.Logger
import java.util.Locale

class SqlQueryBuilder {

    /**
     * The full-text join is added only when searchQuery is non-empty, the same test whereClause
     * uses for its MATCH condition, so the join and the predicate appear together. Without a sort,
     * the newest stories come first.
     */
    fun buildStoriesQuery(filterRequest: StoryFilterRequest): SupportSQLiteQuery {
        // Filled while whereClause runs, in placeholder order.
        val args = mutableListOf<Any?>()
        return SimpleSQLiteQuery(
            query = StringBuilder()
                .appendClause("SELECT * from stories")
                .appendClause(if (filterRequest.searchQuery.isNullOrEmpty()) "" else ftsJoinClause())
                .appendClause(whereClause(filterRequest, args) ?: "")
                .appendClause(filterRequest.sort?.let { orderByClause(it) } ?: "ORDER BY dateAdded DESC")
                .also { stringBuilder ->
                    // A count of 999 leaves the query without LIMIT/OFFSET
                    if (filterRequest.count != 999) {
                        // The helper's parameter names are swapped relative to this call, yet the
                        // output is LIMIT count OFFSET offset: offset 20 and count 10 give "LIMIT
                        // 10 OFFSET 20".
                        stringBuilder.append(limitOffsetClause(filterRequest.offset, filterRequest.count))
                    }
                }
                .toString()
                .also { Logger.debug("Querying stories with query = $it") },
            bindArgs = args.takeUnless { it.isEmpty() }?.toTypedArray()
        )
    }

    /**
     * Filters by id or slug and the favourite flag. Unlike stories, there is no 999 escape, so
     * paging is skipped only when offset or count is null.
     */
    fun buildCategoriesQuery(filterRequest: CategoryFilterRequest): SupportSQLiteQuery {
        val args = mutableListOf<Any?>()
        return SimpleSQLiteQuery(
            query = StringBuilder()
                .appendClause("SELECT * from categories")
                .appendClause(
                    listOfNotNull(
                        idInClause(filterRequest.ids, args),
                        favoriteFilter(filterRequest.types)
                    ).toWhereClause() ?: ""
                )
                .appendClause(filterRequest.sort?.let { orderByClause(it) } ?: "ORDER BY serverOrder ASC, isFavorite DESC, length(subscriptionLevels) DESC, storiesCount DESC")
                .append(limitOffsetClause(filterRequest.offset, filterRequest.count))
                .toString(),
            bindArgs = args.takeUnless { it.isEmpty() }?.toTypedArray()
        )
    }

    /**
     * Same shape as categories, plus a hideFromList == 0 condition when excludeHideFromList is
     * set.
     */
    fun buildAuthorsQuery(filterRequest: AuthorFilterRequest): SupportSQLiteQuery {
        val args = mutableListOf<Any?>()
        return SimpleSQLiteQuery(
            query = StringBuilder()
                .appendClause("SELECT * from authors")
                .appendClause(
                    listOfNotNull(
                        idInClause(filterRequest.ids, args),
                        favoriteFilter(filterRequest.types),
                        if (filterRequest.excludeHideFromList) "hideFromList == 0"
                        else null,
                    ).toWhereClause() ?: ""
                )
                .appendClause(filterRequest.sort?.let { orderByClause(it) } ?: "ORDER BY serverOrder ASC, isFavorite DESC, length(subscriptionLevels) DESC, storiesCount DESC")
                .append(limitOffsetClause(filterRequest.offset, filterRequest.count))
                .toString(),
            bindArgs = args.takeUnless { it.isEmpty() }?.toTypedArray()
        )
    }

    /**
     * Same clause set as categories, run against the collections table.
     */
    fun buildCollectionsQuery(filterRequest: CollectionRequest): SupportSQLiteQuery {
        val args = mutableListOf<Any?>()
        return SimpleSQLiteQuery(
            query = StringBuilder()
                .appendClause("SELECT * from collections")
                .appendClause(
                    listOfNotNull(
                        idInClause(filterRequest.ids, args),
                        favoriteFilter(filterRequest.types)
                    ).toWhereClause() ?: ""
                )
                .appendClause(filterRequest.sort?.let { orderByClause(it) } ?: "ORDER BY serverOrder ASC, isFavorite DESC, length(subscriptionLevels) DESC, storiesCount DESC")
                .append(limitOffsetClause(filterRequest.offset, filterRequest.count))
                .toString(),
            bindArgs = args.takeUnless { it.isEmpty() }?.toTypedArray()
        )
    }

    /**
     * The trailing space keeps consecutive clauses apart; an empty clause leaves only an extra
     * space.
     */
    private fun StringBuilder.appendClause(clause: String): StringBuilder = append(clause).append(" ")

    /**
     * Each selected option adds one condition, and all are ANDed inside parentheses. Null, or no
     * matching option, yields null, which the caller drops. The premium check is a substring match
     * on the subscriptionLevels text.
     */
    private fun typeFilter(types: Set<FilterOption>?): String? {
        return types
            ?.let { typesNotNull ->
                listOfNotNull(
                    if (FilterOption.LISTENED in typesNotNull) "trackIsListened == 1" else null,
                    if (FilterOption.NOT_LISTENED in typesNotNull) "trackIsListened == 0" else null,
                    if (FilterOption.FAVORITE in typesNotNull) "isFavorite == 1" else null,
                    if (FilterOption.PREMIUM_CONTENT_ONLY in typesNotNull) "subscriptionLevels LIKE '%\"premium\"%'" else null
                ).takeUnless { it.isEmpty() }?.toAndClause()
            }
    }

    /**
     * Only FAVORITE counts: the result is "(isFavorite == 1)" or null.
     */
    private fun favoriteFilter(types: Set<FilterKind>?): String? {
        return types
            ?.let { typesNotNull ->
                listOfNotNull(
                    if (FilterKind.FAVORITE in typesNotNull) "isFavorite == 1" else null
                ).takeUnless { it.isEmpty() }?.toAndClause()
            }
    }

    private fun durationFilter(durationPairs: List<StoryAudioDurationRange>): String {
        // Null minimums rank as Int.MAX_VALUE, so any set minimum wins, and min stays null only if
        // every minimum is null. The max works the same way with Int.MIN_VALUE.
        val min = durationPairs.minByOrNull { it.minDuration ?: Int.MAX_VALUE }?.minDuration
        val max = durationPairs.maxByOrNull { it.maxDuration ?: Int.MIN_VALUE }?.maxDuration

        // Example: ranges 5..10 and 30..60 give "trackDuration <= '60' AND trackDuration >= '5'",
        // so values between the ranges also match. An empty list gives "", which whereClause drops
        // as blank.
        return when {
            min != null && max == null -> "trackDuration >= '$min'"
            min == null && max != null -> "trackDuration <= '$max'"
            min != null && max != null -> "trackDuration <= '$max' AND trackDuration >= '$min'"
            else -> ""
        }
    }

    /**
     * Binds the ids twice, once for id and once for slug: ids {a, b} give "(id IN (?,?) OR slug IN
     * (?,?))" and add a, b, a, b to args.
     */
    private fun idInClause(ids: Set<String>?, args: MutableList<Any?>) = ids?.let { "(id IN (${placeholders(it, args)}) OR slug IN (${placeholders(it, args)}))" }

    private fun placeholders(values: Collection<String>, args: MutableList<Any?>): String {
        // An empty collection becomes one empty-string value, so the IN list always has at least
        // one placeholder.
        val bound = values.ifEmpty { listOf("") }
        args.addAll(bound)
        return bound.joinToString(separator = ",") { "?" }
    }

    /**
     * Links each story to its full-text row by title, which the MATCH condition then filters.
     */
    private fun ftsJoinClause(): String = "JOIN stories_fts ON stories.title = stories_fts.title"

    private fun whereClause(filterRequest: StoryFilterRequest, args: MutableList<Any?>): String? {
        // List order is the text order of the conditions, so args added inside these expressions
        // line up with their placeholders. Null or blank entries are dropped afterwards and add no
        // args. Authors and categories become ORed substring matches, each with its id bound.
        val whereStatements = listOf(
            idInClause(filterRequest.ids, args),
            typeFilter(filterRequest.types),
            filterRequest.duration?.let { durationFilter(it) },
            filterRequest.authors?.let { authors -> joinWithOr(authors) { id -> args.add(id); "authors LIKE '%' || ? || '%'" } },
            filterRequest.categories?.let { categories -> joinWithOr(categories) { id -> args.add(id); "categories LIKE '%' || ? || '%'" } },
            filterRequest.contentCollections?.let { id ->
                """
                EXISTS (
                    SELECT
                        *
                    FROM
                        collections
                    WHERE 
                        collections.id IN (${placeholders(id, args)})
                    AND 
                        (story_ids LIKE '%' || stories.id || '%')
                )
            """.trimIndent()
            },
            typeFilter(filterRequest.types),
            filterRequest.searchQuery.let {
                // The search text is bound rather than inlined.
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    args.add(it)
                    "stories_fts MATCH ?"
                }
            }
        )
            .filterNotNull()
            .filter(String::isNotBlank)

        if (whereStatements.isEmpty()) {
            return null
        }

        // All conditions are ANDed inside one pair of parentheses. For example, ids {a} plus
        // search text give "WHERE ((id IN (?) OR slug IN (?)) AND stories_fts MATCH ?)".
        return "WHERE " + whereStatements.toAndClause()
    }

    private fun limitOffsetClause(limit: Int?, offset: Int?): String {
        // Returns empty text unless both values are set, which leaves the query unpaged.
        return if (limit != null && offset != null) {
            "LIMIT $offset OFFSET $limit"
        } else {
            ""
        }
    }

    /**
     * RATING sorts by ratingAverage, RELEVANCE and DATE both by dateAdded, and anything else by
     * title. The direction is the sort type's value upper-cased with Locale.ROOT, so the result
     * does not depend on the device locale.
     */
    private fun orderByClause(sort: ContentSortPair): String {
        return StringBuilder()
            .appendClause("ORDER BY")
            .appendClause(
                (when (sort.param) {
                    ContentSortParam.RATING -> "ratingAverage"
                    ContentSortParam.RELEVANCE, ContentSortParam.DATE -> "dateAdded"
                    else -> "title"
                })
            )
            .append(
                sort.type.value.uppercase(Locale.ROOT)
            ).toString()
    }

    /**
     * A null or empty condition list produces no WHERE clause; the callers replace that with empty
     * text.
     */
    private fun List<String>?.toWhereClause(): String? {
        return if (this.isNullOrEmpty()) {
            null
        } else {
            "WHERE ${toAndClause()}"
        }
    }

    private fun List<String>.toAndClause(): String = joinToString(prefix = "(", postfix = ")", separator = " AND ")

    /**
     * Joins with OR inside parentheses. The transform also records each value in args, so values
     * are bound in set iteration order.
     */
    private fun joinWithOr(values: Set<String>, transform: (String) -> CharSequence): String =
        values.joinToString(prefix = "(", postfix = ")", separator = " OR ", transform = transform)

    companion object
}
