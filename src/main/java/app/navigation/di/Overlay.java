/*
 * Contract for something that can be shown and hidden on demand.
 */
package app.navigation.di;

public interface Overlay {
  void show();

  void hide();
}
