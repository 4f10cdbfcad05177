/*
 * Extends AuthorInfo with one required title string.
 */
package content.kind

interface Titled : AuthorInfo {
    val title: String
}
