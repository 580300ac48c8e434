/*
 * Finds the class a subclass passes as the first type argument of a generic base, such as the
 * ViewBinding of BaseActivity<ActivityMainBinding>.
 */
package com.dravator.xinhuasdk.mvvm.base

import java.lang.reflect.ParameterizedType

/**
 * Walks up from type to the class that extends base directly and returns its first type argument,
 * or null when that argument is not a concrete class.
 */
fun resolveTypeArgument(type: Class<*>, base: Class<*>): Class<*>? {
    var current: Class<*>? = type
    while (current != null && current.superclass != base) {
        current = current.superclass
    }
    val superType = current?.genericSuperclass as? ParameterizedType ?: return null
    return superType.actualTypeArguments.firstOrNull() as? Class<*>
}
