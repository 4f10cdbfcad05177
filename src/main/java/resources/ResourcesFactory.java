package resources;

import dagger.internal.Factory;
import factories.ItemFactory;
import factories.StatusItemMapper;

/** The status item mapper (loading and error rows) the settings mappers share. */
public final class ResourcesFactory {
    private ResourcesFactory() {
    }

    public static Factory<StatusItemMapper> create() {
        return ItemFactory.create();
    }
}
