// Stands in for Firebase's FirebaseApp.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val context: Context) {
    companion object {
        /**
         * Never null, unlike Firebase's.
         */
        @JvmStatic fun initializeApp(context: Context) = FirebaseApp(context.applicationContext)
    }
}
