package content.interactor;

import app.legal.ContentLegalInfo;
import data.LoadState;

/**
 * Bundle legal info is looked up per country string.
 */
public interface ContentBundleSource {
    ik.f_2<LoadState<ContentLegalInfo>> observeBundle(String country);
}
