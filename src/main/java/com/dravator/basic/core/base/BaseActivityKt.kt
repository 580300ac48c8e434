/*
 * The news app's base screen, an AppCompat activity.
 */
package com.dravator.basic.core.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivityKt : AppCompatActivity()
