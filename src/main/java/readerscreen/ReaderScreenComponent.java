package readerscreen;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.reader.api.ReaderDestination;
import app.fenrania.mobile.feature.reader.ui.ReaderStateMapper;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

/** One reader screen's graph, built from the reader feature's component for a configuration and an activity. */
public interface ReaderScreenComponent {
    interface ParentComponent {
        Builder readerBuilder();
    }

    interface Builder {
        Builder setConfiguration(ReaderDestination.Configuration configuration);

        Builder setActivity(FragmentActivity activity);

        ReaderScreenComponent build();
    }

    BottomDialog bottomDialog();

    ReaderStateMapper readerUiMapper();

    ViewModelProvider.Factory viewModelFactory();
}
