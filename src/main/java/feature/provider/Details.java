package feature.provider;

/**
 * The downloaded-stories feature (CalviVik): the holder under this key builds e4.CalviVikComponent.
 */
public interface Details {
}
