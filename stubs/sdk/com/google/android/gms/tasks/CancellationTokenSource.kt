// Stands in for Play Services' CancellationTokenSource (the stand-in tasks are complete, so there is nothing to cancel).
package com.google.android.gms.tasks

class CancellationTokenSource { fun cancel() {} }
