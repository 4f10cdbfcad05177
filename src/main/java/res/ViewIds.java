package res;

/** The view ids that {@link app.ui.binding.ActivityMainBinding} looks up. */
public final class ViewIds {
    public static final int button = resources.R.id.button;
    public static final int recyclerView = resources.R.id.recyclerView;
    public static final int toolbar = resources.R.id.toolbar;

    private ViewIds() {
    }
}
