/*
 * Receives the O2O user id once it is known.
 */
package com.dravator.client.callback

interface O2OAsyncUIDCallback {
    fun setUserId(s: String)
}
