/*
 * App task object (not CameraX code): the failure step handed with a surface processor's GL setup;
 * kind 0 does nothing.
 */
package androidx.camera.core.processing

class GlSetupFailureStep(val kind: Int) : Runnable {
    override fun run() {
    }
}
