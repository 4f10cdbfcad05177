/*
 * Component type returned by AppComponents.builder().build(); it adds nothing beyond
 * ComponentContract.
 */
package app.di;

public interface AppComponent extends ComponentContract {
}
