package content.request

// The feed asks for collections under this name, by page size and pages already loaded.
typealias CollectionRequest = collection.CollectionRequest

fun CollectionRequest(pageSize: Int, totalPages: Int) = collection.CollectionRequest(count = pageSize, offset = pageSize * totalPages)
