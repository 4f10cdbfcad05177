// Stands in for Play Services' OnFailureListener.
package com.google.android.gms.tasks

fun interface OnFailureListener { fun onFailure(e: Exception) }
