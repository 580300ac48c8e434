/*
 * The app's function object that SharedCallback, as a Consumer, hands each consumed value to.
 */
package androidx.compose.material3.carousel

abstract class ConsumedValueCallback : (Any?) -> Unit
