package coroutine.core;

/**
 * Skeleton of a continuation: just the function to call when an asynchronous operation has completed.
 */
public interface ResumeCallback<T> {
    /**
     * Returns the execution context for this coroutine.
     */
    ExecutionContext getContext();
    /**
     * Resumes the execution of the corresponding coroutine with the given result.
     */
    void resumeWith(Object result);
}
