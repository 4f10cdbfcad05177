package app.download2

/** Content language. */
enum class AuthorTag { RU, EN }
