package app.account

import app.auth.result.AuthMethod

/**
 * Holds the method used for the current session and all linked methods.
 */
data class AccountAuthMethods(

    /**
     * Текущий метод авторизации.
     */
    val current: AuthMethod,

    /**
     * Привязанные методы авторизации.
     */
    val linked: List<LinkedAuthMethod>,

    )
