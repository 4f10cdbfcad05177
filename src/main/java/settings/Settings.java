package settings;

import contentdetails.factory.ContentDetailsComponent;

/**
 * What the content details feature's holder hands out: the builder of its screens' component.
 */
public interface Settings extends ContentDetailsComponent.BuilderProvider {
}
