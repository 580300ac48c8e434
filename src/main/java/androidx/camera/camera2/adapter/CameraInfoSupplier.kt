/*
 * Computes camera information on demand from the adapter's camera properties, with the result
 * chosen by type. Type 0 builds one PhysicalCameraInfoAdapter per id listed by the metadata, type 1
 * tells whether the metadata reports a legacy hardware level, and any other type wraps the
 * properties in Camera2CameraInfo. Each invoke builds a new result, because nothing is cached here.
 */
package androidx.camera.camera2.adapter

import androidx.camera.camera2.config.CameraConfig
import androidx.camera.camera2.impl.CameraPipeCameraProperties
import androidx.camera.camera2.impl.CameraProperties
import androidx.camera.camera2.impl.LibraryMembers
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

    /** The adapter keeps its camera properties private, so they are read from its field. */
    private val properties: CameraProperties
        get() = LibraryMembers.field(CameraInfoAdapter::class.java, adapter, "cameraProperties") as CameraProperties

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val physicalIds = properties.metadata.physicalCameraIds as Iterable<CameraId>
                // A LinkedHashSet keeps the order in which the metadata lists the ids.
                val physicalInfos: MutableCollection<PhysicalCameraInfoAdapter> = LinkedHashSet()
                for (physicalId in physicalIds) {
                    // Each physical id gets its own CameraConfig and the metadata looked up for
                    // that same id.
                    val physicalProperties = CameraPipeCameraProperties(
                        CameraConfig(physicalId),
                        properties.metadata.awaitPhysicalMetadata(physicalId)
                    )
                    physicalInfos.add(PhysicalCameraInfoAdapter(physicalProperties))
                }
                return physicalInfos
            }

            1 -> {
                val metadata: CameraMetadata = properties.metadata
                return CameraMetadata.run { metadata.isHardwareLevelLegacy }
            }

            else -> {
                return Camera2CameraInfo.create(properties)
            }
        }
    }
}
