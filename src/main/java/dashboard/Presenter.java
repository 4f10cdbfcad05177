package dashboard;

/**
 * Exposes the dashboard items holder.
 */
public interface Presenter {
  i.ApiHolder<DashboardItems> getPresenter();
}
