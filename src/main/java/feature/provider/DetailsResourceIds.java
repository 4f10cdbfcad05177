package feature.provider;

/**
 * These fields are static but not final, so any code may reassign them.
 */
public final class DetailsResourceIds {
  public static int detailsTitleId = 2131362383;

  public static int detailsSubtitleId = 2131362409;

  public static int detailsBodyId = 2131362516;
}
