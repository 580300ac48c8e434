/*
 * The app's own merged runnable (in a Compose package, not Compose's code): kind 7
 * runs the function it was given.
 */
package androidx.compose.foundation.text.contextmenu.internal

class FunctionRunnable(private val function: () -> Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> function()
        }
    }
}
