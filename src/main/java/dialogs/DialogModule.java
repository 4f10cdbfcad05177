package dialogs;

import activitymodule.ActivityModule;

/** The account screens' per-activity module: the bottom dialog a screen's view model and fragment share. */
public class DialogModule extends ActivityModule {
}
