/*
 * Signs out of Facebook login through the SDK's LoginManager singleton, as a SignOutDelegate
 * callable from Kotlin coroutines.
 */
package app.auth.delegates;

import auth3.SignOutDelegate;

import com.facebook.login.LoginManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LogoutHandler implements SignOutDelegate {

    public LogoutHandler() {
    }

    @Override // auth3.SignOutDelegate
    public Object signOut(Continuation<? super Unit> continuation) {
        LoginManager.Companion.getInstance().logOut();
        return Unit.INSTANCE;
    }
}
