/*
 * The news app's base fragment.
 */
package com.dravator.basic.core.base

import androidx.fragment.app.Fragment

open class BaseFragmentKt : Fragment()
