package offline.download

fun interface UserAgentProvider {
    fun getUserAgent(): String
}
