package activityresult

interface ActivityResultHandlerProvider {
    fun resultHandler(): ActivityResultHandler
}
