/*
 * Holds a file size as a float amount in megabytes or gigabytes.
 */
package app.download2

data class FileSize(
    val value: Float,
    val unit: SizeUnit
) {
    enum class SizeUnit(private val value: String) {
        MB("MB"),
        GB("GB");
    }
}
