/*
 * Single-method contract yielding the dashboard ApiHolder of DashboardApi.
 */
package dashboard;

public interface Presenter {
  lazy.ApiHolder<DashboardApi> getPresenter();
}
