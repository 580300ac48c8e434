/*
 * The app's configured domain lists: the domains its web pages may always load; the switches of
 * the floating advert; and the default explanation of a permission request.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.common.utils.Utils
import com.dravator.basic.dao.R

object ConfigUtils {
    @JvmStatic
    val defaultTrustedDomains: List<String>
        get() = Utils.getContext().resources.getStringArray(R.array.default_trusted_domains).toList()

    /** 0 turns the first-screen float off. */
    @JvmStatic
    fun getFirstScreenFloatLevel(): Int = Utils.getContext().resources.getInteger(R.integer.first_screen_float_level)

    /** Whether leaving the guide opens the home-page choice before the main page. */
    @JvmStatic
    fun isOpenSelectDefaultPage(): Boolean = Utils.getContext().resources.getBoolean(R.bool.open_select_default_page)

    /** Whether the floating advert animates collapsing and expanding. */
    @JvmStatic
    fun isFloatAdvertScrollAnimatorEnabled(): Boolean =
        Utils.getContext().resources.getBoolean(R.bool.float_advert_scroll_animator_enabled)

    /** The explanation shown before a permission request that gives none of its own. */
    @JvmStatic
    fun getDefaultDescription(): String = Utils.getContext().getString(R.string.default_permission_description)
}
