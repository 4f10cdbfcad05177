package settings;

import app.fenrania.mobile.feature.content_details.ContentDetailsApi;

/**
 * What the content details feature's holder hands out: its screens' component (the ContentDetailsApi callers look up).
 */
public interface Settings extends ContentDetailsApi {
}
