package account.domain;

import app.util.result.Result;
import app.util.result.Unit;
import coroutine.core.ResumeCallback;

public interface SyncRepository {
    Object sync(ResumeCallback<? super Result<Unit>> callback);

    /**
     * Unlike sync, completion carries Unit with no Result, so no failure value reaches this
     * callback.
     */
    Object refreshLocalData(ResumeCallback<? super Unit> callback);
}
