/*
 * Keeps an Android Context in a private field that has no accessors.
 */
package app.context

import android.content.Context

class AppContextHolder(private val context: Context)
