/*
 * The dark-mode settings the kit can save: code is the value kept in DarkModeStorage and nightMode
 * the AppCompatDelegate mode it applies. LIGHT is code 1, the value written when nothing is saved.
 */
package com.dravator.xinhuasdk.mvvm.theme

import androidx.appcompat.app.AppCompatDelegate

enum class DarkModeType(val code: Int, val nightMode: Int) {
    LIGHT(1, AppCompatDelegate.MODE_NIGHT_NO),
    DARK(2, AppCompatDelegate.MODE_NIGHT_YES),
    FOLLOW_SYSTEM(3, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
