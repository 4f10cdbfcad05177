package cleardataapi;

import content.interactor.ContentSeriesRepository;

/** The content data as the account component reads it: the store whose local data "delete data" clears. */
public interface ClearDataApi {
    ContentSeriesRepository clearDataInteractor();
}
