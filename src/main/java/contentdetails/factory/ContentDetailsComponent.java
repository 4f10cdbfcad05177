/*
 * Declares a content-details component that exposes activity plugins, the destination
 * configuration, a bottom dialog, a SystemBarColorizer and a ViewModel factory. A caller gets a
 * Builder through BuilderProvider, supplies the FragmentActivity and the configuration, then calls
 * build.
 */
package contentdetails.factory;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

import app.ui.statusbar.SystemBarColorizer;

import app.activity.ActivityEventListener;

import java.util.Set;

public interface ContentDetailsComponent {

    Set<ActivityEventListener> plugins();

    ContentDetailsDestination.Configuration configuration();

    BottomDialog bottomDialog();

    SystemBarColorizer navigator();

    ViewModelProvider.Factory viewModelFactory();

    public interface BuilderProvider {
        Builder builder();
    }

    public interface Builder {
        ContentDetailsComponent build();

        Builder setActivity(FragmentActivity fragmentActivity);

        Builder setConfiguration(ContentDetailsDestination.Configuration configuration);
    }
}
