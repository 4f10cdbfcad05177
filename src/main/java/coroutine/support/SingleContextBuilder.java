package coroutine.support;

import coroutine.core.ExecutionContext;
import coroutine.core.ResumeCallback;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.jvm.functions.Function2;

/**
 * Creates a single that starts a new coroutine with [block] as a body in the given [context]
 * every time it is subscribed; the coroutine is cancelled through the emitter's cancellable.
 *
 * A [context] that contains a [Job] is rejected: the job is managed by the emitter lifecycle.
 */
public final class SingleContextBuilder {

    /**
     * Each subscription starts a fresh coroutine, so a Single built here is cold and reruns block
     * per subscriber.
     */
    public static final <T> Single<T> buildSingle(ExecutionContext context, final Function2<? super CoroutineScope, ? super ResumeCallback<? super T>, ? extends Object> block) {
        boolean hasNoJob = context.get(Job.Key) == null;

        // A Job in the context would make the coroutine a child of it, clashing with disposal
        // through the emitter.
        if(!hasNoJob) {
            String message = "Single context cannot contain job in it." + "Its lifecycle should be managed via Disposable handle. Had " + context;
            throw new IllegalArgumentException(message.toString());
        } else {
            // GlobalScope gives the coroutine no parent; only the emitter's cancellable can stop
            // it.
            return startCoroutine(GlobalScope.INSTANCE, context, block);
        }
    }

    private static final <T> Single<T> startCoroutine(CoroutineScope scope, ExecutionContext context, final Function2<? super CoroutineScope, ? super ResumeCallback<? super T>, ? extends Object> block) {
        return Single.create(emitter -> launchInContext(scope, context, block, emitter));
    }

    private static final void launchInContext(CoroutineScope scope, ExecutionContext context, Function2 block, SingleEmitter emitter) {
        ExecutionContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        AbstractCoroutine coroutine = new CallbackCoroutine<>(newContext, emitter);
        // The cancellable is set before start so a dispose racing with startup still cancels the
        // job.
        emitter.setCancellable(new JobCancelHandle(coroutine));
        // The coroutine acts as both receiver and completion, so block's result flows into
        // onCompleted or onCancelled.
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
    }

}
