/*
 * Computes camera information on demand from the adapter's b member, with the result chosen by
 * type. Type 0 builds one PhysicalCameraInfoAdapter per id listed by the metadata, type 1 returns
 * the CameraMetadata companion's result for that metadata, and any other type wraps b in
 * Camera2CameraInfo. Each invoke builds a new result, because nothing is cached here.
 */
package androidx.camera.camera2.adapter

import androidx.camera.camera2.config.CameraConfig
import androidx.camera.camera2.impl.CameraPipeCameraProperties
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.CameraMetadata

/**
 * Lazily supplies camera information derived from [adapter]; the result depends on [type].
 */
class CameraInfoSupplier(
    val adapter: CameraInfoAdapter,
    val type: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val physicalIds = adapter.b.metadata.j0() as Iterable<CameraId>
                // A LinkedHashSet keeps the order in which the metadata lists the ids.
                val physicalInfos: MutableCollection<PhysicalCameraInfoAdapter> = LinkedHashSet()
                for (id in physicalIds) {
                    val physicalId = id.a_5
                    // Each physical id gets its own CameraConfig and the metadata looked up for
                    // that same id.
                    val properties = CameraPipeCameraProperties(
                        CameraConfig(physicalId),
                        adapter.b.metadata.e0(physicalId)
                    )
                    physicalInfos.add(PhysicalCameraInfoAdapter(properties))
                }
                return physicalInfos
            }

            1 -> {
                val metadata: CameraMetadata = adapter.b.metadata
                return CameraMetadata.Companion.c(metadata)
            }

            else -> {
                return Camera2CameraInfo(adapter.b)
            }
        }
    }
}
