/*
 * Exposes a stream-configuration wrapper through a type lookup: unwrapAs compares the requested
 * KClass and hands back this object only for its own class, with null for any type it does not
 * recognise.
 */
import android.hardware.camera2.params.StreamConfigurationMap
import androidx.camera.camera2.pipe.CameraStreamConfigurationMap
import kotlin.reflect.KClass

/**
 * [CameraStreamConfigurationMap] that holds no [StreamConfigurationMap] and can only be unwrapped
 * to itself.
 */
class Camera2StreamConfigurationMap : CameraStreamConfigurationMap {

    override fun <T : Any> unwrapAs(type: KClass<*>): T? {
        return when (type) {
            // No map is held, so this cast throws a NullPointerException.
            StreamConfigurationMap::class -> null as T
            Camera2StreamConfigurationMap::class -> this as T?
            else -> null
        }
    }

    override fun toString(): String = unwrapAs<StreamConfigurationMap>(StreamConfigurationMap::class!!).toString() //null exception
}
