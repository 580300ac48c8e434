/*
 * A fragment that shows the floats of its child pages on the first screen.
 */
package com.dravator.basic.core.widget.floatadvert

import com.dravator.basic.dao.model.response.news.PopDataBean

interface FirstScreenFloatHost {
    fun isFirstScreenFloatHost(): Boolean

    fun showFirstScreenHostFloat(popBeans: List<PopDataBean>)
}
