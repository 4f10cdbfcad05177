/*
 * Adapts a coroutine Job to RxJava's Cancellable so that disposing the Single cancels the job.
 */
package coroutine.support;

import kotlinx.coroutines.Job;

import io.reactivex.functions.Cancellable;

public final class JobCancelHandle implements Cancellable {
    private final Job job;

    public JobCancelHandle(Job _job) {
        this.job = _job;
    }

    @Override
    public void cancel() {
        // Kotlin's default-argument bridge: mask 1 tells it to use the default for the cause
        // argument, so the job is cancelled with no explicit cause.
        Job.DefaultImpls.cancel$default(this.job, null, 1, null);
    }
}
