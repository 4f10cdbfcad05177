/*
 * Converts the account DTO from the backend into the domain Account, turning its social-auth block
 * into AccountAuthMethods. The current method and each linked method go through the same five-case
 * mapping from AccountSocialTypeDto to AuthMethod, written out in two separate when blocks.
 */
package app.fenrania.mapping

import app.account.Account
import app.account.AccountAuthMethods
import app.account.LinkedAuthMethod
import app.fenrania.common.models.account.AccountSocialTypeDto
import app.auth.result.AuthMethod
import account.dto.AccountCoerceDto
import account.dto.AccountSocialAuthCoerceDto
import account.dto.AccountSocialCoerceDto

fun AccountCoerceDto.toAccount(): Account {
    return Account(
        id = id,
        name = name,
        photo = photo,
        dateRegistration = dateRegistration,
        authMethods = social.toSocialLogin()
    )
}

fun AccountSocialAuthCoerceDto.toSocialLogin(): AccountAuthMethods {
    return AccountAuthMethods(
        current = when (current) {
            AccountSocialTypeDto.Vk -> AuthMethod.VK
            AccountSocialTypeDto.Google -> AuthMethod.GOOGLE
            AccountSocialTypeDto.Facebook -> AuthMethod.FACEBOOK
            AccountSocialTypeDto.Email -> AuthMethod.EMAIL
            AccountSocialTypeDto.Apple -> AuthMethod.APPLE
        },
        linked = linked.map(AccountSocialCoerceDto::toSocialAccount)
    )
}

fun AccountSocialCoerceDto.toSocialAccount(): LinkedAuthMethod {
    return LinkedAuthMethod(
        id = id,
        link = link,
        type = when (type) {
            AccountSocialTypeDto.Vk -> AuthMethod.VK
            AccountSocialTypeDto.Google -> AuthMethod.GOOGLE
            AccountSocialTypeDto.Facebook -> AuthMethod.FACEBOOK
            AccountSocialTypeDto.Email -> AuthMethod.EMAIL
            AccountSocialTypeDto.Apple -> AuthMethod.APPLE
        }
    )
}
