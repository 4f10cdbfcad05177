// Stands in for Play Services' Task: the stand-in SDKs hand back tasks that are already complete.
package com.google.android.gms.tasks

import android.app.Activity
import java.util.concurrent.Executor

class Task<T>(private val value: T?, val exception: Exception? = null, val isCanceled: Boolean = false) {
    val isComplete get() = true
    val isSuccessful get() = exception == null && !isCanceled
    /**
     * Reading result on a failed task gives the stored value here, where Play Services throws
     * RuntimeExecutionException.
     */
    @Suppress("UNCHECKED_CAST")
    val result: T get() = value as T

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>) = apply { executor.execute { listener.onComplete(this) } }
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>) = apply { listener.onComplete(this) }
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { if (isSuccessful) listener.onSuccess(result) }
    fun addOnFailureListener(listener: OnFailureListener) = apply { exception?.let(listener::onFailure) }
    fun addOnCanceledListener(listener: OnCanceledListener) = apply { if (isCanceled) listener.onCanceled() }
}
