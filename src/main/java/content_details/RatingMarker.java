/*
 * Singleton marker. Any RatingMarker equals any other, every one hashes to one fixed constant, and
 * each prints as "Rating".
 */
package content_details;

public final class RatingMarker {
  public static final RatingMarker INSTANCE = new RatingMarker();

  @Override
  public boolean equals(Object obj) {
    return this == obj || obj instanceof RatingMarker;
  }

  @Override
  public int hashCode() {
    return 1509258405;
  }

  @Override
  public String toString() {
    return "Rating";
  }

  private RatingMarker() {
  }
}
