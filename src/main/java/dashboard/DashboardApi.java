package dashboard;

/**
 * The search feature: the holder under this key builds search.di.SearchFeatureComponents.
 */
public interface DashboardApi {
}
