/*
 * Component that exposes childProvider and is built from a Downloader2 through its nested Factory.
 */
package app.component;

import network2.Downloader2;

public interface Component extends ServicesSource {
  public static interface Factory {
    Component create(Downloader2 downloader);
  }
}
