/*
 * Where a micro app's package stands: being fetched, ready at its local path, or failed.
 */
package com.dravator.basic.core.widget.web.microapp

sealed class MicroAppState {
    object Loading : MicroAppState()

    class Ready(val path: String) : MicroAppState()

    class Failed(val error: Throwable) : MicroAppState()
}
