package app.account

import app.auth.result.AuthMethod

/**
 * One external sign-in bound to the account; link may be null.
 */
data class LinkedAuthMethod(

    /**
     * ID метода
     */
    val id: String,

    /**
     * Ссылка
     */
    val link: String?,

    /**
     * Тип метода авторизации.
     */
    val type: AuthMethod,
)
