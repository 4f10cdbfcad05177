package app.catalog;

import app.download2.Rating;

/**
 * Implemented by catalog items that carry an image.
 */
public interface HasImage {
  Rating getImage();
}
