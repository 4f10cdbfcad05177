package app.content

// An author, category or collection of the catalog, as the collection details list hands it on.
typealias ContentGroup = app.catalog.ContentItem
