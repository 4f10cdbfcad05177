package components;

import app.fenrania.mobile.feature.collection_details.CollectionDetailsApi;

/**
 * What the collection details feature's holder hands out: its screens' component (the CollectionDetailsApi callers look up).
 */
public interface Service2 extends CollectionDetailsApi {
}
