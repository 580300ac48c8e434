/*
 * Looks up the first ServiceLoader provider for a class and caches it, so later calls reuse that
 * same instance.
 */
package net.dravator.miniprogram

import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

internal object ServiceLocator {
    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> loadService(serviceClass: Class<T>): T? {
        serviceCache[serviceClass]?.let { return it as T }

        return try {
            // When no provider is found the result is null and is not cached, so the lookup runs
            // again on the next call; a ServiceConfigurationError also yields null.
            ServiceLoader.load(serviceClass).firstOrNull()?.also {
                serviceCache[serviceClass] = it
            }
        } catch (e: ServiceConfigurationError) {
            e.printStackTrace()
            null
        }
    }
}
