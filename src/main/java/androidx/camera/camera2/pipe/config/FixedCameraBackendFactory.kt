/*
 * Supplies one backend, fixed at construction, for every camera context: the argument is ignored,
 * and a null backend throws on each call.
 */
package androidx.camera.camera2.pipe.config

import androidx.camera.camera2.pipe.CameraBackend
import androidx.camera.camera2.pipe.CameraBackendFactory
import androidx.camera.camera2.pipe.CameraContext

/**
 * Always use the same [CameraBackend] for every [CameraContext].
 */
class FixedCameraBackendFactory(private val backend: CameraBackend?) : CameraBackendFactory {
  override fun create(cameraContext: CameraContext): CameraBackend {
    return backend!!
  }
}
