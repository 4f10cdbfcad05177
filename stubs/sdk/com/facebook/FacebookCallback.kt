// Stands in for Facebook login's FacebookCallback.
package com.facebook

interface FacebookCallback<T> {
    fun onSuccess(result: T)
    fun onCancel()
    fun onError(error: FacebookException)
}
