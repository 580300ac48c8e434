/*
 * The app's function object that n kind Consumer hands each consumed value to.
 */
package androidx.compose.material3.carousel

abstract class b_2 : (Any?) -> Unit
