/*
 * Exposes a stream-configuration wrapper through a type lookup: unwrapAs compares the requested
 * KClass and hands back this object only for its own class, with null for any type it does not
 * recognise. Holding no map, it lists no formats, sizes or frame rates.
 */
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.pipe.CameraStreamConfigurationMap
import androidx.camera.camera2.pipe.StreamFormat
import kotlin.reflect.KClass

/**
 * [CameraStreamConfigurationMap] that holds no [StreamConfigurationMap] and can only be unwrapped
 * to itself.
 */
class Camera2StreamConfigurationMap : CameraStreamConfigurationMap {

    override fun getOutputFormats(): List<StreamFormat> = emptyList()

    override fun getValidOutputFormatsForInput(inputFormat: StreamFormat): List<StreamFormat> = emptyList()

    override fun getInputFormats(): List<StreamFormat> = emptyList()

    override fun getInputSizes(format: StreamFormat): List<Size> = emptyList()

    override fun isOutputSupportedFor(format: StreamFormat): Boolean = false

    override fun <T> isOutputSupportedFor(klass: Class<T>): Boolean = false

    override fun isOutputSupportedFor(surface: Surface): Boolean = false

    override fun <T> getOutputSizes(klass: Class<T>): List<Size> = emptyList()

    override fun getOutputSizes(format: StreamFormat): List<Size> = emptyList()

    override fun getHighSpeedVideoSizes(): List<Size> = emptyList()

    override fun getHighSpeedVideoFpsRangesFor(size: Size): List<Range<Int>> = emptyList()

    override fun getHighSpeedVideoFpsRanges(): List<Range<Int>> = emptyList()

    override fun getHighSpeedVideoSizesFor(fpsRange: Range<Int>): List<Size> = emptyList()

    override fun getHighResolutionOutputSizes(format: StreamFormat): List<Size> = emptyList()

    override fun getOutputMinFrameDuration(format: StreamFormat, size: Size): Long = 0L

    override fun <T> getOutputMinFrameDuration(klass: Class<T>, size: Size): Long = 0L

    override fun getOutputStallDuration(format: StreamFormat, size: Size): Long = 0L

    override fun <T> getOutputStallDuration(klass: Class<T>, size: Size): Long = 0L

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> unwrapAs(type: KClass<T>): T? {
        return when (type) {
            // No map is held, so this cast throws a NullPointerException.
            StreamConfigurationMap::class -> null as T
            Camera2StreamConfigurationMap::class -> this as T?
            else -> null
        }
    }

    override fun toString(): String = unwrapAs<StreamConfigurationMap>(StreamConfigurationMap::class).toString() //null exception
}
