package routing;

import app.fenrania.mobile.feature.account.ui.AccountUiApi;

/**
 * What the account feature's holder hands out: its screens' component (the AccountUiApi callers look up).
 */
public interface Routing extends AccountUiApi {
}
