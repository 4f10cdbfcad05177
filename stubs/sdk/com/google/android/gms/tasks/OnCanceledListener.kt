// Stands in for Play Services' OnCanceledListener.
package com.google.android.gms.tasks

fun interface OnCanceledListener { fun onCanceled() }
