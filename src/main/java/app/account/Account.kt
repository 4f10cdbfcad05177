package app.account

/**
 * Полные данные пользователя системы.
 */
data class Account(

    /**
     * Уникальный идентификатор пользователя.
     */
    val id: String,

    /**
     * Имя пользователя.
     */
    val name: String?,

    /**
     * Фото профиля пользователя.
     */
    val photo: String?,

    /**
     * Дата регистрации пользователя.
     */
    val dateRegistration: Long,

    val authMethods: AccountAuthMethods,

    )
