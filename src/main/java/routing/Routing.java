package routing;

/**
 * What the account feature's holder hands out: its screens' component, looked up by the account screens.
 */
public interface Routing {
}
