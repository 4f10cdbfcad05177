/*
 * A marker type for the collection details feature; it has no members.
 */
package app.fenrania.mobile.feature.collection_details

interface CollectionDetailsApi
