/*
 * Enumerates eight content kinds, four lists and four detail views, taken by
 * ContentApi.fetchDetails.
 */
package analytics;

public enum ContentType {
    AuthorsList,
    CategoriesList,
    CollectionsList,
    StoriesList,
    StoryDetails,
    AuthorDetails,
    CategoryDetails,
    CollectionDetails;
}
