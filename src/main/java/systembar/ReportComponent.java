/*
 * Contract for a report component built through Builder, whose setters return the builder for
 * chaining before build. The built component gives out a view model factory and a set of activity
 * event listeners; BuilderProvider hands out a Builder.
 */
package systembar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityEventListener;
import app.fenrania.mobile.feature.report.api.ReportDestination;

import java.util.Set;

public interface ReportComponent {

    public interface Builder {
        Builder setActivity(FragmentActivity activity);
        Builder setConfiguration(ReportDestination.Configuration configuration);
        ReportComponent build();
    }

    public interface BuilderProvider {
        Builder getBuilder();
    }

    ViewModelProvider.Factory getViewModelFactory();
    Set<ActivityEventListener> getReportHandlers();
}
