package dialogs;

import dagger.internal.Factory;
import activitymodule.ActivityModuleFactory;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

/** The bottom dialog of a screen's dialog module. */
public final class BottomDialogFactory {
    private BottomDialogFactory() {
    }

    public static Factory<BottomDialog> create(DialogModule module) {
        return ActivityModuleFactory.create(module);
    }
}
