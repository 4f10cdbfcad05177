package app.core.domain;

import app.util.result.Unit;
import coroutine.core.ResumeCallback;

public interface ProfileLoader {
    Object loadCurrentUser(ResumeCallback<? super Unit> resumeCallback);
}
