package app.pagination

// Callers that name the de-duplicating step `transform`.
fun <T, P : PageParams> PagedData(pages: List<Page<T, P>>, transform: (List<T>) -> List<T>) =
    PagedData(pages, uniquifier = transform)
