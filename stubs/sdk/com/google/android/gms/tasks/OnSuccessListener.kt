// Stands in for Play Services' OnSuccessListener.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
